/*
 * Runs one side of a video call: the click actions and bindable switches the call screen binds to,
 * the live events it watches, and the network steps from start to settlement. A successful
 * fetchJoinKey stamps callStartTime, and that one field decides whether later steps treat the call
 * as connected. renewCallDeposit refreshes the token while the call runs. The gift methods push
 * the result to the peer and update the balance. endCall either asks the server to settle the call
 * and opens the settlement screen, or ends an unconnected call locally. The base CallViewModel
 * supplies channelId, targetUid, callMode, rtcView, callRepository and the shared events.
 */
package app.video.call.state

import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.base.ActivityStack
import app.main.base.api.ApiRepository
import app.net.callback.ErrorHandlingCallback
import app.livedata.ObservableValue
import app.db.store.UserInfoStore
import app.util2.EventTracker
import mari.video.databinding.BR
import mari.video.databinding.ResIds
import app.videochat.callapi.CallRefuseType
import app.core.error.ApiException
import app.util.store.GsonUtils
import app.net.callback2.BaseResponse
import app.base.control.BaseControlState
import app.core.videochat.viewmodel.call.CameraActions
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmaribase.data.model.MariSendGiftResult
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import com.dralalin.modulemarivideochat.data.model.MariVideoAdModel
import com.dralalin.modulemarivideochat.ui.MariVideoChatViewActivity
import com.dralalin.modulemarivideochat.utils.MariVideoCallRecordUtils
import retrofit2.Call as ApiCall
import java.io.Serializable

/**
 * Actions, settings and liveData are built when the presenter is built. Their lambdas read the
 * outer settings and liveData only when invoked, so the order in which the fields are declared
 * does not matter.
 */
class VideoCallPresenter : CallViewModel() {

    val actions = CallActions()
    val liveData = CallLiveData()
    val settings = CallControlState()
    /**
     * The lazy wrapper hands CameraActions the same switchCameraAction instance that onMuteClick
     * returns.
     */
    val cameraActions by lazy { CameraActions(actions.switchCameraAction) }

    inner class CallActions {

        val toggleCameraAction: () -> Unit = {
            settings.isCameraOn = !settings.isCameraOn
        }

        /**
         * The main view's tag records which feed fills the big view. Both branches flip the tag,
         * swap the views and re-apply the current local-on-top value, so two calls in a row
         * restore the starting layout.
         */
        val switchCameraAction: () -> Unit = {
            if (rtcView().mainView()?.tag == "LOCAL") {
                rtcView().mainView()?.tag = "REMOTE"
                rtcView().swapViews()
                rtcView().applyLocalOnTop(rtcView().isLocalOnTop())
            } else {
                rtcView().mainView()?.tag = "LOCAL"
                rtcView().swapViews()
                rtcView().applyLocalOnTop(rtcView().isLocalOnTop())
            }
        }

        /**
         * The value 1 posted to hangUpEvent only acts as a trigger; observers react to the change,
         * not to the number.
         */
        val pauseVideoAction: () -> Unit = {
            settings.isVideoPaused = true
            liveData.hangUpEvent.value = 1
        }

        val resumeVideoAction: () -> Unit = {
            settings.isVideoPaused = false
        }

        init {
            // Speaker toggle; built here but never kept
            val toggleSpeakerAction: () -> Unit = {
                settings.isSpeakerOn = !settings.isSpeakerOn

                rtcView().setSpeakerphone(settings.isSpeakerOn)
            }
        }

        /**
         * This also runs when a gift send fails with code 8. It pauses video, fires joinEvent and
         * clears the remote-muted flag.
         */
        val closeRoomAction: () -> Unit = {
            settings.isVideoPaused = true
            liveData.joinEvent.value = 1

            settings.isRemoteMuted=false
        }

        val showGiftAction: () -> Unit = {
            liveData.cancelEvent.value = 1
        }

        /**
         * Trace: a followState of 1 or 3 becomes 0 and reports an unlike; any other value, such as
         * 0 or 2, becomes 1 and reports a like. The changed object is then set back into callData
         * so its observers see the change, 2 is posted on "LIKE_TOUCH", and the new state is sent
         * to the server with the user's uid.
         */
        val followUserAction: (MariCallUserInfo) -> Unit = { userInfo ->
            if (userInfo.followState == 1 || userInfo.followState == 3) {
                userInfo.followState = 0
                EventTracker.reportUnlike("1")

            } else {
                EventTracker.reportLike("1")
                userInfo.followState = 1
            }
            callData().userInfo.value =
                userInfo
            LiveEventBus.get<Int>("LIKE_TOUCH").post(2)
            callRepository().reportCallState(
                userInfo.followState,
                userInfo.uid
            )
        }

        val showTipAction: () -> Unit = {
            liveData.closeEvent.value = 1
        }

        val hideWarningAction: () -> Unit = {
            settings.isLocalAudioMuted = false
        }

        // The in-call layout's names for these actions.
        val onCloseClick get() = pauseVideoAction
        val onFrameClick get() = resumeVideoAction
        val onGiftClick get() = showGiftAction
        val onGiftImageClick get() = showGiftAction
        val onLikeClick get() = followUserAction
        val onMuteClick get() = switchCameraAction
        val onSpeakerClick get() = toggleCameraAction
        val onBeautyClick get() = hideWarningAction
        val onDividerClick get() = showTipAction
    }

