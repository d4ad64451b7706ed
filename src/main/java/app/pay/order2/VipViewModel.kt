/*
 * Drives a subscription purchase screen by loading payment methods, either from a cached JSON
 * string or from the server, and exposing them and the chosen commodity as observable state.
 * loadPayMethod should run first, because applyPayMethod sets payMethod and isMultiPayment, which
 * confirmAction then reads. With several payment options, confirming stores the commodity in
 * payState.commodityStore for a later choice. Otherwise it creates an order with pay type 3 and
 * saves commodityId, which launchPayment later reuses with the order id from
 * payState.orderLiveData. boolEvent is true while a network call runs and is reset in each call's
 * onFinish.
 */
package app.pay.order2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter

import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.dralalin.modulemaripay.data.model.MariSubOrderEntity
import com.dralalin.modulemaripay.data.model.MariSubPayMentModel
import com.dralalin.modulemaripay.data.model.MariSubPayMethod

import app.base.BaseViewModel
import app.db.store.UserInfoStore
import app.livedata.ObservableValue
import app.net.callback.ErrorHandlingCallback
import app.databinding.BR
import app.pay.R
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.PendingOrderStore
import app.util.isNotEmpty
import app.util.store.GsonUtils
import app.util.store.KvStore
import app.util2.DateUtils
import app.util2.EventTracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class VipViewModel : BaseViewModel() {
    /**
     * Set only by applyPayMethod, and only when the country list passes the non-empty check; once
     * it is non-null, loadPayMethod returns at once.
     */
    var payMethod: MariSubPayMethod? = null
        private set
    var robotInfo: MariRobotInfoModel? = null

    var source: String = ""

    // Id of the commodity the order is created for
    private var commodityId: String = ""

    /**
     * Becomes false only when the first country's payment list has at most one entry and that
     * entry has pay type 3.
     */
    var isMultiPayment = true
        private set

    /**
     * Each assignment notifies data binding through BR.commodity, so bound views refresh whenever
     * a commodity is clicked.
     */
    inner class CommoditySelector : BaseObservable() {
        var commodity: MariSubCommoditie? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.commodity)
            }
    }

    val commoditySelector: CommoditySelector by lazy { CommoditySelector() }

    inner class PayState {
        val orderLiveData: MutableLiveData<MariSubOrderEntity> by lazy { ObservableValue<MariSubOrderEntity>() }
        val paymentLiveData: MutableLiveData<MariSubPayMentModel> by lazy { MutableLiveData<MariSubPayMentModel>() }
        val commodityStore: ObservableValue<MariSubCommoditie> by lazy { ObservableValue<MariSubCommoditie>() }
    }

    val payState by lazy { PayState() }

    inner class PaymentActions {
        val onClose: () -> Unit = {}
        val clickAction: (MariSubCommoditie) -> Unit = { commodity: MariSubCommoditie ->
            commoditySelector.commodity = commodity
        }
        /**
         * The open-vip event is reported even when nothing is selected, with a null id. The rest
         * runs only for a selected commodity with a non-null cid.
         */
        val confirmAction: () -> Unit = {
            val commodity = commoditySelector.commodity
            EventTracker.instance.reportOpenVip(commodity?.cid)
            commoditySelector.commodity?.let { selected ->
                selected.cid?.let {
                    this@VipViewModel.onCommodityPicked(selected)
                    if (isMultiPayment) {
                        this@VipViewModel.selectCommodity(selected)
                    } else {
                        startPayment(it)
                    }
                }
            }
        }
        /**
         * A single tap both selects and confirms the commodity.
         */
        val commodityAction: (MariSubCommoditie) -> Unit = { commodity: MariSubCommoditie ->
            clickAction(commodity)
            confirmAction()
        }

        private fun startPayment(s: String) {
            commodityId = s
            // The pay type is sent as the string "3", the same code applyPayMethod treats as
            // billing-backed payment.
            createOrder(3.toString())
        }

        /**
         * Relies on commodityId saved by startPayment, so it is meant to follow a successful
         * createOrder.
         */
        fun launchPayment(activity: FragmentActivity, orderId: String) {
            BillingManager.instance.startPurchase(
                activity,
                commodityId,
                orderId,
                UserInfoStore.instance.currentUser?.uid.toString()
            )
        }

        private fun createOrder(payType: String) {
            // Set directly on the calling thread; onFinish clears it with postValue, which may be
            // called from any thread.
            boolEvent.value = true
            OrderRepository.createSubOrder(commodityId, payType, 0,
                "", source, object :ErrorHandlingCallback<MariSubOrderEntity>(){
                override fun onSuccess(t: MariSubOrderEntity) {
                    payState.orderLiveData.value=t
                    robotInfo?.let {
                        EventTracker.instance.reportRobotConversion(
                            it.uid,
                            it.page,
                            commodityId
                        )
                    }
                    // Records the new order as pending with the selected commodity's price and
                    // currency, or 0 and an empty string when no commodity is selected.
                    PendingOrderStore.instance.savePendingOrder(CBPendingOrderBean(0L, t.oid, DateUtils.instance.now(), 1, commodityId, commoditySelector.commodity?.price ?: 0L, commoditySelector.commodity?.currency ?:"", payType))
                }

                override fun onFinish() {
                    boolEvent.postValue(false)
                }
            })
        }
    }

    fun onCommodityPicked(commodity: MariSubCommoditie?) {
    }

    val paymentActions by lazy { PaymentActions() }

    /**
     * Only the first country feeds the UI: its first payment is published at once, and pay-type-3
     * entries are published again after prices are filled on the IO dispatcher. Later countries
     * only get their prices filled.
     */
    private fun applyPayMethod(payMethod: MariSubPayMethod) {
        val countrys = payMethod.countrys
        countrys?.size
        // If this check fails, payMethod stays null, so the next loadPayMethod call tries again.
        val countrysIsNotEmpty = payMethod.countrys.isNotEmpty()
        if (countrysIsNotEmpty) {
            this.payMethod = payMethod
            val countrys2 = payMethod.countrys
            if (countrys2 != null) {
                countrys2[0]?.let { payCountryModel ->
                    val subpay = payCountryModel.payments
                    val size = subpay?.size ?: 0
                    subpay?.forEachIndexed { index,subPayMentModel ->
                        if (size <= 1 && subPayMentModel.payType == 3) {
                            isMultiPayment=false
                        }
                        if (index ==0){
                            payState.paymentLiveData.value=subPayMentModel
                        }
                        if (subPayMentModel.payType == 3) {
                            viewModelScope.launch(Dispatchers.IO) {
                                subPayMentModel.commodities?.let { BillingManager.instance.fillSubPrices(it) }
                                subPayMentModel.commodities?.forEach { commoditie->
                                    if (commoditie.currency==null){
                                        commoditie.currency=payCountryModel.currency
                                    }
                                }
                                // postValue is required here because this runs on an IO thread;
                                // observers receive the same model again, now with prices.
                                payState.paymentLiveData.postValue(subPayMentModel)
                            }
                        }
                    }
                }
            }
            // Fill the subscription prices of the remaining countries
            viewModelScope.launch(Dispatchers.IO) {
                // Starts at 1 because the first country was handled above. With one country, or a
                // null list, the range is 1..0 and the loop does nothing.
                for (i in 1..((payMethod.countrys?.size ?: 1) - 1)) {
                    val subpay = payMethod.countrys?.get(i)?.payments
                    // An empty or null payments list gives the range 0..-1, so the non-null
                    // assertion on the next line is reached only when the list exists.
                    for (i2 in 0..(subpay?.size ?: 0) - 1) {
                        if (subpay!![i2].payType == 3) {
                            subpay[i2].commodities?.let {
                                BillingManager.instance.fillSubPrices(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored JSON under "sp_sub_commoditie" is preferred over the network request, which is
     * keyed by the stored user currency code.
     */
    fun loadPayMethod() {
        val mariSubPayMethod = payMethod
        if (mariSubPayMethod != null) {
            return
        }
        val cachedPayMethod = GsonUtils.fromJson(KvStore.getString("sp_sub_commoditie"), MariSubPayMethod::class.java)
        if (cachedPayMethod != null) {
            applyPayMethod(cachedPayMethod)
            return
        }
        boolEvent.value = true
        OrderRepository.getGetSubPayMethod(KvStore.getString("SP_USER_CURRENCY_CODE"), object : ErrorHandlingCallback<MariSubPayMethod>() {
            override fun onSuccess(t: MariSubPayMethod) {
                applyPayMethod(t)
            }

            override fun onFinish() {
                boolEvent.postValue(false)
            }
        })
    }

    private fun selectCommodity(commodity: MariSubCommoditie) {
        payState.commodityStore.value=(commodity)
    }

    /**
     * The clickable span covers exactly the appended agreement text. For example, a 10-character
     * lead-in and an 8-character agreement give a span from 10 to 18. LinkMovementMethod is needed
     * for the span to receive clicks.
     */
    fun bindAgreementText(context: Context, tv: TextView) {
        val content = SpannableStringBuilder()
        val text = context.getString(R.string.mari_vip_text_1)
        val agreementText = context.getString(R.string.mari_vip_text_agreement)
        content.append(text)
        content.append(agreementText)
        content.setSpan(AgreementSpan(), text.length, text.length + agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = content
    }

    /**
     * Opens the in-app web route with web_type 0 and the agreement page address.
     */
    class AgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance()
                .build("/web/web")
                .withInt("web_type", 0)
                .withString("web_url", "https://www.app-site.example/about/agreement.html")
                .navigation()
        }
    }
}
