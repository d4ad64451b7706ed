/*
 * Shows the user's profile screen: VIP status, price and expiry, a support dialog, and an optional
 * ad banner with a muted looping video, a countdown and a pay action. The view model's userInfo
 * LiveData drives the display: refreshUserInfo pushes the cached user into it, pull-to-refresh
 * fetches a new one, and the observer hands each value to applyUserInfo. initListener reads the ad
 * configuration as JSON from KvStore and fills adtype, productId, linkUrl and linkType, which
 * MineClickCallback.onPayClick reads later. Lifecycle callbacks and onAdClose share the IsDestroy
 * flag and mVideoView, so video control stops once the ad is closed or the user has a recharge
 * total above zero.
 */
package mari.mine.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.account.AccountManager
import app.core.device.DeviceInfo
import app.util.store.DigestUtil
import app.base.BaseFragment
import app.base.BindingConfig
import app.db.store.UserInfoStore
import app.dialog.CommonDialog
import app.introduction.viewmodel.MineViewModel
import app.util.ToastHelper
import app.util.diffColor
import app.util.store.KvStore
import app.util2.AiHelpFeedback
import app.util2.CountdownUtil
import app.util2.DateUtils
import app.util2.DisplayHelper
import app.util2.EventTracker
import app.util2.ImageLoader
import app.util2.NetworkUtils
import app.util2.StatusBarHelper
import mine.databinding.BR
import mari.mine.R
import org.json.JSONObject

/**
 * Registered with ARouter under this path so other modules can build the fragment without a direct
 * class reference.
 */
@Route(path = "/marimine/main")
class MineFragment : BaseFragment<MineViewModel>() {

    /**
     * View references are looked up once in initView and stay null until then, so they are used
     * with safe calls or !!.
     */
    private var vipEndTime: TextView? = null
    var adBanner: ConstraintLayout? = null
    private var bgImage: ImageView? = null
    private var bgTime: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    var serviceDialog: CommonDialog? = null
    var mVideoView: VideoView? = null
    /**
     * Mirrors the last onHiddenChanged value so that onResume can decide whether to resume or keep
     * the video paused.
     */
    private var isHidden: Boolean = false
    /**
     * Once true, onHiddenChanged and onResume stop starting or pausing the video; it is set when
     * there is no ad, when the ad is closed, or when the user has recharged.
     */
    private var IsDestroy: Boolean = false

    /**
     * Stays -1 until ad JSON is loaded, which makes onPayClick fall into its empty else branch.
     */
    var adtype = -1
    var productId = 0
    var linkUrl = ""
    var linkType = 0 //0 应用内网页，其他 外部浏览器

    /**
     * 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which still fits in an Int; it is widened to Long
     * when subtracted from the current time.
     */
    private val weekMillis by lazy { 1000 * 60 * 60 * 24 * 7 }

    override fun getLayout(): Int = R.layout.mari_mine_fragment_mine

    override fun getVariableId(): Int = BR.viewModel

    /**
     * Besides the view model, the binding receives a MineClickCallback as the clickHandler
     * variable, so the layout calls the methods below directly.
     */
    override fun getBindingConfig(): BindingConfig<MineViewModel> {
        val config = BindingConfig<MineViewModel>(getFragmentViewModel(MineViewModel::class.java))
        config.put(BR.clickHandler, MineClickCallback())
        return config
    }

    inner class MineClickCallback {
        fun onServiceClick() {
            showServiceDialog()
        }

        /**
         * For in-app and subscription types, productId from the ad JSON goes to the dialog host's
         * pay dialog with type 0 or 1; type 4 opens linkUrl instead.
         */
        fun onPayClick() {
            when (adtype) {//0、2 应用内商品，1 订阅，4 跳转链接
                0, 2 -> AccountManager.instance.dialogHost?.showPaySelectDialog(requireActivity(), productId, 0 /* PayType.INAPP */, (activity as FragmentActivity).supportFragmentManager)
                1 -> AccountManager.instance.dialogHost?.showPaySelectDialog(requireActivity(), productId, 1 /* PayType.SUBS */, (activity as FragmentActivity).supportFragmentManager)
                4 -> {//跳转h5
                    if (linkUrl.isEmpty()) {
                        return
                    }
                    // For an in-app page, a link without a query string gets "?token=…&id=…" and a
                    // link that already has "?" gets "&token=…&id=…"; the token is the stored
                    // sp_token passed through DigestUtil.digest, and a missing user gives
                    // "id=null".
                    if (linkType == 0) {
                        val od = DigestUtil.digest(KvStore.getString("sp_token", ""))
                        val user = UserInfoStore.instance.currentUser
                        val url = linkUrl + (if (linkUrl.contains("?")) "&" else "?") + "token=" + od + "&id=" + user?.uid
                        ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation()
                        return
                    }

                    // An external link is opened only on API 30 and above; on older versions the
                    // tap does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        openLink(requireContext(), linkUrl)
                    }
                }
                else -> {}
            }
        }

