/*
 * Drives a ringing video-call screen that waits for the call to connect or end. initView reads the
 * call parameters from the intent and starts the ringtone and header animation. initData hands
 * those parameters to DiamondCallViewModel, attaches the RTM call listener and starts two timers.
 * observeViewModel then reacts to the view model's call state by routing to the chat screen or the
 * virtual-call screen, or by showing a recharge, hang-up or confirm dialog. stopCall clears the
 * shared running flag, cancels the countdown and stops the player, and most of these exits call it
 * first.
 */
package com.dralalin.modulemarivideochat.ui

import android.view.KeyEvent
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.account.AccountManager
import app.base.ActivityStack
import app.base.BindingConfig
import app.db.store.UserInfoStore
import app.util2.DateUtils
import app.util2.StatusBarHelper
import app.util2.setStatusTransparent
import app.util.store.GsonUtils
import app.util.store.KvStore
import mari.video.databinding.BR
import app.core.videochat.R
import app.audio.SoundEffectPlayer
import app.videochat.callapi.CallRefuseType
import f.n.u.dialog.DialogHelper
import app.agora.RtmManager
import app.video.call.state.DiamondCallViewModel
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.timer.MariInterval
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariRefuseResponseModel
import java.util.concurrent.TimeUnit

@Route(path = "/video/called")
class MariVideoCalledActivity : MariBaseActivity<DiamondCallViewModel>() {

    /**
     * Uid of the other party, read from the intent in initView; 0 when the extra is missing. It is
     * passed to the view model, the RTM calls and each routed screen.
     */
    var callUid = 0
        private set
    /**
     * Call type read from the intent; startAutoLogin turns 2 into end code 7 and any other value
     * into 8.
     */
    var isCall = 0
        private set
    /**
     * When initData finds this already set, it seeds the view model's userInfo instead of loading
     * by callUid. The userInfo observer keeps it updated afterwards.
     */
    var callUserInfo: MariCallUserInfo? = null
    var virtualKey: String? = null
        private set
    /**
     * Cleared by stopCall; the delayed ringtone thread checks it, so a call stopped within the
     * first second never starts ringing.
     */
    private var running: Boolean = true
    /**
     * Latest countdown tick, forwarded as down_time to the chat screen; it holds 30 until the
     * first tick overwrites it.
     */
    private var downTime: Long = 30
    /**
     * Created in initView, so stopCall relies on initView having run first.
     */
    private lateinit var player: SoundEffectPlayer

    /**
     * Bound to the activity lifecycle; its tick value reaching 0 triggers the not-picked-up ending
     * in startAutoLogin.
     */
    private val countdownTimer: MariInterval by lazy {
        MariInterval(0, 1, TimeUnit.SECONDS, 31).apply {
            bindLifecycle(this@MariVideoCalledActivity)
        }
    }

    /**
     * Drives only the trailing-dots animation of newCallText, not the call timeout.
     */
    private val thirtySecondTimer: MariInterval by lazy {
        MariInterval(30, 1, TimeUnit.SECONDS, 0).apply {
            bindLifecycle(this@MariVideoCalledActivity)
        }
    }

    private val newCallText: TextView by lazy {
        findViewById(R.id.video_the_new_call)
    }

