package com.dralalin.modulemarivideochat.ui

import android.view.KeyEvent
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.timer.MariInterval

import app.base.ActivityStack
import app.base.BindingConfig
import app.util2.StatusBarHelper
import app.util2.setStatusTransparent
import app.db.store.UserInfoStore
import app.util.store.GsonUtils
import app.account.AccountManager
import mari.video.databinding.BR
import app.core.video.R
import f.n.u.dialog.DialogHelper
import app.audio.SoundEffectPlayer
import app.agora.RtmManager
import app.video.call.state.ChannelViewModel

import java.util.concurrent.TimeUnit

/**
 * 发起视频通话的界面
 */
@Route(path = "/video/call")
class MariVideoCallActivity : MariBaseActivity<ChannelViewModel>() {
    private lateinit var player: SoundEffectPlayer

    /**
     * 其他用户的uid
     */
    private var callUid: Int = 0

    private var isCall: Int = 0

    /**
     * The timer is created and bound to this lifecycle on first use, in initData.
     */
    private val intervalLazy = lazy {
        MariInterval(0L, 1L, TimeUnit.SECONDS, 32L).also { interval ->
            interval.bindLifecycle(this)
        }
    }
    private val intervalTimer: MariInterval by intervalLazy

    private val waitingTextLazy = lazy {
        findViewById<TextView>(R.id.video_waiting)
    }
    private val waitingTextView: TextView by waitingTextLazy

    // 呼叫中时才播放呼叫音
    @Volatile
    private var callActive = true

    override fun getBindingConfig(): BindingConfig<ChannelViewModel> {
        return BindingConfig<ChannelViewModel>(obtainViewModel(ChannelViewModel::class.java))
    }

    override fun getLayoutId(): Int = R.layout.mari_video_activity_call

    override fun getBindingVariableId(): Int = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.let { vm ->
            // 发起邀请
            vm.callState?.channelInfo?.observe(this) { channel ->
                channel?.let {
                    viewModel?.updateChannel(it.channel)
                    // 检查rtm是否登录成功
                    if (RtmManager.getInstance().loggedIn) {
                        // The invitation text is the current user as JSON. If there is no current
                        // user, an empty string is serialised instead.
                        val text = GsonUtils.toJson(
                            UserInfoStore.getCurrentUser() ?: ""
                        )
                        RtmManager.getInstance().sendInvitation(it.channel, callUid.toString(), text)
                    } else {
                        // If RTM is not logged in, no invitation is sent. Setting hangUpTip runs
                        // its observer, which stops the ring and timer and then closes the call.
                        AccountManager.getInstance().callService?.rtmLogin()
                        viewModel?.callState?.hangUpTip?.value = getString(R.string.mari_video_hang_up_tip)
                    }
                }
            }

            vm.callState?.hangUpEvent?.observe(this) { hangUp ->
                if (hangUp != null) {
                    showHangUpDialog()
                }
            }

            // 进入视频通话
            vm.callState?.joinKey?.observe(this) { channelModel ->
                callActive = false
                player.stop()
                // The ring and countdown stop before leaving, whether or not a channel arrived.
                intervalTimer.cancel()
                if (channelModel != null) {
                    ARouter.getInstance().build("/video/home")
                        .withInt("callUid", callUid)
                        .withInt("isCall", 1)
                        .withSerializable("channel_key", channelModel)
                        .withSerializable("call_user_info", viewModel?.callState?.userInfo?.value)
                        .withString("channel_id", viewModel?.channelId ?: "")
                        .navigation(this@MariVideoCallActivity, object : NavCallback() {
                            // This screen finishes only after the home route has arrived, so it
                            // stays up if navigation does not complete.
                            override fun onArrival(postcard: Postcard?) {
                                ActivityStack.getInstance()
                                    .finishActivity(this@MariVideoCallActivity)
                            }
                        })
                }
            }

            vm.callState?.hangUpTip?.observe(this) { userAccept ->
                callActive = false
                intervalTimer.cancel()
                player.stop()
                // The ring and timer stop even for a null tip, but the message and closeCall need
                // a non-null one.
                if (userAccept != null) {
                    DialogHelper.showMessage(this, userAccept)
                    viewModel?.closeCall()
                }
            }

            vm.callState?.rechargeEvent?.observe(this) {
                showRechargeDialog()
            }

            vm.errorMessage?.observe(this) {
                viewModel?.stringEvent?.value = it
                // 弹出充值框
                showRechargeDialog()
            }

            vm.callState?.userInfo?.observe(this) {
                // Only auth == 2 goes on to load a channel. Any other value ends with a hang-up
                // tip.
                if (it.auth == 2) {
                    viewModel?.loadChannel(callUid)
                } else {
                    viewModel?.callState?.hangUpTip?.value = getString(R.string.mari_video_hang_up_tip_1)
                }
            }
        }

