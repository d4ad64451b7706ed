/*
 * Declares Retrofit endpoints for form-encoded login and registration. Each method returns an
 * unexecuted Call of BaseResponse wrapping MariLoginResultModel, which the caller must enqueue.
 * Both login methods post to the same path and differ only in the form fields they send.
 */
package app.login.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarilogin.data.model.MariLoginResultModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    /**
     * The type field defaults to facebook, so callers can pass just the two tokens.
     */
    @FormUrlEncoded
    @POST("service/account/login")
    fun loginFacebook(
        @Field("firebaseToken") firebaseToken: String,
        @Field("accessToken") accessToken: String,
        @Field("type") type: String = "facebook",
    ): Call<BaseResponse<MariLoginResultModel>>

    @FormUrlEncoded
    @POST("service/account/login")
    fun loginByAccount(
        @Field("loginType") loginType: String,
        @Field("type") type: String,
        @Field("loginName") loginName: String,
        @Field("password") password: String,
    ): Call<BaseResponse<MariLoginResultModel>>


    @FormUrlEncoded
    @POST("service/account/register")
    fun registerAccount(
        @Field("firebaseToken") firebaseToken: String,
        @Field("id") id: String?,
        @Field("platform") platform: String?,
        @Field("token") token: String?,
        @Field("nickname") nickname: String?,
        @Field("gender") gender: String?,
        @Field("cover") cover: String?,
        @Field("birthday") birthday: String?,
    ): Call<BaseResponse<MariLoginResultModel>>

}
