package chat.api.service

import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariUserInfo
import n.a0.c
import n.a0.e_2
import n.a0.m_2
import n.d_2

interface ChatApiService {

    @e_2
    @m_2(value = "robot/service/chat/aib")
    fun getAibInfo(@c("type") type: String): d_2<BaseResponse<MariUserInfo>>


    /**
     * requestTime defaults to the current time in milliseconds at each call, so every heartbeat
     * carries a fresh timestamp unless one is passed.
     */
    @e_2
    @m_2("acc/active")
    fun heartbeat(@c("requestTime") requestTime: Long = System.currentTimeMillis()): d_2<BaseResponse<String>>

    /**
     * Firebase token同步后台
     * @param firebaseToken Firebase token
     * @return 请求
     */
    @e_2
    @m_2(value = "firebasetoken/receive")
    fun uploadFirebaseToken(
        @c("firebaseToken") firebaseToken: String
    ): d_2<BaseResponse<String>>
}
