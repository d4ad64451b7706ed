/*
 * Wraps one shared Play Billing client for one-time products and subscriptions: connecting,
 * reading prices, starting purchases and handling the purchases that come back. All state lives in
 * the companion: the client, the SKU sets, the retry count and the listener. Every BillingManager
 * object therefore shares it. init must run first to build the client and start connecting. A
 * successful connection posts an event and replays owned purchases through queryPurchases2.
 * Purchases from the live update listener or from that replay go through notifyPurchase to the
 * listener, and purchased one-time items are then acknowledged.
 */
package app.pay.pricing

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pay.R.string as StringRes
import app.util.ToastHelper
import app.util.isNotEmpty
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingManager {
    /**
     * When onPurchase is called, type is always "inapp" or "subs", because notifyPurchase drops
     * every other type. onError receives the raw billing response code.
     */
    interface PurchaseListener {
        fun onPurchase(purchase: Purchase, type: String?)
        fun onConsume(purchase: Purchase)
        fun onPending()
        fun onError(responseCode: Int)
    }

    companion object Companion {
        /**
         * init also synchronizes on this object, so it serves as the lock for building the client.
         */
        val instance: BillingManager by lazy { BillingManager() }

        /**
         * Java callers reach the same object through instanceOf.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance

        /**
         * Filled by queryInAppSkuDetails and read by skuType. A purchase whose SKU is in neither
         * set gets a null type and never reaches onPurchase from the update listener.
         */
        private val inAppSkus = LinkedHashSet<String>()
        private val subsSkus = LinkedHashSet<String>();

        /**
         * Null until init and again after disconnect. acknowledgePurchase, consumePurchase and
         * launchBillingFlow dereference it with !!.
         */
        private var billingClient: BillingClient? =
            null


        /**
         * Counts connection failures in a row. It is reset to 0 only by a successful setup.
         */
        private var reconnectCount = 0;

        var listener: PurchaseListener? = null


    }

    private fun log(message: String) {
    }

    /**
     * Runs on GlobalScope, so the acknowledgement outlives any screen. The result is only logged
     * and never reported to the listener.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
        GlobalScope.launch {
            val acknowledgePurchaseResult = withContext(Dispatchers.IO) {
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build())
            }
            if (acknowledgePurchaseResult.responseCode == 0) {
                log("确认订单  成功  Google orderId=${purchase.orderId}   myOrderId = ${purchase.accountIdentifiers?.obfuscatedProfileId}")
            } else {
                log("确认订单  失败  Google orderId=${purchase.orderId}   myOrderId = ${purchase.accountIdentifiers?.obfuscatedProfileId}")
            }
        }
    }

    /**
     * Builds the client once, with the shared update listener and pending purchases enabled, then
     * tries to connect. A later call reuses the client and only retries the connection. The lock
     * keeps two concurrent calls from building two clients.
     */
    fun init(activity: Context) {
        synchronized(instance) {
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build()

            }
            ensureConnected()
        }
    }

    /**
     * Returns readiness as it was at the call. When the client is not ready, this starts an
     * asynchronous connection and still returns false. In that case queryPurchases2 gives up, and
     * the setup callback runs both purchase queries once connected.
     */
    private fun ensureConnected(): Boolean {
        // Only init creates a client, so here the method can only schedule the retry event.
        if (billingClient == null) {
            log("初始化失败:mBillingClient==null")
            scheduleReconnect()
            return false
        }
        var isReady = billingClient!!.isReady()
        if (!isReady) {
            billingClient!!.startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        log("连接成功:onBillingSetupFinished:code=${billingResult.responseCode}")
                        // With the count back at 0, the next failure posts the one-time
                        // connect-error event again and the delay restarts at 5 seconds.
                        reconnectCount = 0
                        LiveEventBus.get<Int>("GOOGLE_BILLING_CONNECT_SUCCESS").post(1)
                        // 初始化的时候各查询一次
                        queryInAppPurchases()
                        queryActiveSubs()
                    } else {
                        scheduleReconnect()
                        log("初始化失败:onBillingSetupFinished:code=${billingResult.responseCode}")
                    }
                }

                // 重连
                override fun onBillingServiceDisconnected() {
                    log("连接失败，重新连接")
                    scheduleReconnect()
                }
            })
        }
        return isReady
    }


    /**
     * Consumes asynchronously so the item can be bought again. The result is only logged.
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        billingClient!!.consumeAsync(consumeParams) { billingResult: BillingResult, outToken ->
            if (billingResult.responseCode == 0) {
                log("消耗商品  成功 Google orderId=${purchase.orderId}   myOrderId = ${purchase.accountIdentifiers?.obfuscatedProfileId} ")
            } else {
                log("消耗商品  失败 Google orderId=${purchase.orderId}   myOrderId = ${purchase.accountIdentifiers?.obfuscatedProfileId} ")
            }
        }
    }

    /**
     * Built on first use, which is when init passes it to the builder. Code 0 with a list carries
     * purchases, code 1 goes to onPending and any other code goes to onError.
     */
    private val purchasesUpdatedListener by
        lazy {
            PurchasesUpdatedListener { billingResult, purchases ->
                if (billingResult.responseCode == 0 && purchases != null) {
                    for (purchase in purchases) {
                        // Each purchase reaches onConsume before onPurchase and before any
                        // acknowledgement starts.
                        listener?.onConsume(purchase);
                        notifyPurchase(skuType(purchase.sku), purchase)
                        when {
                            // State 1 (purchased) is acknowledged only for SKUs that skuType
                            // classifies as "inapp". State 2 (pending) is only logged, and other
                            // states get no action.
                            purchase.purchaseState == 1 -> {
                                if ("inapp" == skuType(purchase.sku)) {
                                    acknowledgePurchase(purchase)
                                }
                            }

                            purchase.purchaseState == 2 -> {
                                log("付款中的订单 google orderId=${purchase.orderId}  \n  MyOrderId = ${purchase.accountIdentifiers?.obfuscatedProfileId}")

                            }
                        }
                    }
                } else if (billingResult.responseCode == 1) {
                    listener?.onPending()
                } else {
                    listener?.onError(billingResult.responseCode)
                }
            }
        }




    /**
     * "inapp" purchases are forwarded every time, subscriptions only while unacknowledged. Each
     * connection's replay therefore repeats onPurchase for every one-time item still owned.
     */
    private fun notifyPurchase(
        skuType: String?,
        purchase: Purchase
    ) {
        if ("inapp" == skuType) {
            listener?.onPurchase(purchase, skuType)
        } else if ("subs" == skuType &&
            !purchase.isAcknowledged
        ) {
            listener?.onPurchase(purchase, skuType)
        }
    }

    /**
     * 否者  返回 null
     */
    fun skuType(sku: String): String? {
        // The inapp set is checked first, so a SKU found in both sets reports "inapp".
        if (inAppSkus.contains(sku)) {
            return "inapp"
        }
        if (subsSkus.contains(sku)) {
            return "subs"
        }
        return null
    }

    /**
     * suspend 函数
     */
    suspend fun fillCommodityPrices(
        commodities: List<MariCommoditie>
    ) {
        // Results are matched back by SKU id through this map rather than by position. Items
        // without a uid are not queried.
        val indexMap = ArrayMap<String, MariCommoditie>()
        val productIds = ArrayList<String>()
        val size = commodities.size
        for (index in 0 until size) {
            val commoditie = commodities[index]
            if (commoditie.uid != null) {
                productIds.add(commoditie.uid!!)
                indexMap[commoditie.uid!!] = commoditie
            }
        }
        // This also records the ids in the inapp set.
        val skuDetails2 = queryInAppSkuDetails(productIds)
        if (skuDetails2 == null || !skuDetails2.skuDetailsList.isNotEmpty()) {
            return
        }
        val mariSkuDetails = skuDetails2.skuDetailsList
        // The result count must equal the full list size, including items without a uid. Example:
        // three commodities with one null uid query two ids, so a two-item result is rejected and
        // nothing is filled.
        if (mariSkuDetails == null || mariSkuDetails.size != commodities.size) {
            return
        }
        for (index in 0 until size) {
            val mariSkuDetail = mariSkuDetails[index]
            // priceAmountMicros is millionths of the currency unit, so dividing by 10000 keeps
            // hundredths. For example, 1,990,000 (1.99) becomes 199, and any remainder is
            // truncated.
            indexMap[mariSkuDetail.sku]?.price = mariSkuDetail.priceAmountMicros / 10000
            indexMap[mariSkuDetail.sku]?.currency = mariSkuDetail.priceCurrencyCode
        }
    }

    /**
     * Same flow as fillCommodityPrices, keyed by cid. It also queries through
     * queryInAppSkuDetails, so the type is "inapp" and the cids join the inapp set.
     */
    suspend fun fillSubPrices(
        subs: List<MariSubCommoditie>
    ) {
        val indexMap = ArrayMap<String, MariSubCommoditie>()
        val productIds = ArrayList<String>()
        val size = subs.size
        for (index in 0 until size) {
            val commoditie = subs[index]
            if (commoditie.cid != null) {
                productIds.add(commoditie.cid!!)
                indexMap[commoditie.cid!!] = commoditie
            }
        }

        val skuDetails2 = queryInAppSkuDetails(productIds)

        if (skuDetails2 == null || !skuDetails2.skuDetailsList.isNotEmpty()) {
            return
        }
        val skuDetails = skuDetails2.skuDetailsList
        if (skuDetails == null || skuDetails.size != subs.size) {
            return
        }
        for (index in 0 until size) {
            val skuDetail = skuDetails[index]
            indexMap[skuDetail.sku]?.price = skuDetail.priceAmountMicros / 10000
            indexMap[skuDetail.sku]?.currency = skuDetail.priceCurrencyCode
        }
    }

    /**
     * Never starts a connection, unlike ensureConnected.
     */
    fun isReady(): Boolean {
        return billingClient != null && billingClient!!.isReady()
    }


    /**
     * Only the first failure in a row posts the connect-error event. Every failure posts a
     * reconnect event delayed by 5 seconds times the count; for example, the third failure in a
     * row waits 15000 ms.
     */
    private fun scheduleReconnect() {
        if (reconnectCount == 0) {

            LiveEventBus.get<Int>("GOOGLE_BILLING_CONNECT_ERROR").post(1)
        }
        reconnectCount++

        LiveEventBus.get<Int>("GOOGLE_BILLING_RECONNECT")
            .postDelay(1, (5 * reconnectCount).toLong() * 1000L)
    }

    /**
     * A null result (no client) schedules a retry and shows the init-failure toast. Code 0 with
     * details opens the purchase screen, and code 0 without details shows goods-not-found. Other
     * codes go to onError.
     */
    private fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetailsResult?,
        orderId: String,
        account: String
    ) {
        if (skuDetails == null) {
            scheduleReconnect()
            ToastHelper.show(
                activity,
                StringRes.mari_recharge_google_billing_init_failure
            )
            return
        } else if (skuDetails.billingResult.responseCode == 0) {

            if (skuDetails.skuDetailsList.isNotEmpty()) {
                val billingParams =
                    BillingFlowParams.newBuilder()
                        .setObfuscatedProfileId(orderId)
                        .setObfuscatedAccountId(account)
                        .setSkuDetails(skuDetails.skuDetailsList!![0])
                        .build()

                val launchBillingFlow = billingClient!!.launchBillingFlow(activity, billingParams)
                // Code 7 means the item is already owned; no other launch code is checked. The
                // purchase outcome itself arrives through purchasesUpdatedListener.
                if (launchBillingFlow.responseCode == 7) {
                    log("购买失败，因为该物品已被拥有")
                    ToastHelper.show(
                        activity,
                        StringRes.mari_recharge_google_billing_pending
                    )
                }

            } else {
                log("商品id 不对  orderId=${orderId}")
                ToastHelper.show(
                    activity,
                    StringRes.mari_recharge_google_billing_goods_not_find
                )
            }
        } else {
            listener?.onError(skuDetails.billingResult.responseCode);
        }

    }

    /**
     * 发起谷歌支付
     */
    fun startPurchase(
        activity: FragmentActivity,
        skuId: String,
        orderId: String,
        account: String
    ) {
        // Does not wait for a connection. When the client is not ready, it posts the retry event
        // and shows a toast instead.
        if (!isReady()) {
            scheduleReconnect()
            ToastHelper.show(
                activity,
                StringRes.mari_recharge_google_billing_init_failure
            )
            return
        }
        // The activity's lifecycle scope drops the query and launch if the activity is destroyed
        // first.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val skuList = ArrayList<String>();
            skuList.add(skuId);
            val skuDetails = queryInAppSkuDetails(skuList)
            launchBillingFlow(
                activity,
                skuDetails,
                orderId,
                account
            )
        }
    }

    /**
     * The SKUs are recorded before querying, so later updates classify them as "inapp" even if the
     * query fails.
     */
    suspend fun queryInAppSkuDetails(list: ArrayList<String>): SkuDetailsResult? {
        //先保存上
        inAppSkus.addAll(list);
        //查询
        return querySkuDetails(list, "inapp")
    }

    /**
     * Returns null when not connected (a connection attempt is then started), when the query
     * fails, or when nothing is owned. Each purchase goes to notifyPurchase with the requested
     * type, not skuType, so it reaches the listener even if its SKU is in neither set.
     */
    fun queryPurchases2(skuType: String): List<Purchase>? {
        if (!ensureConnected()) {
            return null
        }
        val purchasesResult = billingClient!!.queryPurchases(skuType)
        if (purchasesResult == null || purchasesResult.responseCode != 0) {
            return null
        }
        val purchases = purchasesResult.purchasesList
        if (purchases.isNotEmpty()) {
            for (purchase in purchases!!) {
                notifyPurchase(skuType, purchase)
                // Every purchased inapp item is sent to acknowledgePurchase on each replay,
                // whether already acknowledged or not.
                if (purchase.purchaseState == 1) {
                    if ("inapp" == skuType) {
                        acknowledgePurchase(purchase)
                    }
                } else {
                    log("未支付的订单:googleOrderId = ${purchase.orderId}      myOrderId=${purchase.accountIdentifiers?.obfuscatedProfileId}")
                }
            }
            return purchases
        } else {
            log("没有已经购买并未消耗的商品or 未确定的订阅")
            return null
        }
    }

    /**
     * The returned list is discarded; only the listener and the acknowledgements see the
     * purchases.
     */
    fun queryInAppPurchases() {
        queryPurchases2("inapp")
    }

    fun queryActiveSubs(): List<Purchase>? {
        return queryPurchases2("subs")
    }

    /**
     * Queries on IO and returns null when there is no client.
     */
    suspend fun querySkuDetails(
        skuList: ArrayList<String>,
        type: String
    ): SkuDetailsResult? {
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(
            skuList
        )
            .setType(type)
        return withContext(Dispatchers.IO) {
            if (billingClient == null) {
                null
            } else billingClient!!.querySkuDetails(
                params.build()
            )
        }
    }

    /**
     * Only a ready client is ended and cleared, so a later init builds a fresh one. A client that
     * is still connecting is kept.
     */
    fun disconnect() {
        if (isReady()) {
            billingClient?.endConnection()
            billingClient = null;
        }
    }
}