        /**
         * Cancels the timer, sets the destroy flag and clears the listeners and the video
         * reference, so later lifecycle callbacks find a null mVideoView and do nothing.
         */
        fun onAdClose() {
            countDownTimer?.cancel()
            setIsDestroy(true)
            adBanner?.visibility = View.GONE
            mVideoView?.stopPlayback()
            mVideoView?.setOnCompletionListener(null)
            mVideoView?.setOnPreparedListener(null)
            setVideoView(null)
        }
    }

    /**
     * Pauses the ad video while the fragment is hidden and resumes it when shown, unless the ad is
     * already gone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        isHidden = hidden
        if (!IsDestroy) {
            if (hidden) {
                mVideoView?.pause()
            } else {
                mVideoView?.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the cached user each time the screen resumes, which also re-runs
        // applyUserInfo through the observer.
        refreshUserInfo()
        if (!IsDestroy) {
            if (isHidden) {
                mVideoView?.pause()
            } else {
                mVideoView?.start()
            }
        }
        // A recharge total above zero hides the ad for good, even if it was shown when the
        // fragment was created.
        if (UserInfoStore.instance.totalInpour > 0){
            mVideoView?.pause()
            countDownTimer?.cancel()
            setIsDestroy(true)
            adBanner?.visibility = View.GONE
        }

    }

    /**
     * The ad appears only when "mari_ad_mine" holds JSON and the user's recharge total is exactly
     * zero; otherwise the banner is hidden and the destroy flag set. Every key read here must be
     * present, or JSONObject throws.
     */
    override fun initListener() {
        super.initListener()
        val adData = KvStore.getString("mari_ad_mine")
        if (!adData.isNullOrEmpty() && UserInfoStore.instance.totalInpour == 0L) {
            setIsDestroy(false)
            val json = JSONObject(adData)
            val bgUrl = json.getString("bg_url")
            val adurl = json.getString("ad_url")
            productId = json.getInt("productId")
            val time = json.getInt("time")
            adtype = json.getInt("type")
            linkUrl = json.getString("link_url")
            linkType = json.getInt("outside")

            // When bg_url names an mp4, the image view shows ad_url as its still picture;
            // otherwise bg_url itself is loaded as the image.
            if (bgUrl.contains("mp4")) {
                ImageLoader.instance.loadUrlWithPlaceholder(requireContext(), bgImage!!, adurl, R.drawable.mari_base_default_image)
            } else {
                ImageLoader.instance.loadUrlWithPlaceholder(requireContext(), bgImage!!, bgUrl, R.drawable.mari_base_default_image)
            }
            // A positive time starts the countdown at the remaining seconds × 1000 ms; zero or
            // less hides the time label.
            if (time > 0) {
                startCountDown(bgTime!!, CountdownUtil.getRemainingSeconds(time).toLong() * 1000L)
            } else {
                bgTime?.visibility = View.GONE
            }

            // The video path is always bg_url, whichever image was chosen above.
            mVideoView?.setVideoPath(bgUrl)
            mVideoView?.start()
            mVideoView?.setOnPreparedListener(MuteLoopPreparedListener)
            // When playback completes, the same path is set and started again, in addition to the
            // looping flag set in the prepared listener.
            mVideoView?.setOnCompletionListener {
                mVideoView?.setVideoPath(bgUrl)
                mVideoView?.start()
            }
        } else {
            setIsDestroy(true)
            adBanner?.visibility = View.GONE
        }
    }

    /**
     * Shared stateless listener: it mutes the player, starts it and turns on looping as soon as
     * the video is prepared.
     */
    object MuteLoopPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each user value ends any running pull-to-refresh before being applied, so the refresh
        // spinner stops whether the value came from a fetch or from the cache.
        viewModel?.userInfo?.observe(this, Observer { user ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            applyUserInfo(user)
        })

        LiveEventBus
            .get<Any>("visiter_bind_success")
            .observe(this, Observer<Any> {
                //账号绑定成功 刷新个人信息
                refreshUserInfo()
            })

        viewModel?.getGoodsLiveData()?.observe(this, Observer { vipGoodsModel ->
            if (vipGoodsModel != null) {
                val view = view?.findViewById<TextView>(R.id.mine_tv_cost)
                val strNum = vipGoodsModel.value.toString()
                val costContent = getString(R.string.mari_mine_vip_price, AccountManager.instance.dialogHost?.resolveString(requireContext(), vipGoodsModel.day.toString()), strNum)
                val imageSpan = ImageSpan(MariBaseApp.getApplication(), R.drawable.mari_icon_diamonds, ImageSpan.ALIGN_BOTTOM)
                // The price is expected to be the last thing in the string except one trailing
                // character. With a 20-character string and the value "120", characters 16–18 get
                // the different colour and character 19 is replaced by the diamond ImageSpan.
                val sp = costContent.diffColor(costContent.length - 1 - strNum.length, strNum.length)
                sp.setSpan(imageSpan, costContent.length - 1, costContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view?.text = sp
            }
        })

        // When no expiry-days state is pending and the coin value is non-null, the VIP reminder is
        // reported and the VIP pay dialog opens with the current goods. When the state is pending,
        // the recharge page opens instead.
        viewModel?.getCoinLiveData()?.observe(this, Observer { coin ->
            if (viewModel?.dndPending?.value == false){
                EventTracker.instance.reportRemindVip("1")
                if (coin != null) {
                    val dialog = ARouter.getInstance().build("/maripay/Vip_paySelectDialog").navigation()
                    val bundle = Bundle()
                    val vipGoodsModel = viewModel?.getGoodsLiveData()?.value
                    if (vipGoodsModel != null) {
                        // The dialog is shown only if the router returned a DialogFragment and
                        // goods data has already loaded; otherwise the tap has no visible effect
                        // beyond the report.
                        val goods = AccountManager.instance.dialogHost?.buildUrl(vipGoodsModel.name, vipGoodsModel.level.toString())
                        bundle.putString("goods", goods)
                        if (dialog is DialogFragment) {
                            dialog.arguments = bundle
                            dialog.show(parentFragmentManager, "tag_vip_select")
                        }
                    }
                }
            }else{
                viewModel?.openRecharge()
            }

        })
    }

    /**
     * Public setters let the click callback and other callers change the destroy flag and video
     * reference.
     */
    fun setIsDestroy(isDestroy: Boolean) {
        IsDestroy = isDestroy
    }

    fun setVideoView(videoView: VideoView?) {
        mVideoView = videoView
    }

    /**
     * The refresh layout has load-more disabled, so pull-to-refresh is its only gesture; it
     * triggers fetchUserInfo, whose result arrives through the userInfo observer.
     */
    override fun initView() {
        super.initView()
        activity?.let { StatusBarHelper.applyStyle(it) }
        vipEndTime = view?.findViewById(R.id.vip_endtime)
        adBanner = view?.findViewById(R.id.ad_constraint)
        mVideoView = view?.findViewById(R.id.video_mine)
        bgImage = view?.findViewById(R.id.mine_img)
        bgTime = view?.findViewById(R.id.mine_time)
        requireView().findViewById<TextView>(R.id.tv_mine_id).setOnClickListener {
            copyUserId()
        }
        requireView().findViewById<ImageView>(R.id.mine_iv_copy).setOnClickListener {
            copyUserId()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener{
            viewModel?.fetchUserInfo()
        } //刷新
        // The switch state is forwarded to the view model's dnd action; the menuActions and
        // dndAction calls are skipped when either is null.
        requireView().findViewById<SwitchCompat>(R.id.sw_switch_1).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel?.menuActions?.dndAction?.invoke(isChecked)
        }

        // mine_tv_renew 渐变
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            applyGradientText(requireView().findViewById(R.id.mine_tv_renew))
        }

    }

    /**
     * The gradient's end point is estimated as text size × character count. For example, 42 px
     * text with 10 characters ends the gradient at x = 420, and CLAMP keeps the last colour beyond
     * that.
     */
    private fun applyGradientText(view: TextView) {
        // 定义渐变色数组
        val colors = intArrayOf(
            Color.parseColor("#FFFCC56B"), // 浅黄色
            Color.parseColor("#FFFFA71C"), // 橙色
            Color.parseColor("#FFFFD38D"), // 浅黄色
            Color.parseColor("#FFFFB516")  // 黄橙色
        )

        // 定义颜色位置数组，用于确定不同颜色的分布
        val positions = floatArrayOf(0f, 0.3f, 0.7f, 1f)

        // 计算文本长度绘制渐变
        val textWidth = view.paint.textSize * view.text.length

        // 创建线性渐变，指定方向为从左到右
        val gradient: Shader = LinearGradient(
            0f, 0f, // 起点
            textWidth, 0f, // 终点（根据文本长度调整）
            colors, positions,
            Shader.TileMode.CLAMP
        )

        // 应用到 TextView 的画笔上
        view.paint.setShader(gradient)

        // 刷新视图以应用更改
        view.invalidate()
    }
    /**
     * Any running timer is cancelled first, so at most one countdown updates the label.
     */
    fun startCountDown(textTime: TextView, totalCoutDownTime: Long) {
        // Ticks come every second, and the text shows whole seconds remaining.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalCoutDownTime, 1000) {
            override fun onTick(l: Long) {
                // l is the remaining milliseconds, so 65,400 ms becomes 65 seconds before
                // formatting.
                textTime.text = CountdownUtil.formatDuration(l / 1000).toString()
            }

            // When the countdown reaches zero, the label is hidden rather than left showing its
            // last value.
            override fun onFinish() {
                cancelCountDown()
                textTime.visibility = View.GONE
            }
        }.start()
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * The timer is cancelled and dropped before the view goes away, so ticks stop writing to a
     * detached TextView.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun showServiceDialog() {

        // The dialog is built on first use and cached; KvStore contact values and the AI-help
        // check are read only during this first build, so later changes to them do not show until
        // the fragment is recreated.
        if (serviceDialog == null) {
            val builder = CommonDialog.LayoutBuilder(requireContext())
                .setLayoutRes(R.layout.mari_mine_service_dialog)
                .setFromBottom()
                .setFullWidth()
            serviceDialog = builder.create()
            serviceDialog?.findView2<TextView>(R.id.tv_dialog_cancel)?.setOnClickListener {
                serviceDialog?.dismiss()
            }

            // AI helpdesk
            if(AiHelpFeedback.instance.isAiHelpEnabled()){
                serviceDialog?.findView2<TextView>(R.id.tv_dialog_aiHelp)?.also { tvAI ->
                    tvAI.setOnClickListener {
                        AiHelpFeedback.instance.showConversation()
                        serviceDialog?.dismiss()
                    }
                    tvAI.visibility = View.VISIBLE
                }
            }

            // Each contact entry stays hidden unless its stored value is non-empty; tapping one
            // sends the message and closes the dialog.
            val whatsApp = KvStore.getString("sp_whats_app", "")
            if (!TextUtils.isEmpty(whatsApp)) {
                serviceDialog?.findView2<TextView>(R.id.tv_dialog_whats_app)?.also { tvWhatsApp ->
                    tvWhatsApp.text = getString(R.string.mari_dialog_service_whats_app, whatsApp)
                    tvWhatsApp.visibility = View.VISIBLE
                    tvWhatsApp.setOnClickListener {
                        shareByMessage(whatsApp!!)
                        serviceDialog?.dismiss()
                    }
                }
            }

            val email = KvStore.getString("sp_service_email")
            if (!TextUtils.isEmpty(email)) {
                serviceDialog?.findView2<TextView>(R.id.tv_dialog_email)?.also { tvEmail ->
                    tvEmail.text = getString(R.string.mari_dialog_service_email, email)
                    tvEmail.visibility = View.VISIBLE
                    tvEmail.setOnClickListener {
                        sendEmail(email!!)
                        serviceDialog?.dismiss()
                    }
                }
            }
        }

        serviceDialog?.show()
    }

    /**
     * The subject carries the stored user id and nickname. The body carries the user agent and the
     * VIP validity, which concatenates as "null" when no user info is loaded.
     */
    private fun sendEmail(email: String) {
        val uid = KvStore.getInt("my_user_id", 0)
        val name: String = KvStore.getString("nick_name", "") as String

        val intent = Intent(Intent.ACTION_SENDTO)

        intent.data = Uri.parse("mailto:") // only email apps should handle this

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "uid:" + uid + "     name:" + name)
        intent.putExtra(Intent.EXTRA_TEXT, DeviceInfo.getUserAgent() + " \n VIP:" + viewModel?.userInfo?.value?.subsInfo?.isValid)
        // With a mailto SENDTO intent, nothing happens when no app can handle it, because
        // startActivity is called only after resolveActivity finds one.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Sends the same device, id, name and VIP details as the email, through
     * NetworkUtils.sendWhatsApp, to the stored number.
     */
    private fun shareByMessage(whatsApp: String) {
        val uid = KvStore.getInt("my_user_id", 0)
        val name: String = KvStore.getString("nick_name", "") as String

        NetworkUtils.sendWhatsApp(
            requireActivity(),
            whatsApp,
            DeviceInfo.getUserAgent() + "\n" + "ID: " + uid + " \n" + "Name:" + name + "  \n VIP: " + " " + viewModel?.userInfo?.value?.subsInfo?.isValid
        )
    }

    fun openLink(context: Context, link: String) {
        try {
            val buy = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            buy.addCategory(Intent.CATEGORY_BROWSABLE)
            // FLAG_ACTIVITY_REQUIRE_NON_BROWSER opens the link only in a non-browser app that
            // handles it; when no such app exists, the resulting ActivityNotFoundException is
            // caught and nothing opens.
            buy.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
            context.startActivity(buy)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Returns silently when there is no current user; otherwise the uid goes to the clipboard and
     * a short confirmation toast appears.
     */
    private fun copyUserId() {
        val user = UserInfoStore.instance.currentUser ?: return
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", user.uid.toString()))
        ToastHelper.showToast(this, "OK")
    }

    /**
     * Does nothing without a cached user, so the screen keeps whatever it showed last.
     */
    private fun refreshUserInfo() {
        val cached = UserInfoStore.instance.currentUser ?: return
        viewModel?.userInfo?.value = cached
    }

    /**
     * Valid subscriptions show the expiry date and VIP art and clear both dnd states. Expired ones
     * decide between the renewal price and the days-overdue message.
     */
    private fun applyUserInfo(user: MariUserInfo) {

        if (user.subsInfo?.isValid == true) {
            user.subsInfo?.let {
                // Only the first ten characters of the formatted end date are kept, for both the
                // view model message and the deadline label.
                viewModel?.message?.value = DisplayHelper.instance.formatDate(it.endDate).substring(0, 10)
            }
            vipEndTime?.text = "Deadline: " + DisplayHelper.instance.formatDate(user.subsInfo!!.endDate).substring(0, 10)
            viewModel?.apply {
                vipBgIcon.value = R.drawable.mari_mine_bg_vip_get
                vipHeaderIcon.value = DisplayHelper.instance.getVipHeaderRes(user.subsInfo?.level ?: 0)
                dndEnabled.value = false
                dndPending.value = false
            }
        } else {
            viewModel?.vipBgIcon?.value = R.drawable.mari_mine_bg_vip_0
            // True when the subscription ended less than a week ago. An end date 3 days back gives
            // true; 10 days back, or no subscription, gives false.
            viewModel?.dndEnabled?.value = DateUtils.instance.now() - weekMillis < (user.subsInfo?.endDate ?: 0L)

            if (viewModel?.dndEnabled?.value == true) {
                // Within the week, goods are refreshed, and the price observer then fills
                // mine_tv_cost.
                viewModel?.refreshGoods()
            } else {//显示vip过期天数
                // Past the week, the overdue message appears only for users who once had a level
                // above zero; it sets dndPending, which makes the coin observer open recharge
                // instead of the VIP dialog.
                if ((user.subsInfo?.level ?: 0) > 0) {
                    val tvCost = view?.findViewById<TextView>(R.id.mine_tv_cost)
                    viewModel?.dndPending?.value = true
                    tvCost?.setTextSize(14f)
                    // The days overdue are today's day number minus the end date's day number, so
                    // an end date 12 days ago shows 12.
                    val overTime = DateUtils.instance.today() - DateUtils.instance.toDays(user.subsInfo?.endDate ?: 0L)
                    tvCost?.text = getString(R.string.mari_mine_vip_overdue, overTime)
                }
            }
        }
    }

}
