package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.data.model.MariRCToken
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import n.d_2
import n.a0.c
import n.a0.e_2
import n.a0.f_2
import n.a0.m_2
import n.a0.r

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
