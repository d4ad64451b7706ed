/*
 * Requests an RTM token with no arguments and hands the model to the caller's callback. The !!
 * lookup throws if RetrofitManager returns no RtmTokenApi.
 */
package app.videochat.callapi

import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import app.network.videoapi.RtmTokenApi
import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel

class RtmTokenFetcher {

    fun fetchRtmToken(backCall: ErrorHandlingCallback<MariRtmTokenModel>) {
        RetrofitManager.getInstance().getService(RtmTokenApi::class.java)!!
            .getRtmToken().enqueue(backCall)
    }
}
