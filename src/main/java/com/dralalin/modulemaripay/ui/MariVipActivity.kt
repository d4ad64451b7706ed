/*
 * Runs the VIP subscription screen, with a fixed four-image banner, a three-column grid of plans
 * and the purchase flow. The observers registered in observeViewModel drive that flow: a selected
 * commodity opens a routed pay-method dialog, a created order launches payment with its id, and
 * payment data fills the grid and preselects a plan. Back presses and every emission of the view
 * model's counter both go through runBackRequest, which may show a one-time retention dialog
 * before finishing. The two success events either reload the current user or close the activity.
 */
package com.dralalin.modulemaripay.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ActivityStack
import app.base.BindingConfig
import app.util2.AiHelpFeedback
import app.util2.StatusBarHelper
import app.util2.setStatusTransparent
import app.db.store.UserInfoStore
import app.util.jsonOrDefault
import app.databinding.BR
import app.core.pay.R
import payment.item.VipBannerAdapter
import payment.item.VipItemAdapter
import base.dialog.BaseDialogFragment
import app.pay.order2.UserSubscriptionViewModel
import app.dialog.CommonDialog
import ui.touch.ViewFilter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

@Route(path = "/recharge/vip")
class MariVipActivity : MariBaseActivity<UserSubscriptionViewModel>() {

    private var banner: Banner<BannerInfo, VipBannerAdapter>? = null

    private var vipAdapter: VipItemAdapter? = null
    /**
     * Set once the retention dialog has appeared, so that later back requests from this activity
     * instance close the page directly.
     */
    private var backDialogShown = false

    override fun getBindingConfig(): BindingConfig<UserSubscriptionViewModel> {
        return BindingConfig(obtainViewModel(UserSubscriptionViewModel::class.java))
    }

    override fun getLayoutId(): Int =  R.layout.mari_activity_vip_recharge

    override fun getBindingVariableId(): Int = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        // Each non-null commodity emission opens a new selection dialog, passing the goods and pay
        // method as JSON plus the source uid; if the route does not resolve to a
        // BaseDialogFragment, nothing is shown.
        viewModel?.payState?.commodityStore?.observe(this) { goods ->
            if (goods != null) {
                onCommodityChanged(goods)
                onPayMethodSelected(viewModel?.payMethod)
                val path = "/maripay/Vip_paySelectDialog"
                val fragment = ARouter.getInstance().build(path).navigation()
                val bundle = Bundle().apply {
                    putString("goods", goods.jsonOrDefault())
                    putString("pay_method", viewModel?.payMethod.jsonOrDefault())
                    putString("remote_user_uid", viewModel?.source)
                }
                if (fragment is BaseDialogFragment<*>) {
                    fragment.arguments = bundle
                    fragment.show(supportFragmentManager, "tag_vip_select")
                }
            }
        }
        viewModel?.payState?.orderLiveData?.observe(this) { order ->
            if (order != null) {
                val id = order.oid
                // The order id is handed over as a string, so a null oid would arrive as the text
                // "null".
                viewModel?.paymentActions?.launchPayment(this, id.toString())
            }
        }
        viewModel?.payState?.paymentLiveData?.observe(this) { paymentModel ->
            if (paymentModel != null) {
                val commodities = paymentModel.commodities
                if (commodities != null) {
                    // The second plan is highlighted and preselected
                    if (commodities.size >= 2) {
                        commodities[1].most = true
                        viewModel?.commoditySelector?.commodity = commodities[1]
                    }
                    // The grid is filled even with fewer than two plans; one plan is then shown
                    // without a preselection or highlight.
                    vipAdapter?.setItems(commodities)
                }
            }
        }

        // A subscription success only reloads the stored user into the view model and keeps the
        // page open, while a payment success closes it.
        LiveEventBus.get<Any>("sub_successful").observe(this) {
            viewModel?.userState?.userInfo = UserInfoStore.getCurrentUser()
        }

