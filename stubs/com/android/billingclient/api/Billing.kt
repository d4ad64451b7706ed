// Stand-in for Google Play Billing 3.0 and billing-ktx, written for this project: the Play Store's
// billing service can't be had here. It answers unpaid: the client connects and is ready, there
// are no purchases and no product details, so no purchase ever completes. Only a test's own call
// (BillingClient.deliverPurchases) makes it report a purchase.
package com.android.billingclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Imitates Play Billing's client and value types: each builder only carries its fields into a
 * params object, BillingClient.Builder.build adds every client to a shared list that endConnection
 * removes it from, and deliverPurchases reaches the listeners of connected clients in that list.
 */
class BillingResult(val responseCode: Int)

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val orderId: String get() = json.optString("orderId")
    val sku: String get() = json.optString("productId")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseState: Int get() = json.optInt("purchaseState", 1)
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val accountIdentifiers: AccountIdentifiers
        get() = AccountIdentifiers(json.optString("obfuscatedAccountId"), json.optString("obfuscatedProfileId"))

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?) {
        val responseCode: Int get() = billingResult.responseCode
    }
}

class SkuDetails(val sku: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class AcknowledgePurchaseParams(val purchaseToken: String?) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String?) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class SkuDetailsParams(val skusList: List<String>, val skuType: String?) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type: String? = null
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails?, val accountId: String?, val profileId: String?) {
    class Builder {
        private var details: SkuDetails? = null
        private var accountId: String? = null
        private var profileId: String? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun setObfuscatedAccountId(id: String) = apply { accountId = id }
        fun setObfuscatedProfileId(id: String) = apply { profileId = id }
        fun build() = BillingFlowParams(details, accountId, profileId)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private var connected = false

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * Unlike Play Billing 3.0, whose build throws when no listener was set or
         * enablePendingPurchases was not called, this build accepts both cases and keeps a null
         * listener.
         */
        fun build() = BillingClient(listener).also { clients.add(it) }
    }

    fun isReady() = connected

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        Handler(Looper.getMainLooper()).post { listener.onBillingSetupFinished(BillingResult(OK)) }
    }

    fun endConnection() {
        connected = false
        clients.remove(this)
    }

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(BillingResult(OK), emptyList())

    /** No product details exist, so no billing flow can be offered. */
    fun launchBillingFlow(activity: android.app.Activity, params: BillingFlowParams) = BillingResult(ITEM_UNAVAILABLE)

    /**
     * The listener runs at once on the calling thread, whereas the real consumeAsync reports its
     * result later, asynchronously.
     */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        listener.onConsumeResponse(BillingResult(OK), params.purchaseToken ?: "")
    }

    companion object {
        const val OK = 0
        const val ITEM_UNAVAILABLE = 4
        private val clients = mutableListOf<BillingClient>()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** A test's own call: the connected clients hear of these purchases. */
        @JvmStatic fun deliverPurchases(purchases: List<Purchase>) {
            clients.filter { it.connected }.forEach { it.listener?.onPurchasesUpdated(BillingResult(OK), purchases) }
        }
    }
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams) = BillingResult(BillingClient.OK)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams) =
    SkuDetailsResult(BillingResult(BillingClient.OK), emptyList())
