/*
 * Drives a one-to-one chat screen: it loads message history, decides whether the user may message
 * or call the peer in targetUid, and sends paid and lucky gifts. Results reach the view through
 * the lazily created Observables holders and the base class's stringEvent and intLiveData, never
 * through return values, except for the two boolean checks. targetUid must be set before any check
 * or action runs, because every permission rule and the video call read it. The bindable
 * InputState carries the text box state for data binding, while Actions exposes lambdas the layout
 * can bind as click handlers.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.main.base.api.ApiRepository as MariApiRepository
import app.base.BaseViewModel
import app.core.error.ApiException
import app.db.store.UserInfoStore
import app.mari.binding.BR
import app.mari.binding.R.string as StringRes
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import app.util.jsonOrDefault
import app.util.store.KvStore
import app.util2.EventTracker
import app.util2.PageType
import app.chat.message2.MessageSender
import f.n.p.repository.ConversationRepository
import app.livedata.ObservableValue
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.libmaribase.data.model.MariSendGiftResult
import com.dralalin.libmarigift.data.model.MariGiftModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import retrofit2.Call

class GiftChatViewModel : BaseViewModel() {
    /**
     * Each event holder is written with a plain value, mostly 1; the view treats any new value as
     * the signal.
     */
    inner class Observables {
        val messages by lazy { MutableLiveData<List<Message>>() }
        val operationMessage by lazy { MutableLiveData<String>() }
        val aliyunKey by lazy { MutableLiveData<MariAliyunKey>() }
        val dialogEvent by lazy { ObservableValue<Int>() }
        val callPermissionEvent by lazy { ObservableValue<Int>() }
        val insufficientBalanceEvent by lazy { ObservableValue<Int>() }
        val feedbackEvent by lazy { ObservableValue<Int>() }
        val sendEvent by lazy { ObservableValue<Int>() }
        val giftEvent by lazy { ObservableValue<MariGiftModel>() }
        val luckyGiftEvent by lazy { ObservableValue<MariLuckyGiftResult>() }
        val pickImage by lazy { ObservableValue<Int>() }
    }

    /**
     * Every setter stores the value and then notifies data binding of that property's BR id, so
     * bound views refresh.
     */
    inner class InputState : androidx.databinding.BaseObservable() {
        var text: String = ""
            set(value) {
                field = value
                // Keeps hasText in step with text, so one text change sends two notifications:
                // hasText first, then text.
                hasText = value.isNotEmpty()
                // notifies observers bound to this property
                notifyPropertyChanged(BR.text)
            }
        var selected: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.selected)
            }
        var enabled: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.enabled)
            }
        var hasText: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.hasText)
            }
    }

    inner class Actions {
        /**
         * canCall runs first and short-circuits, so for a non-subscriber to any uid other than
         * 10000 only callPermissionEvent fires and the balance checks in canSendMessage never run.
         */
        val sendMessageAction = {
            if (canCall() && canSendMessage()) {
                observables.sendEvent.value = 1
            }
        }

        /**
         * The target uid and a robot info object serialized with jsonOrDefault are passed to the
         * call page, along with an isCall flag of 1.
         */
        val videoCallAction = {
            ARouter.getInstance().build("/video/call").withInt("callUid", targetUid)
                    .withInt("isCall", 1)
                    .withString(
                            "base_robot_point", MariRobotInfoModel(targetUid, PageType.MESSAGE.name).jsonOrDefault()
                    )
                    .navigation()
            EventTracker.instance.reportVideoCall("4")
        }

        val rechargeAction = {
            observables.dialogEvent.value = 1;
        }
    }

    val observables by lazy { Observables() }
    val repository by lazy { ConversationRepository() }
    val inputState by lazy { InputState() }
    val actions by lazy { Actions() }

    /**
     * Stays 0 until the screen assigns it, and then all checks compare against that value.
     */
    var targetUid = 0

    fun loadAliyunKey() {
        repository.fetchAliyunKey(response = observables.aliyunKey)
    }

    fun loadMessageHistory(remoteUid: String, maxCount: Int) {
        repository.loadMessages(remoteUid,
                maxCount,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(messages: List<Message>?) {
                        // A null or empty result leaves the messages LiveData unchanged, so
                        // observers keep the list they already had.
                        if (messages.isNullOrEmpty()) {
                            return
                        }
                        for (m in messages) {
                        }
                        // The repository's order is reversed before publishing, so the view
                        // receives the list in the opposite order.
                        observables.messages.value = messages.reversed()
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        // A null errorCode posts null.
                        stringEvent.value = errorCode?.message
                    }
                })
    }

    /**
     * Returns false and also fires the matching event, so callers only need the boolean while the
     * view reacts to the event.
     */
    fun canSendMessage(): Boolean {
        var canSend = true
        // uid 10000 is exempt from the checks
        if (targetUid == 10000) {
            return canSend
        }
        // If there is no current user or no balances, this block is skipped and the diamond check
        // below applies.
        UserInfoStore.instance.getCurrentUser()?.balances?.let {
            // Users with zero totalInpour skip the diamond check entirely and are limited only by
            // the feedback counter: at 5 or more they are blocked, below 5 they may send.
            if (it.totalInpour == 0L) {
                if (
                        KvStore.getInt(KvStore.getUserKey("SP_IS_IN_FEED_BACK")) >= 5
                ) {
                    canSend = false
                    observables.feedbackEvent.value = 1
                }

                return canSend
            }
        }

        // This prices the next message without incrementing the stored counter. With 4 sent and a
        // charge of 10, count is 5 and 50 diamonds are needed, so a balance of 49 is blocked and
        // 50 passes.
        val count = KvStore.getLong(
                KvStore.getUserKey("sp_send_message_count")
        ) + 1
        val money_count = KvStore.getInt("sp_send_message_charge")
        // Subscribers pass regardless of diamonds; the insufficient-balance text is formatted with
        // the per-message charge.
        if (!UserInfoStore.instance.isSubscribed() &&
                UserInfoStore.instance.remainDiamonds < count * money_count
        ) {
            canSend = false
            observables.insufficientBalanceEvent.value = 1
            stringEvent.value =
                    MariBaseApp.getInstance().getString(StringRes.mari_message_send_balance_insufficient, "$money_count")
        }

        return canSend
    }

    /**
     * Only uid 10000 or a subscribed user passes; a failure fires callPermissionEvent.
     */
    fun canCall(): Boolean {
        var canCall = true
        if (targetUid != 10000 && !UserInfoStore.instance.isSubscribed()) {
            canCall = false
            observables.callPermissionEvent.value = 1
        }

        return canCall
    }

    /**
     * A null uid is reported as 0.
     */
    fun reportUser(uid: Int?) {
        MariApiRepository().reportAppEvent(
                uid ?: 0,
                "4",
                103,
                object : ErrorHandlingCallback<String?>() {
                    override fun onEmpty() {
                        // The success message is posted only from onEmpty; onSuccess and onFinish
                        // do nothing.
                        intLiveData.postValue(StringRes.mari_base_dialog_report_succeed)
                    }

                    override fun onFinish() {}

                    override fun onSuccess(body: String?) {}

                })
    }

    /**
     * 赠送礼物
     */
    fun sendGift(mGift: MariGiftModel, sendType: Int) {
        repository.sendGift(mGift.uid, sendType, mGift.quantity,
                object : ErrorHandlingCallback<MariSendGiftResult>() {

                    override fun onFailure(
                            call: Call<BaseResponse<MariSendGiftResult>>,
                            throwable: Throwable
                    ) {
                        super.onFailure(call, throwable);
                        // Only an ApiException with code 8 fires insufficientBalanceEvent; other
                        // failures are left to the base callback's handling.
                        if (throwable is ApiException) {
                            if (throwable.code == 8) {
                                observables.insufficientBalanceEvent.value = 1
                            }
                        }
                    }

                    override fun onFinish() {
                    }

                    override fun onSuccess(body: MariSendGiftResult) {
                        // giftlogid is stored on the model before sending, so the chat gift
                        // message built from mGift carries the server's id.
                        mGift.giftlogid = body.uid

                        MessageSender.instance
                                .sendGiftMessage(sendType.toString(), mGift)

                        // The new deposit is broadcast on the upData_balance bus and also saved to
                        // UserInfoStore, so other screens and later canSendMessage checks see the
                        // updated balance.
                        LiveEventBus
                                .get("upData_balance", Long::class.java)
                                .post(body.deposit)
                        observables.giftEvent.value = mGift
                        UserInfoStore.instance.updateRemainDiamonds(body.deposit)
                    }
                })
    }

    /**
     * 赠送幸运礼物
     */
    fun sendLuckyGift(gift: MariGiftModel, sendType: Int) {
        // Same flow as sendGift, but the id comes from gift.gid and the lucky result supplies
        // giftlogid and remainDiamonds.
        repository.sendLuckyGift(gift.gid, sendType, gift.quantity,
                object : ErrorHandlingCallback<MariLuckyGiftResult>() {

                    override fun onFailure(
                            call: Call<BaseResponse<MariLuckyGiftResult>>,
                            throwable: Throwable
                    ) {
                        super.onFailure(call, throwable)
                        if (throwable is ApiException) {
                            if (throwable.code == 8) {
                                observables.insufficientBalanceEvent.value = 1
                            }
                        }
                    }

                    override fun onFinish() {
                    }

                    // The whole lucky result goes to luckyGiftEvent, not the gift model, so the
                    // view can read the result's fields, while remainDiamonds is widened to Long
                    // for the bus and the store.
                    override fun onSuccess(body: MariLuckyGiftResult) {
                        gift.giftlogid = body.giftlogid

                        MessageSender.instance
                                .sendGiftMessage(sendType.toString(), gift)

                        LiveEventBus
                                .get("upData_balance", Long::class.java)
                                .post(body.remainDiamonds.toLong())
                        observables.luckyGiftEvent.value = body
                        UserInfoStore.instance.updateRemainDiamonds(body.remainDiamonds.toLong())
                    }
                })
    }
}
