/*
 * Declares the Retrofit GET that returns a fresh RTM token wrapped in BaseResponse.
 */
package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel
import app.net.callback2.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

interface RtmTokenApi {
    @GET("base/token/rtm")
    fun getRtmToken(): Call<BaseResponse<MariRtmTokenModel>>
}
