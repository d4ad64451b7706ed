/*
 * Runs the diamond recharge screen: it loads pay methods, shows a country's payment channels as
 * expandable groups of commodities, and opens a country picker on request. Data reaches the screen
 * through view-model observers. A country posted to countryState rebuilds the grouped list. A
 * payment posted to paymentLive rebuilds a flat commodity list, but only while firstLoad is still
 * true. An order posted to orderLive starts an order status check. Both list builders tag
 * first-top-up commodities and clear that flag once the stored user has topped up. Both builders
 * also use recyclerView, which is only assigned in initView.
 */
package com.dralalin.modulemaripay.ui

import android.app.Dialog
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariCountrys
import com.dralalin.modulemaripay.data.model.MariExpandablePayment
import com.dralalin.modulemaripay.data.model.MariPayMentModel
import app.base.ActivityStack
import app.base.BindingConfig
import app.db.store.UserInfoStore
import app.util2.AiHelpFeedback
import app.util2.IntHolder
import app.util2.StatusBarHelper
import app.databinding.BR
import app.core.pay.R
import payment.item.CountryAdapter
import payment.item.DiamondGroupAdapter
import payment.item.DiamondViewPagerAdapter
import payment.item.SelectionListener
import app.pay.pricing.CountryDialog
import app.pay.order2.CheckoutViewModel
import app.pay.order2.MariPayViewModel

@Route(path = "/recharge/diamonds")
class MariDiamondsActivity : MariBaseActivity<MariPayViewModel>() {
    lateinit var rechargeView: TextView
    /**
     * Starts true and is cleared by the first country that reaches countryState; after that,
     * paymentLive updates no longer rebuild the flat list.
     */
    private var firstLoad: Boolean = true


    override fun getBindingConfig(): BindingConfig<MariPayViewModel> {
        return BindingConfig(
            obtainViewModel(
                MariPayViewModel::class.java  // Pass the MariPayViewModel class
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.mari_activity_diamonds
    }

    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel as CheckoutViewModel?)?.liveDataHolder?.orderLive?.observe(this) { MariPaySessionResponse ->
            MariPaySessionResponse?.let {
                (viewModel as CheckoutViewModel?)?.checkOrderStatus(this, it.uid!!.toString())

            }
        }
        // Any country posted here, including one picked in the dialog through postSelectedCountry,
        // ends the first-load phase and replaces the list with that country's grouped payments.
        viewModel?.states?.countryState?.observe(this) { modelList: MariCountrys ->
            firstLoad = false
            bindPayments(modelList)
        }
        viewModel?.states?.countState?.observe(this) {
            showCountryDialog()
        }
        (viewModel as CheckoutViewModel?)?.liveDataHolder?.paymentLive?.observe(this) {
            // Once a country has been chosen, the group adapter's onSelect also writes
            // paymentLive; this check stops that write from swapping the grouped list for a flat
            // one. Null values are ignored too.
            if (!isFirstLoad() || it == null) {
                return@observe
            }
            it.commodities?.let { list ->
                bindCommodities(
                    list
                )
            }
        }
        // The success screen posts this key, so the diamonds screen removes itself from
        // ActivityStack once a payment completes.
        LiveEventBus.get<Any>("pay_successful").observe(this) {
            ActivityStack.getInstance().finishActivity(this)
        }
    }

    override fun initData() {
        (viewModel as CheckoutViewModel?)?.loadPayMethod(false)
    }

    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    private var adapter: DiamondViewPagerAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private var dialog: Dialog? = null
    /**
     * The dialog and its adapter are built only on the first call, from the countries in payMethod
     * at that moment; later calls show the same dialog again without reloading the countries.
     */
    fun showCountryDialog() {
        if (dialog == null) {
            val countryAdapter = CountryAdapter()
            (viewModel as CheckoutViewModel?)?.payMethod?.countrys?.let { countryAdapter.setItems(it) }
            dialog = CountryDialog.createCountryDialog(
                this,
                countryAdapter
            )
            // Picking a country posts it, which rebuilds the list through the countryState
            // observer, and then dismisses the dialog.
            countryAdapter.setViewModel(object : CountryAdapter.CountrySelectCallback {
                override fun getSelectCallback(): Function1<MariCountrys, kotlin.Unit> {
                    return {
                        it.let { it1 ->
                            postSelectedCountry(it1)
                            dialog?.dismiss()
                        }
                    }
                }
            })
        }
        dialog?.show()
    }

    /**
     * postValue delivers to observers later on the main thread, so countryCode is already set when
     * bindPayments runs for this country.
     */
    fun postSelectedCountry(modelList: MariCountrys) {
        viewModel?.states?.countryState?.postValue(modelList)
        (viewModel as CheckoutViewModel?)?.countryCode = modelList.countryCode
    }

