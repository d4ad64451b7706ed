package app.login.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarilogin.data.model.MariLoginResultModel
import n.a0.c
import n.a0.e_2
import n.a0.m_2
import n.d_2

interface LoginApi {
    /**
     * loginFacebook and loginByAccount share one path, and the type field tells them apart. Here
     * it defaults to "facebook".
     */
    @e_2
    @m_2("service/account/login")
    fun loginFacebook(
        @c("firebaseToken") firebaseToken: String,
        @c("accessToken") accessToken: String,
        @c("type") type: String = "facebook",
    ): d_2<BaseResponse<MariLoginResultModel>>

    @e_2
    @m_2("service/account/login")
    fun loginByAccount(
        @c("loginType") loginType: String,
        @c("type") type: String,
        @c("loginName") loginName: String,
        @c("password") password: String,
    ): d_2<BaseResponse<MariLoginResultModel>>


    /**
     * Only firebaseToken is non-null. Every profile field may be passed as null.
     */
    @e_2
    @m_2("service/account/register")
    fun registerAccount(
        @c("firebaseToken") firebaseToken: String,
        @c("id") id: String?,
        @c("platform") platform: String?,
        @c("token") token: String?,
        @c("nickname") nickname: String?,
        @c("gender") gender: String?,
        @c("cover") cover: String?,
        @c("birthday") birthday: String?,
    ): d_2<BaseResponse<MariLoginResultModel>>

}