    override fun getBindingConfig(): BindingConfig<DiamondCallViewModel> {
        return BindingConfig(obtainViewModel(DiamondCallViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return R.layout.mari_video_activity_called
    }

    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A join key means the call connected. The ring stops and the chat screen gets the uid,
        // type, key, user info, channel id and remaining downTime. This screen finishes only in
        // onArrival, after navigation reaches its target.
        viewModel?.callState?.joinKey?.observe(this, Observer { it ->
            stopCall()
            it?.let {
                ARouter.getInstance().build("/video/home")
                    .withInt("callUid", callUid)
                    .withInt("isCall", isCall)
                    .withSerializable("channel_key", it)
                    .withSerializable("call_user_info",
                    callUserInfo)
                    .withString("channel_id", viewModel?.channelId ?: "")
                    .withLong("down_time", downTime)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            ActivityStack.getInstance().finishActivity(this@MariVideoCalledActivity)
                        }
                    })

            }
        })
        // A hang-up tip stops the ring and shows the message in a confirm dialog whose confirm
        // closes the call screens. With a low balance the view model also ends the call.
        viewModel?.callState?.hangUpTip?.observe(this, Observer { msg ->
            stopCall()
            msg?.let {
                DialogHelper.showConfirmDialog(this, it, object : DialogHelper.ConfirmCallback {
                    override fun onConfirm() {
                        closeChatView()
                    }
                })
            }
            if (viewModel?.isBalanceLow() == true) {
                viewModel?.endCall()
            }
        })
        viewModel?.callState?.hangUpEvent?.observe(this, Observer {
            it?.let {
                showHangUpDialog()
            }
        })
        viewModel?.callState?.userInfo?.observe(this, Observer {
            callUserInfo = it
        })
        // Any counter emission switches to the virtual-call screen with the same uid and
        // virtualKey, then closes the call screens.
        viewModel?.counter?.observe(this, Observer {
            stopCall()
            ARouter.getInstance().build("/video/virtual")
                .withInt("base_uid", callUid)
                .withString("key_virtual", virtualKey).navigation()
            closeChatView()
        })
        // Records the no-diamonds refuse type, then sends an RTM refusal whose JSON body holds the
        // no-diamonds status code (0 without a bridge) and the localized message.
        viewModel?.callState?.noDiamonds?.observe(this,
            Observer {
                viewModel?.setRefuseType(CallRefuseType.NO_DIAMONDS_REFUSE)
                RtmManager.getInstance()
                    .refuseCall(
                        viewModel?.channelId ?: "",
                        callUid.toString(),
                        GsonUtils.toJson(
                            MariRefuseResponseModel(
                                AccountManager.getInstance()
                                    .imBridge?.userNotDiamondsStatus ?: 0,
                                getString(R.string.mari_video_not_diamonds)
                            )
                        )
                    )
            })
        viewModel?.callState?.rechargeEvent?.observe(this,
            Observer {
                showDiamondsDialog()
            })
        // Both bus events end this screen through hangUp.
        LiveEventBus.get<Any>("pay_successful").observe(this, Observer {
            hangUp()
        })
        LiveEventBus.get<Any>("dialog_fragment_dismiss").observe(this, Observer {
            hangUp()
        })
    }

    override fun initData() {
        // Attached before the timers start so RTM call events reach the view model; startAutoLogin
        // at zero and onDestroy detach it.
        RtmManager.getInstance().callListener = viewModel?.callListener
        viewModel?.setCallType(isCall)
        viewModel?.setCallUid(callUid)
        // Runs after the uid and type are set, since sendInvitation uses callUid and the channel
        // id set in initView.
        syncCallState()
        if (viewModel?.isCallEnded() == true) {
            viewModel?.waiting = true
        }
        if (callUserInfo == null) {
            viewModel?.loadUserInfo(callUid)
        } else {
            viewModel?.callState?.userInfo?.value = callUserInfo
        }
        startAutoLogin()
    }

    /**
     * Acts only when the balance is low. If is_real_call is false or absent, the view model just
     * waits. For a real call it sends an RTM invitation carrying the current user as JSON. If RTM
     * is not logged in, it asks the call service to log in and posts the hang-up tip, which stops
     * the ring and shows the dialog. A user with a positive totalInpour also gets today's date
     * stored under a per-user key.
     */
    fun syncCallState() {
        if (viewModel?.isBalanceLow() == true) {
            viewModel?.waiting = !intent.getBooleanExtra("is_real_call", false)
            if (viewModel?.waiting == false) {
                val user = UserInfoStore.getCurrentUser()
                val jsonUser: String = GsonUtils.toJson(user ?: "")
                if (RtmManager.getInstance().loggedIn) {
                    RtmManager.getInstance().sendInvitation(
                        viewModel?.channelId ?: "",
                        callUid.toString(),
                        jsonUser
                    )
                } else {
                    AccountManager.getInstance().callService?.rtmLogin()
                    viewModel?.callState?.hangUpTip?.value = getString(R.string.mari_video_hang_up_tip)
                }
            }
            val totalInpour = UserInfoStore.getCurrentUser()?.balances?.totalInpour ?: 0L
            if (totalInpour > 0) {
                KvStore.putLong(KvStore.getUserKey("sp_is_run_ai_b"), DateUtils.today())
            }
        }
    }

    /**
     * Must run before leaving the screen so the looping ringtone and the countdown stop.
     */
    private fun stopCall() {
        running = false
        countdownTimer.cancel()
        player.stop()
    }

    /**
     * With a low balance the no-diamonds status is reported for callUid with "0" before the screen
     * finishes.
     */
    private fun hangUp() {
        if (viewModel?.isBalanceLow() == true) {
            AccountManager.getInstance().imBridge?.sendCallStatus(callUid, AccountManager.getInstance()
                .imBridge?.userNotDiamondsStatus ?: 0, "0")
        }
        ActivityStack.getInstance().finishActivity(this)
    }

    /**
     * When the chat view activity is open, finishAll clears the whole stack; this activity is
     * finished in either case.
     */
    private fun closeChatView() {
        if (ActivityStack.getInstance().isActivityOpen(MariVideoChatViewActivity::class.java.simpleName)) {
            ActivityStack.getInstance().finishAll()
        }
        ActivityStack.getInstance().finishActivity(this)
    }

    /**
     * Each countdown tick stores its value in downTime. At 0 the call listener is detached, and
     * intLiveData gets the not-picked-up status text, or the hang-up tip if there is no bridge.
     * onCallEnd is then invoked with callUid and code 7 when isCall is 2, otherwise 8.
     */
    fun startAutoLogin() {
        countdownTimer.onTick { t ->
            downTime = t
            if (t == 0L) {
                // Countdown finished: detach the call listener and hang up
                RtmManager.getInstance().callListener = null
                viewModel?.intLiveData?.value = AccountManager.getInstance()
                    .imBridge?.callStatusTextRes(
                        false, AccountManager.getInstance()
                            .imBridge?.notPickUpStatus ?: 0
                    )?: R.string.mari_video_hang_up_tip
                viewModel?.callbacks?.onCallEnd?.invoke(
                    callUid,
                    if (isCall ==
                        2) 7 else 8
                )
            }
        }
        countdownTimer.onFinish { }
        countdownTimer.start()
        val msg = getString(R.string.mari_video_new_call)
        thirtySecondTimer.onTick { t ->
            when (t % 3) {
                0L -> newCallText.text = msg
                1L -> newCallText.text = "$msg."
                2L -> newCallText.text = "$msg.."
            }
        }
        thirtySecondTimer.onFinish { }
        thirtySecondTimer.start()
    }

    override fun initView() {
        setStatusTransparent()
        StatusBarHelper.setup(this)
        // FLAG_SECURE blocks screenshots and screen recording of the call screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Missing extras default to 0, and the channel id defaults to the string "0".
        callUid = intent?.getIntExtra("callUid", 0) ?: 0
        isCall = intent?.getIntExtra("isCall", 0) ?: 0
        viewModel?.channelId = intent?.getStringExtra("channel_id") ?: "0"
        virtualKey = intent?.getStringExtra("key_virtual")
        player = SoundEffectPlayer(this)
        // Start the ringtone after a short delay unless the call was already stopped
        Thread {
            Thread.sleep(1000)
            if (running) {
                player.play(-1)
            }
        }.start()
        val headerBg = findViewById<ImageView>(R.id.mari_video_called_header_bg)
        // A linear interpolator keeps the header rotation at constant speed.
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.mari_anim_circle_rotate)
        rotateAnim.interpolator = LinearInterpolator()
        headerBg.startAnimation(rotateAnim)
    }

    private fun showDiamondsDialog() {
        stopCall()
        // The dialog is resolved through the router and shown only if it is a DialogFragment. The
        // charge falls back to 100 when the user info is not loaded.
        val dialog = ARouter.getInstance().build("/maripay/pay_dialog_diamonds")
            .withInt("pay_charge", callUserInfo?.charge ?: 100)
            .withString("remote_user_uid", callUid.toString())
            .navigation() as? DialogFragment
        dialog?.show(supportFragmentManager, "tag_diamonds")
    }

    private fun showHangUpDialog() {
        // Passes callUid, isCall and the view model's onCallEnd callback to the hang-up dialog.
        DialogHelper.showHangUpDialog(
            this,
            getString(R.string.mari_video_hang_up_content),
            callUid,
            isCall,
            viewModel?.callbacks?.onCallEnd
        )
    }

    override fun onDestroy() {
        stopCall()
        // The call listener stays attached when the balance is low; otherwise it is detached here.
        if (viewModel?.isBalanceLow() != true) {
            RtmManager.getInstance().callListener = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back opens the hang-up dialog; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHangUpDialog()
        }
        return false
    }
}
