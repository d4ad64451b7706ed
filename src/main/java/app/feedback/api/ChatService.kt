/*
 * Declares Retrofit endpoints for the chat backend: fetching a RongCloud token, fetching a user's
 * chat info, and applying for an upload key. Each method returns an unexecuted Call wrapping
 * BaseResponse, and nothing is sent until the caller executes or enqueues it.
 */
package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.data.model.MariRCToken
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatService {

    /**
     * Each call returns Call wrapping BaseResponse. The uid here is an Int, unlike the String uid
     * in FeedbackService.sendQuestion.
     */
    @GET("base/token/rongcloud")
    fun getRongToken(
            @Query("nickname") nickname: String,
            @Query("portrait") portrait: String
    ): Call<BaseResponse<MariRCToken>>

    /**
     * 聊天服务端返回
     */
    @GET("acc/chat/info")
    fun getChatInfo(
            @Query("uid") uid: Int
    ): Call<BaseResponse<MariSimpleUserInfo>>

    @FormUrlEncoded
    @POST("base/oss/upload/apply")
    fun apply(
            @Field("public") access: String
    ): Call<BaseResponse<MariAliyunKey>>

}
