/*
 * Runs a checkout screen: it loads a pay method from a cached JSON value or from the network,
 * applies the first country's first payment to paymentLive, and fills commodity prices in the
 * background for payments with payType 3. Picking a commodity either publishes it or creates an
 * order at once, depending on autoSelect. After an order is created, a pending-order record is
 * saved, and the result goes either to orderLive or to a pay URL. uid, countryCode, payMethod,
 * selectedCommodity and autoSelect are shared between these steps. A payment method must be
 * applied before submitPayment or openPayUrl, because both force-read paymentLive.
 */
package app.pay.order2

import android.content.Intent
import android.net.Uri
import androidx.databinding.Bindable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ActivityStack
import app.base.BaseViewModel
import app.base.control.BaseControlState
import app.databinding.BR
import app.db.store.UserInfoStore
import app.net.callback.ErrorHandlingCallback
import app.livedata.ObservableValue
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.PendingOrderStore
import app.util.isNotEmpty
import app.util.store.GsonUtils
import app.util.store.KvStore
import app.util2.DateUtils
import app.util2.EventTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariPayMentModel
import com.dralalin.modulemaripay.data.model.MariPayMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CheckoutViewModel : BaseViewModel() {

    val viewStateHolder by lazy { ViewState() }
    val liveDataHolder by lazy { LiveDataHolder() }
    val commodityHandler by lazy { CommodityHandler() }

    /**
     * Passed unchanged as the last argument of every createOrder call.
     */
    var extraInfo: String = ""

    /**
     * Set from the commodity uid in selectUid or from the argument of submitPayment, then sent as
     * the order's first argument, stored in the pending record and passed to startPurchase.
     */
    var uid: String = ""
    var countryCode: String = ""
    var payMethod: MariPayMethod? = null
    var selectedCommodity: MariCommoditie? = null
    /**
     * Starts true and is only ever set false, by applyPayMethod. It decides whether
     * selectionCallback only publishes a commodity or creates an order immediately.
     */
    var autoSelect =true


    fun refreshDiamonds(activity: FragmentActivity) {
        val userInfo = UserInfoStore.instance.currentUser
        val diamonds = userInfo?.balances?.remainDiamonds
        // With no current user, diamonds is null and the text is left empty.
        viewStateHolder.text = diamonds?.toString() ?: ""
    }

    /**
     * Creates an order with payType 3, channel 0 and an empty country code. On success it posts
     * the result straight to orderLive, skipping handleOrderResult, and saves a pending record
     * tagged "3".
     */
    private fun submitOrder() {

        boolEvent.value = true

        OrderRepository.createOrder(
            uid, 3, 0, "",
            extraInfo, object : ErrorHandlingCallback<MariOrderIdEntity>() {
                override fun onSuccess(it: MariOrderIdEntity) {
                    liveDataHolder.orderLive.setValue(it)
                    // Price and currency fall back to 0 and "" when no commodity has been
                    // selected.
                    PendingOrderStore.instance.savePendingOrder(
                        CBPendingOrderBean(
                            0,
                            it.uid,
                            DateUtils.instance.now(),
                            1,
                            uid,
                            selectedCommodity?.price ?: 0,
                            selectedCommodity?.currency ?: "",
                            3.toString()
                        )
                    )
                }

                override fun onError() {
                    boolEvent.postValue(false)
                }
            })
    }

    /**
     * paymentLive must already hold a value, because the force-unwrap throws NullPointerException
     * on null. paymentData is captured once, so the order and its pending record use the same
     * payType.
     */
    fun submitPayment(uid: String) {
        boolEvent.value = true
        // The parameter shadows the property, so the property is assigned explicitly and read with
        // a qualified this inside the callback.
        this.uid = uid
        val paymentData = liveDataHolder.paymentLive.value!!

        OrderRepository.createOrder(
            this.uid, paymentData.payType, paymentData.channelType, countryCode,
            extraInfo, object : ErrorHandlingCallback<MariOrderIdEntity>() {
                override fun onSuccess(it: MariOrderIdEntity) {
                    handleOrderResult(it)
                    PendingOrderStore.instance.savePendingOrder(
                        CBPendingOrderBean(
                            0,
                            it.uid,
                            DateUtils.instance.now(),
                            1,
                            this@CheckoutViewModel.uid,
                            selectedCommodity?.price ?: 0,
                            selectedCommodity?.currency ?: "",
                           paymentData.payType.toString()
                        )
                    )
                }

                override fun onError() {
                    boolEvent.postValue(false)
                }
            })
    }

    /**
     * Only the first country is applied right away. Example: its payments are [A with payType 1, B
     * with payType 3]. paymentLive is set to A synchronously, then B is posted after its prices
     * are filled, so observers end on B. Because the size is 2, autoSelect is left unchanged.
     */
    open fun applyPayMethod(t : MariPayMethod, autoSelect: Boolean) {

        if (t.countrys.isNotEmpty()) {
            payMethod = t

            t.countrys?.firstOrNull()?.let { country ->
                countryCode = country.countryCode

                country.payments?.let {
                    val size = it.size

                    it.forEachIndexed { index, payment ->
                        if (size <= 1 && payment.payType == 3) {
                            this@CheckoutViewModel.autoSelect = false
                        }

                        // Uses setValue, which LiveData allows only on the main thread.
                        if (index == 0) {
                            liveDataHolder.paymentLive.value = payment
                        }

                        if (payment.payType == 3) {
                            // Each payType 3 payment gets its own IO coroutine. These coroutines
                            // finish in any order, and each one reposts its payment.
                            viewModelScope.launch(Dispatchers.IO) {
                                // 补充商品价格
                                payment.commodities?.let {
                                    BillingManager.getInstance().fillCommodityPrices(it)
                                }
                                // 商品币种为空时使用国家币种
                                payment.commodities?.forEach {
                                    // Runs after the price fill, so only currencies still null get
                                    // the country's currency.
                                    if (it.currency == null) {
                                        it.currency = country.currency
                                    }
                                }
                                // 通知订阅者刷新
                                liveDataHolder.paymentLive.postValue(payment)
                            }
                        }
                    }
                }
            }

            // 预加载其他国家的商品价格
            viewModelScope.launch(Dispatchers.IO) {
                // Countries after the first only get their prices filled. Nothing is posted, no
                // currency fallback is applied, and countryCode stays that of the first country.
                t.countrys?.let {
                    // 跳过上面处理过了的第1个元素
                    for (i in 1 until it.size) {
                        val country = it[i]
                        country.payments?.forEach { payment ->
                            if (payment.payType == 3) {
                                payment.commodities?.let {
                                    BillingManager.getInstance().fillCommodityPrices(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns at once when payMethod is set, so at most one method is applied per instance. The
     * cached JSON is tried first, and the network request, keyed by the stored currency code, runs
     * only when the cache gives null.
     */
    fun loadPayMethod(autoSelect: Boolean = true) {

        if (payMethod !== null) {
            return
        }

        // 优先使用缓存的支付方式
        val payMethod = GsonUtils.fromJson(
            KvStore.getString("sp_diamonds_commoditie"),
            MariPayMethod::class.java
        )

        // The local val shadows the property. The property itself is assigned inside
        // applyPayMethod, and only when countrys passes the isNotEmpty check.
        payMethod?.let {
            applyPayMethod(it, autoSelect)
            return
        }

        // The loading flag is raised only on the network path and cleared on both callbacks.
        boolEvent.value = true
        OrderRepository
            .getPayMethod(
                KvStore.getString("SP_USER_CURRENCY_CODE"),
                object : ErrorHandlingCallback<MariPayMethod>() {

                    override fun onSuccess(t: MariPayMethod) {
                        boolEvent.postValue(false)
                        applyPayMethod(t, autoSelect)
                    }

                    override fun onError() {
                        boolEvent.postValue(false)
                    }
                })

    }

    /**
     * For payType 3 the order goes to orderLive with loading left on. Otherwise loading is cleared
     * and payInfo.url is opened. When there is no URL, nothing is opened.
     */
    private fun handleOrderResult(it: MariOrderIdEntity) {

        val paymentData = liveDataHolder.paymentLive.value!!

        if (paymentData.payType == 3) {
            liveDataHolder.orderLive.postValue(it)
        } else {
            boolEvent.value = false
            it.payInfo?.url?.let {
                openPayUrl(it)
            }
        }
    }

    private fun publishCommodity(commodity: MariCommoditie) {
        liveDataHolder.commodityState.value = commodity
    }

    /**
     * When outside equals 1, a system ACTION_VIEW intent is started from the current activity, and
     * nothing happens if there is none. Any other value routes to "/web/web_pay" with the URL as
     * web_url.
     */
    fun openPayUrl(url: String) {

        val paymentData = liveDataHolder.paymentLive.value!!

        if (paymentData.outside == 1) {
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ActivityStack.getInstance().currentActivity()?.startActivity(intent)
        } else {
            ARouter.getInstance()
                .build("/web/web_pay")
                .withString("web_url", url)
                .navigation()
        }
    }


    fun checkOrderStatus(activity: FragmentActivity, orderId: String) {
        // The third argument is the current user's uid as text, or "0" when there is no user.
        BillingManager.getInstance().startPurchase(activity, this.uid, orderId, UserInfoStore.instance.currentUser?.uid?.toString() ?: "0")
    }

    fun onStepChanged(step: Int) {}

    /**
     * The text setter notifies BR.text so that bound views refresh. notifyWarning notifies
     * BR.warning.
     */
    inner class ViewState : BaseControlState() {
        @Bindable
        var text: String = ""
            set(value) {
                field = value
                notifyPropertyChanged(BR.text)
            }

        fun notifyWarning(uid: String?) {
            notifyPropertyChanged(BR.warning)
        }
    }


    inner class CommodityHandler {
        /**
         * A commodity whose uid is null is reported but neither stored nor acted on.
         */
        val selectionCallback: (MariCommoditie) -> Unit = { commodity ->
            viewStateHolder.notifyWarning(commodity.uid)
            EventTracker.instance.reportQuickDiamonds(commodity.uid)
            commodity.uid?.let {
                selectedCommodity = commodity

                if (autoSelect) {
                    publishCommodity(commodity)
                } else {
                    selectUid(it)
                }
            }
        }

        /**
         * The commodity uid must be stored before submitOrder, which reads this property as the
         * order's first argument.
         */
        fun selectUid(uid: String) {
            this@CheckoutViewModel.uid = uid
            submitOrder()
        }
    }


    inner class LiveDataHolder {
        /**
         * Each holder is created on first access and shared by the callbacks and observers.
         */
        val paymentLive: MutableLiveData<MariPayMentModel> by lazy { MutableLiveData<MariPayMentModel>() }
        val orderLive: MutableLiveData<MariOrderIdEntity> by lazy { MutableLiveData<MariOrderIdEntity>() }
        val commodityState: ObservableValue<MariCommoditie> by lazy { ObservableValue<MariCommoditie>() }
    }

}
