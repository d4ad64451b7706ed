/*
 * Runs in-app recharge on top of the billing client: it connects, reads the store currency, loads
 * payment methods, then either creates an order directly or shows a pay-select dialog, and sends
 * completed purchases to the server. attach must run first: it registers billingListener and
 * observes connect events, so that the first successful connection calls fetchUserCurrency, which
 * ends in fetchCommodities. The two pay-method callbacks store JSON in KvStore, and
 * hasSinglePayMethod reads it back into diamondsPayMethod and subPayMethod for
 * showPaySelectDialog. Purchases reported to the listener go to verifyPurchase, and consumed ones
 * are counted once per order id in purchasedIds.
 */
package app.databinding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.main.base.api.ApiRepository
import app.base.ActivityStack
import app.db.store.UserInfoStore
import app.net.callback.ErrorHandlingCallback
import app.util.ToastHelper
import app.util.isNotEmpty
import app.util.jsonOrDefault
import app.dialog.callback.DialogHost
import base.dialog.BaseDialogFragment
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.PendingOrderStore
import app.util.store.GsonUtils
import app.util.store.KvStore
import com.alibaba.android.arouter.launcher.ARouter
import com.android.billingclient.api.Purchase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariPayMethod
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import com.dralalin.modulemaripay.ui.MariDiamondsActivity
import com.dralalin.modulemaripay.ui.MariVipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RechargeController : DialogHost {

    /**
     * Assigned only by an INAPP call of hasSinglePayMethod; a SUBS call leaves it unchanged, and
     * showPaySelectDialog checks it before subPayMethod.
     */
    private var diamondsPayMethod: MariPayMethod? = null
    private var subPayMethod: MariSubPayMethod? = null
    /**
     * Holds the order ids onConsume has handled for this controller's lifetime, so repeated
     * consume callbacks for one order open the success screen only once.
     */
    private val purchasedIds by lazy { arrayListOf<String>() }
    /**
     * Limits the connect-error fallback to loading commodities without a currency to a single
     * time.
     */
    private var canRetry = true
    /**
     * Stays true until the first connect success, after which later successes and all errors are
     * ignored.
     */
    private var awaitingConnect = true

    private val billingListener by lazy { BillingListenerImpl() }

    /**
     * Sends orders left in PendingOrderStore to be checked again, and does nothing when none are
     * stored.
     */
    override fun prepare() {
        val pendingOrders = PendingOrderStore.getPendingOrders()
        if (!pendingOrders.isEmpty()) {
            OrderRepository.checkOrder(pendingOrders)
        }
    }

    /**
     * Disconnects billing, so attach must run again before billing can be used.
     */
    override fun release() {
        BillingManager.getInstance().disconnect()
    }

    /**
     * Ready when the diamonds or VIP activity is open, matched by simple class name on the
     * activity stack.
     */
    override fun isReady(): Boolean =
        ActivityStack.getInstance().isActivityOpen(MariDiamondsActivity::class.java.simpleName) ||
            ActivityStack.getInstance().isActivityOpen(MariVipActivity::class.java.simpleName)

    /**
     * Returns the JSON of a MariSubCommoditie that has only name and level set.
     */
    override fun buildUrl(name: String, level: String): String =
        GsonUtils.toJson(MariSubCommoditie().apply {
            this.name = name
            this.level = level
        })

    override fun refresh() {
        BillingManager.getInstance().queryInAppPurchases()
    }

    override fun resolveString(context: Context, days: String): String =
        context.getString(R.string.mari_recharge_vip_day, days)

    /**
     * The listener is set on BillingManager itself, so each init is followed by setting it again,
     * including the re-init on every reconnect event.
     */
    override fun attach(activity: FragmentActivity) {
        BillingManager.getInstance().init(activity)
        BillingManager.listener = billingListener
        LiveEventBus.get<Any>("GOOGLE_BILLING_RECONNECT").observe(activity, Observer {
            BillingManager.getInstance().init(activity)
            BillingManager.listener = billingListener
        })
        LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_SUCCESS").observe(activity, Observer {
            if (awaitingConnect) {
                awaitingConnect = false
                fetchUserCurrency()
            }
        })
        // Falls back to fetchCommodities with an empty currency only while no connection has
        // succeeded and only once.
        LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_ERROR").observe(activity, Observer {
            if (awaitingConnect && canRetry) {
                canRetry = false
                fetchCommodities("")
            }
        })
    }

    // Reads the store currency from a known SKU before loading the commodities.
    fun fetchUserCurrency() {
        // The SKU query is called inline, so the work runs on the IO dispatcher, and
        // fetchCommodities is called from that thread whether or not a currency was found.
        GlobalScope.launch(Dispatchers.IO) {
            var currency = ""
            val inappSkuDetails = BillingManager.getInstance()
                .queryInAppSkuDetails(arrayListOf("10012"))
            // When no SKU details come back, currency stays empty and nothing is stored or
            // reported, but commodities still load with the empty code.
            if (inappSkuDetails?.skuDetailsList.isNotEmpty()) {
                // Only the first SKU's currency code is used.
                currency = inappSkuDetails!!.skuDetailsList!![0].priceCurrencyCode
                KvStore.putString("SP_USER_CURRENCY_CODE", currency)
                ApiRepository().reportPriceCurrency(currency)
            }
            fetchCommodities(currency)
        }
    }

    /**
     * Both requests use the same currency, and their callbacks write the KvStore keys that
     * hasSinglePayMethod reads.
     */
    private fun fetchCommodities(currency: String) {
        OrderRepository.getPayMethod(currency, DiamondsPayMethodCallback())
        OrderRepository.getGetSubPayMethod(currency, SubPayMethodCallback())
    }

    // Caches the stored pay method; false when more than one payment channel is offered.
    fun hasSinglePayMethod(type: Int): Boolean {
        // Only the first country is checked; a missing or unparsed record, no countries, or a
        // single payment gives true. Example: a first country with two payments gives false, and
        // one with one payment gives true. A type matching neither code returns true without
        // touching either field.
        if (type == PayType.INAPP.code) {
            diamondsPayMethod = GsonUtils.fromJson(
                KvStore.getString("sp_diamonds_commoditie"),
                MariPayMethod::class.java
            )
            if (diamondsPayMethod != null &&
                (diamondsPayMethod?.countrys?.firstOrNull()?.payments?.size ?: 0) > 1
            ) {
                return false
            }
        } else if (type == PayType.SUBS.code) {
            subPayMethod = GsonUtils.fromJson(
                KvStore.getString("sp_sub_commoditie"),
                MariSubPayMethod::class.java
            )
            if (subPayMethod != null &&
                (subPayMethod?.countrys?.firstOrNull()?.payments?.size ?: 0) > 1
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the current user's uid, or "0" when there is none; the activity is cast to
     * FragmentActivity, so any other Activity throws.
     */
    fun startPurchase(activity: Activity, commodityId: String, orderId: String) {
        BillingManager.getInstance().startPurchase(
            activity as FragmentActivity,
            commodityId,
            orderId,
            UserInfoStore.getCurrentUser()?.uid?.toString() ?: "0"
        )
    }

    override fun showPaySelectDialog(
        activity: Activity,
        commodityId: Int,
        type: Int,
        fragmentManager: FragmentManager
    ) {
        // With one payment channel, an order is created with fixed arguments and the purchase
        // starts when it succeeds; no dialog is shown then.
        if (hasSinglePayMethod(type)) {
            OrderRepository.createOrder(
                commodityId.toString(), 3, 0, "ID", "0",
                object : ErrorHandlingCallback<MariOrderIdEntity>() {
                    override fun onSuccess(result: MariOrderIdEntity) {
                        startPurchase(activity, commodityId.toString(), result.uid.toString())
                    }

                    override fun onFinish() {}
                }
            )
            return
        }

        // The diamonds dialog is built by route before the commodity is searched, so it is created
        // even when no commodity matches and the method then returns without showing it.
        if (diamondsPayMethod != null) {
            val dialog = ARouter.getInstance()
                .build("/maripay/paySelectDialog")
                .navigation()

            var commodity: MariCommoditie? = null
            // Matches commodityId against uid across all payments of the first country, and the
            // last match wins; a payment with a null commodities list throws.
            diamondsPayMethod?.countrys?.firstOrNull()?.payments?.forEach {
                it.commodities!!.forEach { item ->
                    if (commodityId.toString() == item.uid) {
                        commodity = item
                    }
                }
            }
            if (commodity == null) return

            val args = Bundle().apply {
                putString("goods", commodity.jsonOrDefault())
                putString("pay_method", diamondsPayMethod.jsonOrDefault())
                putString("remote_user_uid", "0")
            }
            // The dialog is shown only when the route returns a BaseDialogFragment; any other
            // result is dropped.
            if (dialog is BaseDialogFragment<*>) {
                dialog.arguments = args
                dialog.show(fragmentManager, "tag_diamonds_select")
            }
        } else if (subPayMethod != null) {
            // The VIP branch matches by cid rather than uid, and it builds the dialog only after a
            // match is found.
            var commodity: MariSubCommoditie? = null
            subPayMethod?.countrys?.firstOrNull()?.payments?.forEach {
                it.commodities!!.forEach { item ->
                    if (commodityId.toString() == item.cid) {
                        commodity = item
                    }
                }
            }
            if (commodity == null) return

            val dialog = ARouter.getInstance()
                .build("/maripay/Vip_paySelectDialog")
                .navigation()
            val args = Bundle().apply {
                putString("goods", commodity.jsonOrDefault())
                putString("pay_method", subPayMethod.jsonOrDefault())
                putString("base_robot_point", "")
                putString("remote_user_uid", "0")
            }
            if (dialog is BaseDialogFragment<*>) {
                dialog.arguments = args
                dialog.show(fragmentManager, "tag_vip_select")
            }
        }
    }

    /**
     * Sends the purchase's original JSON and signature to the server, and the callback keeps the
     * purchase so it can be consumed later.
     */
    private fun verifyPurchase(purchase: Purchase) {
        val receipt = purchase.originalJson
        val sign = purchase.signature
        OrderRepository.googlePay(
            receipt,
            sign,
            PurchaseVerifyCallback(purchase)
        )
    }

    /**
     * Codes are compared with the type argument of hasSinglePayMethod and showPaySelectDialog.
     */
    enum class PayType(val code: Int) {
        INAPP(0),
        SUBS(1)
    }

    class DiamondsPayMethodCallback : ErrorHandlingCallback<MariPayMethod>() {
        override fun onSuccess(result: MariPayMethod) {
            // A result without countries is not stored, so any earlier cached diamonds methods
            // stay in use; the subscription callback stores every result.
            if (result.countrys == null) return
            KvStore.putString("sp_diamonds_commoditie", GsonUtils.toJson(result))
        }

        override fun onFinish() {}
    }

    class SubPayMethodCallback : ErrorHandlingCallback<MariSubPayMethod>() {
        override fun onSuccess(result: MariSubPayMethod) {
            KvStore.putString("sp_sub_commoditie", GsonUtils.toJson(result))
        }

        override fun onFinish() {}
    }

    /**
     * onSuccess does nothing; onDiscard consumes the held purchase through BillingManager.
     */
    class PurchaseVerifyCallback(
        private val purchase: Purchase
    ) : ErrorHandlingCallback<String>() {
        override fun onSuccess(body: String) {
        }

        fun onDiscard() {
            BillingManager.getInstance().consumePurchase(purchase)
        }

        override fun onFinish() {}
    }

    inner class BillingListenerImpl : BillingManager.PurchaseListener {
        /**
         * Only purchases of type "inapp" are verified; any other type is ignored here.
         */
        override fun onPurchase(purchase: Purchase, type: String?) {
            if ("inapp" == type) {
                verifyPurchase(purchase)
            }
        }

        override fun onPending() {}

        override fun onConsume(purchase: Purchase) {
            if (!purchasedIds.contains(purchase.orderId)) {
                purchasedIds.add(purchase.orderId)
                ARouter.getInstance().build("/recharge/Recharge_success").navigation()
            }
        }

        /**
         * The error code is shown in a toast on the current activity, and nothing is shown when
         * there is none.
         */
        override fun onError(code: Int) {
            ActivityStack.getInstance().currentActivity()?.let {
                ToastHelper.show(it, "Google Billing Error Code : $code")
            }
        }
    }
}
