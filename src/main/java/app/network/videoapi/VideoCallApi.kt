/*
 * Declares the Retrofit endpoints behind a video call's life cycle. These cover requesting or
 * creating a channel, joining, renewing the key, ending, refusing, cancelling and paying, plus
 * gifts, ad config, user auth details and following. Every call returns a Call wrapping
 * BaseResponse, so the caller chooses synchronous or asynchronous execution. Most POSTs are
 * form-encoded, while refuseCall and followUser send an ArrayMap as the request body.
 */
package app.network.videoapi

import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import com.dralalin.modulemarivideochat.data.model.MariVideoAdModel
import app.net.callback2.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoCallApi {

    @FormUrlEncoded
    @POST("call/video")
    fun requestCall(@Field("uid") uid: Int): Call<BaseResponse<MariChannelModel>>

    @FormUrlEncoded
    @POST("call/video/create/call")
    fun createCall(@Field("channel") channel: String, @Field("key") key: String, @Field("expireAt") expireAt: String): Call<BaseResponse<MariJoinKeyModel>>

    @GET("base/gift")
    fun getGift(@Query("uid") uid: String): Call<BaseResponse<MariGiftModel>>

    @FormUrlEncoded
    @POST("call/video/join")
    fun joinCall(@Field("channel") channel: String): Call<BaseResponse<MariJoinKeyModel>>


    @FormUrlEncoded
    @POST("call/video/end")
    fun endCall(@Field("channel") channel: String, @Field("type") by: Int): Call<BaseResponse<MariJoinEndModel>>

    @FormUrlEncoded
    @POST("call/video/refuse")
    fun rejectCall(@Field("channel") channel: String, @Field("type") by: Int): Call<BaseResponse<String>>


    @POST("call/video/refuse")
    fun refuseCall(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, Any>): Call<BaseResponse<String>>

    @FormUrlEncoded
    @POST("call/video/userpay")
    fun payCall(@Field("cid") cid: String): Call<BaseResponse<String>>

    @FormUrlEncoded
    @POST("call/video/cancel")
    fun cancelCall(@Field("channel") channel: String): Call<BaseResponse<String>>

    @FormUrlEncoded
    @POST("call/video/renew")
    fun getRenewKey(@Field("channel") channel: String, @Field("requestTime") requestTime: Long = System.currentTimeMillis()): Call<BaseResponse<MariJoinKeyModel>>


    @GET("call/magicbox/config")
    fun getAdConfig(): Call<BaseResponse<MariVideoAdModel>>

    @GET("acc/auth/detail")
    fun getUserAuthDetail(@Query("uid") uid: Int): Call<BaseResponse<MariCallUserInfo>>

    @POST("acc/follow")
    fun followUser(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, Any>): Call<BaseResponse<String>>

}
