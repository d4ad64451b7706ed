package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel
import app.net.callback2.BaseResponse
import retrofit2.Call as d_2
import retrofit2.http.GET as f_2

interface RtmTokenApi {
    @f_2("base/token/rtm")
    fun getRtmToken(): d_2<BaseResponse<MariRtmTokenModel>>
}