    fun bindCommodities(paymentModels: List<MariCommoditie>) {
        val result: MutableList<MariCommoditie> = ArrayList<MariCommoditie>()

        // 检查本地维护的用户是否充值过
        val userModel = UserInfoStore.getCurrentUser()
        // A missing user or balance counts as 0, which means not charged yet. For example, 0 keeps
        // isVipForFirstTopUp true, while 500 clears it and leaves the preferential tag in place.
        val totalInpour: Long = userModel?.balances?.totalInpour ?: 0
        val haveChargedRecently = totalInpour > 0

        // The second commodity, when present, gets the best-sell tag. The loop
        // below can overwrite this tag with the preferential one.
        if (paymentModels.size > 1) paymentModels.get(1).tag = getString(R.string.mari_recharge_best_sell)
            // Tags and flags are written onto the passed objects themselves, so the caller's list
            // sees the changes; result keeps the same items in the same order.
            for (paymentModel in paymentModels) {
                if (paymentModel.isVipForFirstTopUp) {
                    paymentModel.tag = getString(R.string.mari_recharge_most_preferential)
                    // 如果已经充值过则取消 vipForFirstTopUp 的标记
                    if (haveChargedRecently) paymentModel.isVipForFirstTopUp = false
                }
                result.add(paymentModel)
            }

        // A new adapter is made on every call, and the vertical LinearLayoutManager replaces the
        // two-column grid set in initView.
        adapter = DiamondViewPagerAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter?.setViewModel(viewModel)
        recyclerView.adapter = adapter
        adapter?.setItems(result)
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    /**
     * country.payments and each payment's commodities are force-unwrapped, so a null list throws
     * here.
     */
    fun bindPayments(country: MariCountrys) {
        val expandableList: MutableList<MariExpandablePayment> =
            ArrayList<MariExpandablePayment>()

        // 检查本地维护的用户是否充值过
        val userModel = UserInfoStore.getCurrentUser()
        val totalInpour: Long = userModel?.balances?.totalInpour ?: 0
        val haveChargedRecently = totalInpour > 0

        for (payment in country.payments!!) {
            val commodity  = arrayListOf<MariCommoditie>()
            for (paymentModel in payment.commodities!!) {
                if (paymentModel.isVipForFirstTopUp) {
                    paymentModel.tag = getString(R.string.mari_recharge_most_preferential)
                    // 如果已经充值过则取消 vipForFirstTopUp 的标记
                    if (haveChargedRecently) paymentModel.isVipForFirstTopUp = false
                }
                commodity.add(paymentModel)
            }
            // Each payment's commodity list is replaced with the processed copy before the payment
            // is wrapped for the group adapter.
            payment.commodities = commodity
            expandableList.add(MariExpandablePayment(payment))
        }

        val groupAdapter = DiamondGroupAdapter(expandableList)
        // Choosing a commodity stores its payment in paymentLive and hands the commodity to the
        // view model's selectAction.
        groupAdapter.listener = (object : SelectionListener {
            override fun onSelect(payment: MariPayMentModel, good: MariCommoditie) {
                (viewModel as CheckoutViewModel?)?.liveDataHolder?.paymentLive?.setValue(payment)
                viewModel?.actions?.selectAction?.invoke(good)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = groupAdapter
        // Only the first payment group starts expanded, and only when there is at least one group.
        if (groupAdapter.itemCount > 0) {
            groupAdapter.expandGroup(0)
        }
    }

    override fun initView() {
        super.initView()
        
        val toolbar = findViewById<MariIToolbar>(R.id.it_diamonds_title)
        StatusBarHelper.setupToolbar(this, toolbar)
        StatusBarHelper.applyStyle(this)
        (viewModel as CheckoutViewModel?)?.refreshDiamonds(this)
        recyclerView = findViewById(R.id.rv_diamonds)
        rechargeView = findViewById(R.id.tv_recharge_diamond)
        // An empty or null text is shown as "0", so "" gives "My 0 Diamond". This cast is
        // non-null, unlike the nullable casts used elsewhere.
        val ddd = if (TextUtils.isEmpty((viewModel as CheckoutViewModel).viewStateHolder.text)) "0" else (viewModel as CheckoutViewModel).viewStateHolder.text
        rechargeView.text = "My " + ddd + " Diamond"
        // The list is a two-column grid until one of the bind methods replaces it with a linear
        // layout.
        recyclerView.layoutManager = GridLayoutManager(this, 2)

        // 点击反馈悬浮框
        AiHelpFeedback.showFeedbackFloat(this)

        // The back click posts IntHolder(0) on "MARi_STAN_VIDEO_1" before finishing.
        findViewById<MariIToolbar>(R.id.it_diamonds_title).setLeftClickListener {
            LiveEventBus.get(
                "MARi_STAN_VIDEO_1",
                IntHolder::class.java
            ).post(IntHolder(0))
            finish()
        }
        
    }
}
