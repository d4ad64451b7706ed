package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.data.model.MariRCToken
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import retrofit2.Call as d_2
import retrofit2.http.Field as c
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as m_2
import retrofit2.http.Query as r

interface ChatService {

    /**
     * Each call returns d_2 wrapping BaseResponse. The uid here is an Int, unlike the String uid
     * in FeedbackService.sendQuestion.
     */
    @f_2("base/token/rongcloud")
    fun getRongToken(
            @r("nickname") nickname: String,
            @r("portrait") portrait: String
    ): d_2<BaseResponse<MariRCToken>>

    /**
     * 聊天服务端返回
     */
    @f_2("acc/chat/info")
    fun getChatInfo(
            @r("uid") uid: Int
    ): d_2<BaseResponse<MariSimpleUserInfo>>

    @e_2
    @m_2("base/oss/upload/apply")
    fun apply(
            @c("public") access: String
    ): d_2<BaseResponse<MariAliyunKey>>

}
