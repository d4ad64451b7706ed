package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel
import app.net.callback2.BaseResponse
import n.d_2
import n.a0.f_2

interface RtmTokenApi {
    @f_2("base/token/rtm")
    fun getRtmToken(): d_2<BaseResponse<MariRtmTokenModel>>
}
