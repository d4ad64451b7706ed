/*
 * Wraps the video-call, channel and gift endpoints behind methods that each enqueue one
 * asynchronous Retrofit request. Each method looks the service up from the shared RetrofitManager
 * on every call and asserts it is non-null with !!, so a missing service throws before any request
 * is sent. Most methods forward the caller's callback unchanged. The fire-and-forget calls use the
 * two nested callbacks, which drop the result.
 */
package app.videochat.callapi

import app.net.callback.ErrorHandlingCallback
import app.main.base.api.service.ApiService as GiftApiService
import app.net.callback2.BaseResponse
import app.core.RetrofitManager
import app.network.videoapi.VideoCallApi
import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmaribase.data.model.MariSendGiftResult
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import com.dralalin.modulemarivideochat.data.model.MariVideoAdModel
import androidx.collection.ArrayMap
import retrofit2.Call

class CallRepository {

    /**
     * Sends only the channel to getRenewKey; the key model arrives in the caller's callback.
     */
    fun fetchJoinKey(channel: String, callBack: ErrorHandlingCallback<MariJoinKeyModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .getRenewKey(channel).enqueue(callBack)
    }

    /**
     * Passes channel, key and expiry to the createCall endpoint as they are, all as strings.
     */
    fun renewJoinKey(
        channel: String,
        key: String,
        expireAt: String,
        callBack: ErrorHandlingCallback<MariJoinKeyModel>
    ) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .createCall(channel, key, expireAt).enqueue(callBack)
    }


    /**
     * Sends state and uid as a map body to followUser and discards the outcome through
     * NoopCallCallback, so the caller cannot learn whether the report arrived.
     */
    fun reportCallState(state: Int, uid: Int) {
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["state"] = state
        paramsMap["uid"] = uid
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .followUser(paramsMap).enqueue(NoopCallCallback())
    }

    fun fetchCallUserInfo(uid: Int, callBack: ErrorHandlingCallback<MariCallUserInfo>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .getUserAuthDetail(uid).enqueue(callBack)
    }

    fun fetchGiftInfo(giftUid: String, callBack: ErrorHandlingCallback<MariGiftModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .getGift(giftUid).enqueue(callBack)
    }

    /**
     * Sends the channel to the cancelCall endpoint; the plain string body goes to the callback.
     */
    fun fetchChannelToken(channel: String, callBack: ErrorHandlingCallback<String>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .cancelCall(channel).enqueue(callBack)
    }

    /**
     * Sends channel and uid to the endCall endpoint and returns the parsed end model.
     */
    fun fetchJoinEnd(channel: String, uid: Int, callBack: ErrorHandlingCallback<MariJoinEndModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .endCall(channel, uid).enqueue(callBack)
    }


    fun fetchChannelKey(channel: String, callBack: ErrorHandlingCallback<MariJoinKeyModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .joinCall(channel)
            .enqueue(callBack)
    }

    /**
     * Sends channel and uid to rejectCall; the string body reaches the callback.
     */
    fun fetchRtcToken(channel: String, uid: Int, callBack: ErrorHandlingCallback<String>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .rejectCall(channel, uid).enqueue(callBack)
    }

    /**
     * Builds the refusal body. The type flag becomes 1 for true and 0 for false, and refuseType is
     * sent as its numeric code. For example, REFUSE_TIME_OUT with type false sends type 0 and
     * refuseType 13.
     */
    fun refuseCall(
    channel: String,refuseType: CallRefuseType,
    type: Boolean, sendId: Int,
    callBack: ErrorHandlingCallback<String>
    ) {
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["channel"] = channel
        paramsMap["type"] = if (type) 1 else 0
        paramsMap["sendId"] = sendId
        paramsMap["refuseType"] = refuseType.code
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .refuseCall(paramsMap)
            .enqueue(callBack)
    }

    /**
     * Calls payCall for the channel and ignores every result through CallErrorCallback.
     */
    fun markChannelJoined(channel: String) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .payCall(channel).enqueue(CallErrorCallback())
    }

    fun fetchVideoAd(callBack: ErrorHandlingCallback<MariVideoAdModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!.getAdConfig()
            .enqueue(callBack)
    }

    /**
     * The gift calls use the gift ApiService instead of VideoCallApi. sendLuckyGift goes to
     * playLuckyGift with the same three arguments.
     */
    fun sendGift(giftId:Int,count:Int,receiverUid:Int,callBack: ErrorHandlingCallback<MariSendGiftResult>) {
        RetrofitManager.getInstance().getService(GiftApiService::class.java)!!
            .sendGift(giftId,count,receiverUid).enqueue(callBack)
    }

    fun sendLuckyGift(giftId:Int,count:Int,receiverUid:Int,callBack: ErrorHandlingCallback<MariLuckyGiftResult>) {
        RetrofitManager.getInstance().getService(GiftApiService::class.java)!!
            .playLuckyGift(giftId,count,receiverUid).enqueue(callBack)
    }

    /**
     * Looks up channel details by uid through the requestCall endpoint.
     */
    fun fetchChannelInfo(uid: Int, callback: ErrorHandlingCallback<MariChannelModel>) {
        RetrofitManager.getInstance().getService(VideoCallApi::class.java)!!
            .requestCall(uid).enqueue(callback)
    }


    /**
     * Has empty success and finish handlers. Its empty onFailure override also replaces whatever
     * the base class would do when the request itself fails.
     */
    class CallErrorCallback : ErrorHandlingCallback<String>() {
        override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
        }

        override fun onSuccess(body: String) {
        }

        override fun onFinish() {
        }
    }


    /**
     * Unlike CallErrorCallback, it overrides onEmpty and not onFailure. Failed requests therefore
     * still go through the base class handling.
     */
    class NoopCallCallback : ErrorHandlingCallback<String>() {
        override fun onEmpty() {

        }

        override fun onSuccess(body: String) {

        }

        override fun onFinish() {

        }

    }



}