    /**
     * Each setter stores the value and then notifies its BR id so data binding refreshes. It
     * notifies even when the new value equals the old one.
     */
    inner class CallControlState : BaseControlState() {
        var isSpeakerOn: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.speakerOn)
            }

        var isVideoPaused: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.videoPaused)
            }

        var isFilterEnabled: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.filterEnabled)
            }

        var isRemoteMuted: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.remoteMuted)
            }
        var isLocalAudioMuted: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.localAudioMuted)
            }

        var isPipEnabled: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.pipEnabled)
            }
        var isCameraOn: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.cameraOn)
            }


        var isAudioEnabled: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.audioEnabled)
            }

        /**
         * The text starts as "00:00:00". Nothing in this class writes it afterwards.
         */
        var elapsedText: String = "00:00:00"
            set(value) {
                field = value
                notifyPropertyChanged(BR.elapsedText)
            }


        /** The views are swapped: the big one shows the local video. */
        val isCameraSwitched: Boolean
            get() = rtcView().mainView()?.tag == "REMOTE"

        var isLocalVideoVisible: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.localVideoVisible)
            }
    }

    /**
     * Each holder is created on first access. Assigning `.value` must happen on the main thread,
     * while `postValue` may be called from any thread. statusData is typed MutableLiveData yet
     * built as ObservableValue, so ObservableValue is a MutableLiveData subtype.
     */
    inner class CallLiveData {
        val giftData by lazy { MutableLiveData<MariGiftModel>() }
        val luckyGiftEvent by lazy { ObservableValue<MariLuckyGiftResult>() }
        val statusData: MutableLiveData<Int> by lazy { ObservableValue<Int>() }
        val flowStepData by lazy { MutableLiveData<Int>() }
        val joinEvent by lazy { ObservableValue<Int>() }
        val hangUpEvent by lazy { ObservableValue<Int>() }
        val cancelEvent by lazy { ObservableValue<Int>() }
        val closeEvent by lazy { ObservableValue<Int>() }
        val videoAdData by lazy { MutableLiveData<MariVideoAdModel>() }
    }


    /**
     * A value of 0 means the call has not connected. fetchJoinKey's success sets it to the current
     * epoch milliseconds, and isCallConnected and the elapsed-time records read it.
     */
    var callStartTime: Long = 0
    var callDuration: Long = 0
    override var callStatus: Int = 0

    /**
     * A null key is sent as an empty string along with its expiry. On success the call counts as
     * connected: a record with cost 0 is saved and the balance is taken from deposit. On failure
     * the message is shown and endCall runs with CREATE_CALL_ERROR. If no earlier success set
     * callStartTime, that takes the unconnected path.
     */
    fun fetchJoinKey(key: MariJoinKeyModel) {
        callRepository().renewJoinKey(
            channelId(),
            key.key ?: "",
            key.expireAt,
            object : ErrorHandlingCallback<MariJoinKeyModel>() {
                override fun onSuccess(data: MariJoinKeyModel) {
                    callStartTime = System.currentTimeMillis()
                    saveCallRecord(0)
                    updateBalance(data.deposit)
                }

                override fun onFailure(call: ApiCall<BaseResponse<MariJoinKeyModel>>, t: Throwable) {
                    stringEvent.value = t.message
                    endCall(CallRefuseType.CREATE_CALL_ERROR)
                }

                override fun onFinish() = Unit
            })

    }


    /**
     * The RTC view is released before flowStepData gets 1, so the screen's observer reacts only
     * after media has stopped.
     */
    fun finishCall() {
        rtcView().release()
        liveData.flowStepData.value = 1
    }


    /**
     * A null balances object makes the comparison false, so nothing is sent. Example: totalInpour
     * 0, auth 1 and a connected call mark the channel joined; auth 2 does not.
     */
    fun checkBalanceAndRecharge() {
        UserInfoStore.getCurrentUser()?.let {
            if (it.balances?.totalInpour == 0L &&
                it.auth != 2 && isCallConnected()
            ) {
                callRepository().markChannelJoined(channelId())
            }
        }
    }


    /**
     * The success message is raised only from onEmpty, not onSuccess. Because it uses postValue,
     * it is safe from the callback's thread.
     */
    fun reportUser() {
        ApiRepository().reportAppEvent(
            targetUid(),
            "3",
            100,
            object : ErrorHandlingCallback<String?>() {
                override fun onSuccess(data: String?) {
                }

                override fun onEmpty() {
                    intLiveData.postValue(ResIds.mari_base_dialog_report_succeed)

                }

                override fun onFinish() = Unit

            })
    }


    fun fetchVideoAd() {
        callRepository().fetchVideoAd(object : ErrorHandlingCallback<MariVideoAdModel>() {
            override fun onSuccess(data: MariVideoAdModel) {
                // postValue allows this callback to run off the main thread.
                liveData.videoAdData.postValue(data)

            }

            override fun onFinish() = Unit

        })
    }

    /**
     * costTime is in milliseconds. Callers pass 0 at connect and the elapsed time since
     * callStartTime later.
     */
    fun saveCallRecord(costTime: Long) {
        MariVideoCallRecordUtils.run {
            saveRecord(createRecord(channelId(), costTime))
        }
    }

    /**
     * The gift's uid is sent as its identifier. On success the returned uid becomes giftlogid
     * before the gift is serialized, so the IM message JSON carries it. Then giftData shows the
     * gift and deposit becomes the new balance.
     */
    fun sendGift(mGift: MariGiftModel, giftType: Int) {
        callRepository().sendGift(
            mGift.uid,
            giftType,
            mGift.quantity,
            object : ErrorHandlingCallback<MariSendGiftResult>() {
                override fun onSuccess(data: MariSendGiftResult) {
                    mGift.run {
                        giftlogid = data.uid
                    }
                    val giftJson = GsonUtils.toJson(mGift)
                    AccountManager.instance.imBridge?.sendGiftMessage(giftType, giftJson)
                    liveData.giftData.value = mGift
                    updateBalance(data.deposit)
                }

                override fun onFailure(
                    call: ApiCall<BaseResponse<MariSendGiftResult>>,
                    t: Throwable
                ) {
                    // The default failure handling runs first. A code of 8 then also closes the
                    // room.
                    super.onFailure(call, t)
                    if (t is ApiException) {
                        // 8: not enough balance
                        if (t.code == 8) {
                            actions.closeRoomAction()
                        }
                    }
                }

                override fun onFinish() = Unit

            })

    }


    /**
     * This uses gid rather than uid. On success remainDiamonds is posted on "upData_balance" and
     * saved to the store, which is what updateBalance does, but in the opposite order.
     * luckyGiftEvent receives the whole result.
     */
    fun sendLuckyGift(gift: MariGiftModel, giftType: Int) {
        callRepository().sendLuckyGift(
            gift.gid,
            giftType,
            gift.quantity,
            object : ErrorHandlingCallback<MariLuckyGiftResult>() {
                override fun onSuccess(data: MariLuckyGiftResult) {
                    gift.run {
                        giftlogid = data.giftlogid
                    }
                    val giftJson = GsonUtils.toJson(gift)
                    AccountManager.instance.imBridge?.sendGiftMessage(giftType, giftJson)
                    LiveEventBus.get("upData_balance", Long::class.java)
                        .post(data.remainDiamonds.toLong())
                    liveData.luckyGiftEvent.value = data
                    UserInfoStore.updateRemainDiamonds(data.remainDiamonds.toLong())
                }

                override fun onFailure(
                    call: ApiCall<BaseResponse<MariLuckyGiftResult>>,
                    t: Throwable) {
                    super.onFailure(call, t)
                    if (t is ApiException) {
                        // 8: not enough balance
                        if (t.code == 8) {
                            actions.closeRoomAction()
                        }
                    }
                }

                override fun onFinish() = Unit

            })

    }


    /**
     * The store is updated before the bus post, so listeners on "upData_balance" that re-read the
     * store see the new value.
     */
    fun updateBalance(deposit: Long) {
        UserInfoStore.updateRemainDiamonds(deposit)
        LiveEventBus.get("upData_balance", Long::class.java).post(deposit)
    }


    /**
     * The fixed true flag and the target uid go with the refusal. Every result is ignored.
     */
    override fun sendRefuse(refuseType: CallRefuseType) {
        callRepository(). refuseCall(
            channelId(),
            refuseType,
            true,
            targetUid(),
            object : ErrorHandlingCallback<String>() {
                override fun onSuccess(data: String) {

                }

                override fun onEmpty() = Unit

                override fun onFinish() = Unit
            })
    }


    /**
     * The record is saved before the request, so time is logged even if renewal fails. Example: a
     * start at 10_000 and now 70_000 saves 60_000. On success the new key is published, the
     * balance is updated and the RTC token is replaced.
     */
    fun renewCallDeposit() {
        saveCallRecord(System.currentTimeMillis() - callStartTime)

        callRepository().fetchJoinKey(
            channelId(),
            object : ErrorHandlingCallback<MariJoinKeyModel>() {
                override fun onSuccess(data: MariJoinKeyModel) {
                    callData().joinKey.value = data
                    updateBalance(data.deposit)
                    rtcView().setToken(data.key)
                }

                override fun onFailure(call: ApiCall<BaseResponse<MariJoinKeyModel>>, t: Throwable) {
                    stringEvent.value = t.message

                    // Codes 8 and 24 get their own end types. Any other API code, or a non-API
                    // error such as a network failure, ends with JOIN_RENEW_ERR_CODE.
                    val endType = when (t) {
                        is ApiException -> when (t.code) {
                            8 -> CallRefuseType.NO_ENOUTH_MONEY
                            24 -> CallRefuseType.FORBID_CUT_DOWN
                            else -> CallRefuseType.JOIN_RENEW_ERR_CODE
                        }
                        else -> CallRefuseType.JOIN_RENEW_ERR_CODE
                    }
                    endCall(endType)
                }

                override fun onFinish() = Unit
            })
    }

    // On timeout, call modes 1, 2 and 3 map to their own end statuses
    fun mapEndTypeToStatus(endType: CallRefuseType): Int {
        // This compares codes, not instances. Traces: TIME_OUT in mode 2 gives 7; TIME_OUT in mode
        // 5 gives 5; any other end type in mode 2 gives 2.
        return if (endType.code == CallRefuseType.TIME_OUT.code) {
            when (callMode()) {
                1 -> 6
                2 -> 7
                3 -> 9
                else -> callMode()
            }
        } else {
            callMode()
        }
    }


    /**
     * boolEvent is set true before the request and cleared in onFinish with postValue. totalCost
     * adds the video and gift charges. When the cost is positive and user info exists, the call
     * status goes over IM: quietly for mode 1, normally for modes 2 and 3, and not at all for
     * other modes.
     */
    fun endCallWithSettlement(endType: CallRefuseType) {
        boolEvent.value = true
        callRepository().fetchJoinEnd(channelId(), endType.code, object : ErrorHandlingCallback<MariJoinEndModel>() {
            override fun onSuccess(data: MariJoinEndModel) {
                val totalCost = data.video + data.gift
                if (totalCost > 0L && callData().userInfo.value != null) {
                    if (callMode() == 1) {

                        // userInfo was checked for null in the enclosing condition; a missing
                        // imBridge sends nothing, and its pick-up status defaults to 0.
                        AccountManager.instance.imBridge?.sendCallStatusQuiet(callData().userInfo.value!!.uid, AccountManager.instance.imBridge?.pickUpStatus ?: 0,data.callTime)
                    } else if (callMode() == 3 || callMode() == 2)  {
                        AccountManager.instance.imBridge?.sendCallStatus(callData().userInfo.value!!.uid, AccountManager.instance.imBridge?.pickUpStatus ?: 0,data.callTime)
                    }
                }
                // With a cost, the settlement screen opens with the user and end data, and
                // finishCall waits for onArrival. With zero cost, or on failure, the call finishes
                // at once.
                if (totalCost > 0L) {
                    ARouter.getInstance()
                        .build("/video/SETTLEMENT")
                        .withSerializable("call_user_info", callData().userInfo.value as Serializable?)
                        .withSerializable("call_end_info", data)
                        .navigation(null, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finishCall()
                            }
                        })
                } else {
                    finishCall()
                }
            }

            override fun onFailure(call: ApiCall<BaseResponse<MariJoinEndModel>>, t: Throwable) {
                super.onFailure(call, t)
                finishCall()
            }

            override fun onFinish() {
                boolEvent.postValue(false)
            }
        })
    }

    /**
     * Nothing happens unless the call activity is on the stack, so calls made after the screen has
     * closed are dropped. A connected call reports the hangup, saves the elapsed time and settles
     * with the server. Otherwise endCallHandler gets the mapped status and the RTC view is
     * released, with no settlement request.
     */
    fun endCall(endType: CallRefuseType) {
        if (!ActivityStack.instance.isActivityOpen(MariVideoChatViewActivity::class.java.simpleName)) {
            return
        }
        if (isCallConnected()) {
            EventTracker.reportHangup("4")
            saveCallRecord(System.currentTimeMillis() - callStartTime)
            endCallWithSettlement(endType)
        } else {
            endCallHandler().onEnd(targetUid(), mapEndTypeToStatus(endType))
            rtcView().release()
        }
    }

    /**
     * The base class's leave check always gets false here.
     */
    override fun canLeaveCall(): Boolean = false

    /**
     * A fetched gift goes to the same giftData stream as a gift sent from here, so one observer
     * handles both.
     */
    fun fetchGiftDetail(giftUid: String) {
        callRepository().fetchGiftInfo(giftUid, object : ErrorHandlingCallback<MariGiftModel>() {
            override fun onSuccess(data: MariGiftModel) {
                liveData.giftData.value = data
            }

            override fun onFinish() = Unit
        })
    }

    /**
     * This is true from the first successful fetchJoinKey onward.
     */
    fun isCallConnected(): Boolean = callStartTime > 0
}
