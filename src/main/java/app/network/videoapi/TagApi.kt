/*
 * Declares Retrofit calls to list tags and to bind one tag to a user. Both use the same path, one
 * as a GET and the other as a form-encoded POST.
 */
package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariTag
import app.net.callback2.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface TagApi {

    @GET("acc/tag")
    fun getTags(): Call<BaseResponse<MutableList<MariTag>>>


    @FormUrlEncoded
    @POST("acc/tag")
    fun bindTag(@Field("userId") userId: Int, @Field("tagId") tagId: Int): Call<BaseResponse<String>>


}