        LiveEventBus.get<Any>("pay_successful").observe(this) {
            ActivityStack.instance.finishActivity(this)
        }
        // Each counter emission takes the same exit path as a back press, including the one-time
        // retention dialog.
        viewModel?.counter?.observe(this) {
            this.runBackRequest()
        }
    }

    override fun initData() {
        super.initData()
        viewModel?.loadPayMethod()
        // The adapter must exist before payment data arrives, because the observer skips setItems
        // while vipAdapter is null.
        initRecyclerView()
        viewModel?.bindAgreementText(this, findViewById(R.id.tv_agreement))
        refreshUserInfo()
    }

    fun dismissPage() {
        ActivityStack.instance.finishActivity(this)
        // Runs after the finish request and replaces the default exit transition with a slide out
        // to the bottom.
        overridePendingTransition(R.anim.mari_fixation_in_anim, R.anim.mari_slide_out_bottom)
    }

    fun initRecyclerView() {
        vipAdapter = VipItemAdapter().also {
            it.setViewModel(viewModel)
        }
        findViewById<RecyclerView>(R.id.rv_vip).apply {
            adapter = vipAdapter
            layoutManager = GridLayoutManager(this@MariVipActivity, 3)
        }
    }

    fun refreshUserInfo() {
        val me = UserInfoStore.getCurrentUser()
        viewModel?.userState?.userInfo = me
    }

    fun runBackRequest() {
        val me = UserInfoStore.getCurrentUser()
        // Users without a valid subscription are shown the retention dialog once before leaving
        if ((me == null || me.subsInfo?.isValid != true) && !backDialogShown) {
            // Set before the dialog is shown, so a second back press while it is open closes the
            // page instead of stacking another dialog.
            backDialogShown = true
            CommonDialog.LayoutBuilder(this).apply {
                setLayoutRes(R.layout.mari_dialog_vip_recharge_back_layout)
                setClickListener(R.id.btn_cancel, CancelClickListener())
                setClickListener(R.id.btn_ok, object : ViewFilter {
                    override fun accept(view: View): Boolean {
                        // Confirming leaves for the diamonds recharge route and closes this page,
                        // so the user does not come back to it.
                        ARouter.getInstance().build("/recharge/diamonds").navigation()
                        dismissPage()
                        return true
                    }
                })
                show2()
            }
        } else {
            dismissPage()
        }
    }

    override fun initView() {
        super.initView()

        this.setStatusTransparent()
        StatusBarHelper.applyStyle(this)

        banner = findViewById(R.id.banner)
        banner?.addBannerLifecycleObserver(this)?.setIndicator(CircleIndicator(this))
        val bannerList = arrayListOf<BannerInfo>().apply {
            add(BannerInfo(R.drawable.mari_vip_bg1))
            add(BannerInfo(R.drawable.mari_vip_bg2))
            add(BannerInfo(R.drawable.mari_vip_bg3))
            add(BannerInfo(R.drawable.mari_vip_bg4))
        }
        banner?.setAdapter(VipBannerAdapter(bannerList))
        // Falls back to an empty string when the extra is missing; this value is later forwarded
        // as remote_user_uid to the pay dialog.
        viewModel?.source = intent.getStringExtra("remote_user_uid") ?: ""
        AiHelpFeedback.showFeedbackFloat(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runBackRequest()
            // Consuming the key stops the default back handling, so closing only happens through
            // runBackRequest.
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * No-op hook that each non-null commodity emission calls before the dialog opens.
     */
    fun onCommodityChanged(goods: MariSubCommoditie?) {}

    fun onPayMethodSelected(payMethod: MariSubPayMethod?) {}

    data class BannerInfo(val res: Int) {
        override fun toString(): String = "MariVipBannerInfo(res=$res)"
    }

    /**
     * Does nothing but return true from accept, so cancelling leaves the page open.
     */
    private class CancelClickListener : ViewFilter {

        override fun accept(view: View): Boolean {
            return true
        }
    }
}
