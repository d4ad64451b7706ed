/*
 * Runs the video call screen on top of VideoCallPresenter. initView copies the call's extras
 * (partner uid, call direction, channel, partner info, join key) into the view model. initData
 * wires up the RTC views and joins the channel, and the RTC listener starts a one-second clock
 * when the partner joins. Each tick updates the elapsed text and, while the call is connected,
 * pays for any minute not yet paid. Presenter LiveData drives the hang-up dialog, closing the
 * screen, the gift panel and the gift animations.
 */
package com.dralalin.modulemarivideochat.ui

import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.agora.RtcCallEventListener
import app.base.BindingConfig
import app.db.store.UserInfoStore
import app.core.videochat.R
import app.util.ToastHelper
import app.util.store.KvStore
import app.util2.ReportDialogHelper
import app.util2.setStatusTransparent
import app.video.call.state.VideoCallPresenter
import app.videochat.callapi.CallRefuseType
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.timer.MariInterval
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.widget.MariGiftShowerView
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import f.n.u.dialog.DialogHelper
import gift.ui.GiftFragment
import mari.video.databinding.BR
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The call itself: joins the video channel with the key the ringing screen got, starts the call
 * at the server once the partner is in the channel, keeps the time, pays and renews the key each
 * minute, sends gifts from the gift panel, and hangs up into the settlement.
 */
@Route(path = "/video/home")
class MariVideoChatViewActivity : MariBaseActivity<VideoCallPresenter>(), GiftFragment.GiftListener {

    private var callUid = 0
    private var isCall = 0
    private var joinKey: MariJoinKeyModel? = null
    /**
     * Minutes paid so far. The minute that starts at second s is due while paidMinutes is at most
     * s / 60.
     */
    private var paidMinutes = 0L

    /** Seconds since the partner joined. */
    private val clock by lazy { MariInterval(1, TimeUnit.SECONDS, 0).bindLifecycle(this) }

    override fun getBindingConfig() = BindingConfig(obtainViewModel(VideoCallPresenter::class.java))

    override fun getLayoutId() = R.layout.mari_video_activity_video_chat

    override fun getBindingVariableId() = BR.viewModel

