package app.video.call.state

import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.agora.AgoraCallManager
import app.agora.CallEventListener
import app.agora.RtmManager
import app.base.BaseViewModel
import app.livedata.ObservableValue
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import app.videochat.callapi.CallRefuseType
import app.videochat.callapi.CallRepository
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.marilive.R
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import retrofit2.Call

/**
 * The state of one video call, shared by the calling, called and in-call screens: the partner
 * (callUid), the channel, the call type (1 calling, 2 called by an invitation, 3 called by the
 * app), the partner's info, the join key, and the ways a call ends.
 */
abstract class CallViewModel : BaseViewModel() {

    /** The call's streams; the screens know it as callState, state and callData(). */
    class CallLiveData {
        val userInfo = MutableLiveData<MariCallUserInfo>()
        val joinKey = MutableLiveData<MariJoinKeyModel>()
        val channelInfo = MutableLiveData<MariChannelModel>()
        val hangUpTip = ObservableValue<String?>()
        val hangUpEvent = ObservableValue<Int>()
        val rechargeEvent = ObservableValue<Int>()
        val noDiamonds = ObservableValue<Int>()
        val status = MutableLiveData<Int>()

        /** The partner, as the ringing screens' bindings read it. */
        val liveData get() = userInfo
    }

    inner class CallActions {
        /** The hang-up button: asks the screen to confirm. */
        val callAction: () -> Unit = { callLiveData.hangUpEvent.value = 1 }
    }

    inner class Callbacks {
        /** Ends the call with the partner's uid and the status to report. */
        val onCallEnd: ((Int, Int) -> Unit)? = { uid, status -> hangUp(uid, status) }
    }

    inner class EndCallHandler {
        fun onEnd(uid: Int, status: Int) {
            callbacks.onCallEnd?.invoke(uid, status)
        }
    }

    val callLiveData = CallLiveData()
    val callActions = CallActions()
    val callbacks = Callbacks()
    val callState: CallLiveData? get() = callLiveData
    val state get() = callLiveData
    val repo = CallRepository()
    private val rtc by lazy { AgoraCallManager() }

    val messageRes get() = intLiveData
    val error get() = boolEvent

    var channelId: String = ""
    private var callUid = 0
    private var callType = 0
    open var callStatus = 0
    val callId get() = channelId
    val mode get() = callUid

    fun callData() = callLiveData
    fun callRepository() = repo
    fun rtcView() = rtc
    fun channelId() = channelId
    fun targetUid() = callUid
    fun callMode() = callType
    fun endCallHandler() = EndCallHandler()

    fun setCallType(type: Int) {
        callType = type
        callStatus = type
        state.status.value = type
    }

    private var refuseType = CallRefuseType.REFUSE

    fun setRefuseType(type: CallRefuseType) {
        refuseType = type
    }

    fun setCallUid(uid: Int) {
        callUid = uid
    }

    fun updateChannel(channel: String) {
        channelId = channel
    }

    /** The calling screen: loads the partner, whose auth decides whether the call goes on. */
    fun startCall(uid: Int) {
        loadUserInfo(uid)
    }

    fun loadUserInfo(uid: Int) {
        repo.fetchCallUserInfo(uid, object : ErrorHandlingCallback<MariCallUserInfo>() {
            override fun onSuccess(body: MariCallUserInfo) {
                callLiveData.userInfo.postValue(body)
            }

            override fun onFinish() {
            }
        })
    }

    /** The called screen picks up: accepts the invitation and joins the channel. */
    fun startCall() {
        RtmManager.getInstance().acceptCall(channelId, callUid.toString())
        fetchJoinKey()
    }

    private fun fetchJoinKey() {
        repo.fetchChannelKey(channelId, object : ErrorHandlingCallback<MariJoinKeyModel>() {
            override fun onSuccess(body: MariJoinKeyModel) {
                callLiveData.joinKey.postValue(body)
            }

            override fun onFailure(call: Call<BaseResponse<MariJoinKeyModel>>, t: Throwable) {
                super.onFailure(call, t)
                callLiveData.hangUpTip.postValue(t.message)
            }

            override fun onFinish() {
            }
        })
    }

    fun closeCall() {
        intEvent.value = 1
    }

    fun endCall() = closeCall()

    open fun refuse(refuseType: CallRefuseType) = sendRefuse(refuseType)

    open fun canHangUp(): Boolean = true

    open fun sendRefuse(refuseType: CallRefuseType) {
        repo.refuseCall(channelId, refuseType, true, callUid, CallRepository.NoopCallCallback())
    }

    open fun canLeaveCall(): Boolean = true

    /**
     * Reports the end to the partner's chat; a ringing call is canceled (calling) or refused
     * (called) at the server and through the signalling; then the screen closes.
     */
    private fun hangUp(uid: Int, status: Int) {
        AccountManager.get().imBridge?.sendCallStatus(uid, status, "0")
        if (canLeaveCall()) {
            if (callType == 1) {
                RtmManager.getInstance().cancelOutgoingCall(channelId, uid.toString())
                if (channelId.isNotEmpty()) repo.fetchChannelToken(channelId, CallRepository.NoopCallCallback())
            } else if (canHangUp()) {
                RtmManager.getInstance().refuseCall(channelId, uid.toString())
                refuse(if (status == 7 || status == 8) CallRefuseType.REFUSE_TIME_OUT else refuseType)
            }
        }
        closeCall()
    }

    private fun tip() = MariBaseApp.getApplication().getString(R.string.mari_video_hang_up_tip)

    /** The signalling's answers to this call's invitations. */
    val callListener: CallEventListener = object : CallEventListener {
        override fun onRemoteInvitationCanceled(channelId: String?, callerId: String?) {
            if (channelId == this@CallViewModel.channelId) callLiveData.hangUpTip.postValue(tip())
        }

        override fun onLocalInvitationFailure(channelId: String?, calleeId: String?, errorCode: Int) {
            callLiveData.hangUpTip.postValue(tip())
        }

        override fun onLocalInvitationAccepted(channelId: String?, calleeId: String?) {
            fetchJoinKey()
        }

        override fun onLocalInvitationRefused(channelId: String?, calleeId: String?) {
            callLiveData.hangUpTip.postValue(tip())
        }
    }
}