        // A successful payment or a dismissed dialog both end the call and close this screen.
        LiveEventBus.get<Any>("pay_successful").observe(this) {
            endCallAndFinish()
        }

        LiveEventBus.get<Any>("dialog_fragment_dismiss").observe(this) {
            endCallAndFinish()
        }
    }

    /**
     * 初始化
     */
    override fun initData() {
        intent.getStringExtra("base_robot_point")

        viewModel?.startCall(callUid)

        val tip = getString(R.string.mari_video_waiting)

        RtmManager.getInstance().callListener = viewModel?.callListener
        intervalTimer.onTick {
            // The tick count cycles the dots. For example, tick 4 gives 4 % 3 = 1, which shows the
            // tip followed by one dot.
            when (it % 3L) {
                0L -> waitingTextView.text = tip
                1L -> waitingTextView.text = "$tip."
                2L -> waitingTextView.text = "$tip.."
            }

            // 计数小于2时刷新状态提示
            if (2 > it) {
                refreshStatusTip()
            }
        }
        intervalTimer.onFinish { }
        intervalTimer.start()
    }

    /**
     * 结束通话
     */
    private fun endCallAndFinish() {
        // Without a call service, the session id falls back to 0.
        AccountManager.getInstance().imBridge?.sendCallStatus(
            callUid,
            AccountManager.getInstance().imBridge?.userNotDiamondsStatus ?: 0,
            "0"
        )
        finish()
    }

    /**
     * 刷新状态提示
     */
    private fun refreshStatusTip() {
        // When there is no call service or it returns no tip, mari_video_hang_up_tip is used.
        viewModel?.intLiveData?.value =
            if (AccountManager.getInstance().imBridge != null) {
                AccountManager.getInstance().imBridge?.callStatusTextRes(
                    true,
                    AccountManager.getInstance().imBridge?.notPickUpStatus ?: 0
                ) ?: R.string.mari_video_hang_up_tip
            } else {
                R.string.mari_video_hang_up_tip
            }
        viewModel?.callbacks?.onCallEnd?.invoke(callUid, 6)
    }

    // 弹出充值框
    private fun showRechargeDialog() {
        intervalTimer.cancel()
        callActive = false
        player.stop()
        val fragment = ARouter.getInstance()
            .build("/maripay/pay_dialog_diamonds")
            .withInt("pay_charge", viewModel?.callState?.userInfo?.value?.charge ?: 100)
            .withString("remote_user_uid", callUid.toString())
            .navigation()
        // The route may return something other than a DialogFragment, and then nothing is shown.
        // Showing it is also skipped below STARTED, because committing a fragment after state is
        // saved throws.
        if (fragment is DialogFragment) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                fragment.show(supportFragmentManager, "tag_diamonds")
            }
        }
    }

    /**
     * 弹出挂断提示框
     */
    private fun showHangUpDialog() {
        DialogHelper.showHangUpDialog(
            this@MariVideoCallActivity,
            getString(R.string.mari_video_hang_up_content),
            callUid,
            1,
            viewModel?.callbacks?.onCallEnd
        )
    }

    override fun initView() {
        setStatusTransparent()
        StatusBarHelper.setLightStatusBar(this)
        // FLAG_SECURE blocks screenshots and screen recording of the call screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // 初始化播放器
        player = SoundEffectPlayer(this)

        // 播放呼叫音
        Thread {
            // The ring starts one second after launch and only if nothing has cleared callActive
            // in the meantime. An early hang-up tip or the recharge dialog therefore keeps it
            // silent.
            Thread.sleep(1000)
            if (callActive)
                player.play(-1)
        }.start()

        // initData passes callUid to startCall, so it must be read from the intent before that
        // runs.
        callUid = intent.getIntExtra("callUid", 0)

        isCall = intent.getIntExtra("isCall", 0)

        viewModel?.onNoticeShown(intent.getStringExtra("key_user_area"))
        viewModel?.onAlertShown(intent.getStringExtra("key_user_flag"))

        viewModel?.setCallType(isCall)

        viewModel?.setCallUid(callUid)

        // 加载出旋转的背景
        val headerBg: ImageView = findViewById(R.id.mari_video_call_header_bg)
        val anim = AnimationUtils.loadAnimation(this, R.anim.mari_anim_circle_rotate)
        anim.interpolator = LinearInterpolator()
        headerBg.startAnimation(anim)
    }

    override fun onDestroy() {
        callActive = false
        player.stop()
        // Clearing the listener keeps RTM callbacks from reaching the view model after this screen
        // is gone.
        RtmManager.getInstance().callListener = null
        intervalTimer.cancel()
        super.onDestroy()
    }

    /**
     * Back opens the hang-up dialog, and super is not called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showHangUpDialog()
        }
        return false
    }
}