    override fun initView() {
        setStatusTransparent()
        // FLAG_SECURE keeps the call out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        callUid = intent.getIntExtra("callUid", 0)
        isCall = intent.getIntExtra("isCall", 0)
        // When this extra is missing, no key is fetched on join and the channel is joined with an
        // empty key.
        joinKey = intent.getSerializableExtra("channel_key") as MariJoinKeyModel?
        viewModel?.run {
            setCallUid(callUid)
            setCallType(isCall)
            updateChannel(intent.getStringExtra("channel_id") ?: "")
            (intent.getSerializableExtra("call_user_info") as MariCallUserInfo?)?.let { callData().userInfo.value = it }
            joinKey?.let { callData().joinKey.value = it }
        }
        findViewById<ImageView>(R.id.video_iv_report).setOnClickListener {
            ReportDialogHelper.showReportDialog(this, object : ReportDialogHelper.ReportListener {
                override fun onBlock() {
                    ToastHelper.showToast(this@MariVideoChatViewActivity, R.string.mari_dialog_block_ok)
                }

                override fun onReport() {
                    viewModel?.reportUser()
                }
            })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The call ends with the DEFAULT reason only after the user confirms the hang-up dialog.
        viewModel?.liveData?.hangUpEvent?.observe(this) {
            DialogHelper.showHangUpDialog(this, getString(R.string.mari_video_hang_up_content), callUid, isCall) { _, _ ->
                viewModel?.endCall(CallRefuseType.DEFAULT)
            }
        }
        // Any flowStepData emission closes the screen.
        viewModel?.liveData?.flowStepData?.observe(this) { finish() }
        // The gift icon opens the gift panel; gifts sent show on the gift shower.
        viewModel?.liveData?.cancelEvent?.observe(this) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_content, GiftFragment.newInstance()).commit()
        }
        viewModel?.liveData?.giftData?.observe(this) { gift ->
            findViewById<MariGiftShowerView>(R.id.giftShower).showGift(gift, UserInfoStore.getCurrentUser()?.portrait ?: "",
                viewModel?.callData()?.userInfo?.value?.nickname ?: "", false)
        }
        viewModel?.liveData?.luckyGiftEvent?.observe(this) { findViewById<MariGiftShowerView>(R.id.giftShower).showLuckyGift(it) }
    }

    override fun onSendGift(gift: MariGiftModel, count: Int) {
        gift.quantity = count
        // The chosen count is written into the gift before sending. A giftType of 0 is an ordinary
        // gift; any other value goes to the lucky-gift call.
        if (gift.giftType == 0) viewModel?.sendGift(gift, callUid) else viewModel?.sendLuckyGift(gift, callUid)
    }

    override fun onCharge() {
        // The partner's charge (100 when the partner info is not loaded) and the partner's uid go
        // to the diamond dialog. Nothing is shown if the route does not return a DialogFragment.
        val dialog = ARouter.getInstance().build("/maripay/pay_dialog_diamonds")
            .withInt("pay_charge", viewModel?.callData()?.userInfo?.value?.charge ?: 100)
            .withString("remote_user_uid", callUid.toString())
            .navigation() as? DialogFragment
        dialog?.show(supportFragmentManager, "tag_diamonds")
    }

    override fun initData() {
        val vm = viewModel ?: return
        val rtc = vm.rtcView()
        rtc.initialize(findViewById<FrameLayout>(R.id.video_remote_container), findViewById(R.id.video_local_container))
        rtc.remoteUid = callUid
        rtc.callOverListener = object : RtcCallEventListener {
            override fun onConnected() {}
            override fun onRemoteVideoResumed() {}
            override fun onStatsTick(secCount: Long) {}
            override fun onRemoteVideoStalled() {}

            // When the partner joins, the local video flag is cleared, fetchJoinKey gets the key
            // from the ringing screen, and the clock starts.
            override fun onUserJoined(uid: Int) {
                vm.settings.isLocalVideoVisible = false
                joinKey?.let { vm.fetchJoinKey(it) }
                clock.start()
            }

            // The partner leaving ends the call as REFUSE_CALL; losing this device's connection
            // ends it as MY_OFFLINE.
            override fun onUserOffline(reason: Int) {
                vm.endCall(CallRefuseType.REFUSE_CALL)
            }

            override fun onConnectionLost() {
                vm.endCall(CallRefuseType.MY_OFFLINE)
            }
        }
        // The elapsed text is hours, minutes and seconds. For example, 3725 seconds reads
        // 01:02:05.
        clock.subscribe { seconds ->
            vm.settings.elapsedText = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            // Each minute is paid as it begins, once the server has started the call; from the
            // second minute on the key is renewed first.
            if (vm.isCallConnected() && paidMinutes <= seconds / 60) {
                // A late start catches up one minute per tick. If the call first connects at
                // second 130, that tick pays without renewal (0 <= 2). The next two ticks renew
                // and pay, bringing paidMinutes to 3, after which payment happens once a minute
                // again.
                if (paidMinutes > 0) vm.renewCallDeposit()
                vm.checkBalanceAndRecharge()
                paidMinutes++
            }
        }
        vm.fetchVideoAd()
        // The channel is joined only after the listener and the clock subscription are in place.
        // This user's id comes from KvStore.
        rtc.joinChannel(joinKey?.key ?: "", vm.channelId(), KvStore.getInt("my_user_id"))
    }

    override fun onDestroy() {
        clock.cancel()
        viewModel?.rtcView()?.release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never leaves the call: it only runs pauseVideoAction, if one is set, and
            // consumes the key. Other keys fall through to the default handling.
            viewModel?.actions?.pauseVideoAction?.invoke()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
