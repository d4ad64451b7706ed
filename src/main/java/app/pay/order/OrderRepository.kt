/*
 * Wraps OrderApi calls that load pay methods, create one-off and subscription orders, submit
 * Google Play purchases and poll pending orders. Each call gets the service from RetrofitManager
 * and enqueues the request with the caller's callback. If getService returns null, the request is
 * not sent and the callback never runs. createOrder, googlePay and createSubOrder share one params
 * map, which each of them clears and refills. checkOrder instead builds its own lookup map and
 * hands it to PendingOrderCallback, which reports confirmed orders and removes stale ones from
 * PendingOrderStore.
 */
package app.pay.order

import app.core.RetrofitManager
import app.net.callback.ErrorHandlingCallback
import app.pay.order.api.OrderApi
import app.pay.pricing.PayAnalytics
import app.pay.pricing.PendingOrderStore
import app.util2.DateUtils
import app.util2.launchOnMain
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariOrderStatesBean
import com.dralalin.modulemaripay.data.model.MariPayMethod
import com.dralalin.modulemaripay.data.model.MariSubOrderEntity
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import androidx.collection.ArrayMap
import app.net.callback2.BaseResponse
import retrofit2.Call

object OrderRepository {

    /**
     * A single request body reused by the POST calls. Each of those calls clears it first, so keys
     * from an earlier request never carry over.
     */
    private val params = ArrayMap<String, Any>()

    /**
     * Requests one-off pay methods (isSubscription 0) priced in the given currency.
     * getGetSubPayMethod below is the subscription counterpart and sends 1.
     */
    fun getPayMethod(currency: String, observer: ErrorHandlingCallback<MariPayMethod>) {
        RetrofitManager.getInstance().getService(OrderApi::class.java)?.getPayMethod(
            isSubscription = 0,
            priceCurrencyCode = currency
        )
            ?.enqueue(observer)
    }

    fun getGetSubPayMethod(currency: String, observer: ErrorHandlingCallback<MariSubPayMethod>) {
        RetrofitManager.getInstance().getService(OrderApi::class.java)?.getSubPayMethod(
            isSubscription = 1,
            priceCurrencyCode = currency
        )
            ?.enqueue(observer)
    }

    /**
     * countryCode defaults to "ID" and referee to an empty string. payType is sent as an Int here
     * but as a String in createSubOrder.
     */
    fun createOrder(
        cid: String,
        payType: Int,
        channelType: Int = 0,
        countryCode: String = "ID",
        referee: String = "",
        observer: ErrorHandlingCallback<MariOrderIdEntity>
    ) {
        params.clear()
        params["cid"] = cid
        params["payType"] = payType
        params["countryCode"] = countryCode
        params["channelType"] = channelType
        params["referee"] = referee

        RetrofitManager.getInstance().getService(OrderApi::class.java)?.createOrder(params)
            ?.enqueue(observer)
    }

    /**
     * Pending orders are keyed by oid for the callback and joined into a comma-separated uid
     * query: oids 5 and 7 give "5,7". A duplicate oid keeps only the last bean in the map but
     * appears twice in the query. An empty list sends an empty query.
     */
    fun checkOrder(list: List<CBPendingOrderBean>) {
        val map = ArrayMap<Long, CBPendingOrderBean>(list.size)
        val uidsQueryStringBuilder = StringBuilder()
        list.forEachIndexed { index, cbPendingOrderBean ->
            map[cbPendingOrderBean.oid] = cbPendingOrderBean
            uidsQueryStringBuilder.append(cbPendingOrderBean.oid)
            if (index < list.size - 1) {
                uidsQueryStringBuilder.append(",")
            }
        }

        RetrofitManager.getInstance().getService(OrderApi::class.java)
            ?.getOrderStates(uidsQueryStringBuilder.toString())
            ?.enqueue(PendingOrderCallback(map))

    }

    /**
     * Sends the purchase data and its signature exactly as received.
     */
    fun googlePay(inAppPurchaseData: String, signature: String, observer: ErrorHandlingCallback<String>) {
        params.clear()
        params["inAppPurchaseData"] = inAppPurchaseData
        params["signature"] = signature
        RetrofitManager.getInstance().getService(OrderApi::class.java)?.submitGooglePay(params)
            ?.enqueue(observer)
    }

    fun createSubOrder(
        cid: String,
        payType: String,
        channelType: Int = 0,
        countryCode: String = "ID",
        referee: String = "",
        observer: ErrorHandlingCallback<MariSubOrderEntity>
    ) {
        params.clear()
        params["cid"] = cid
        params["payType"] = payType
        params["channelType"] = channelType
        params["countryCode"] = countryCode
        // isSub is the one field that createOrder does not send.
        params["isSub"] = 1
        params["referee"] = referee

        RetrofitManager.getInstance().getService(OrderApi::class.java)
            ?.createSubOrder(params)
            ?.enqueue(observer)
    }


    /**
     * Matches each returned state to its pending order by oid and ignores states whose oid is not
     * in the map.
     */
    class PendingOrderCallback(val orderList: ArrayMap<Long, CBPendingOrderBean>) :
        ErrorHandlingCallback<List<MariOrderStatesBean>>() {
        override fun onSuccess(body: List<MariOrderStatesBean>) {
            launchOnMain {

                val currentTimestamp = DateUtils.instance.now()
                body.forEach { state ->
                    val item = orderList[state.oid]
                    item?.let {
                        // Status 1 counts as a completed purchase, so the order is reported to
                        // analytics and removed. Any other status keeps the order until now minus
                        // creationTime exceeds 1000 × 60 × 35 = 2,100,000.
                        if (state.status == 1) {
                            PayAnalytics.instance.reportPurchase(item)
                            PendingOrderStore.instance.removePendingOrder(item)
                        } else {
                            // pending orders older than 35 minutes are dropped
                            if (currentTimestamp - item.creationTime > 1000 * 60 * 35L) {
                                PendingOrderStore.instance.removePendingOrder(item)
                            }
                        }
                    }
                }
            }
        }

        override fun onFinish() {

        }

        /**
         * Only delegates to the base handling. Nothing is removed from PendingOrderStore when the
         * request fails.
         */
        override fun onFailure(call: Call<BaseResponse<List<MariOrderStatesBean>>>, t: Throwable) {
            super.onFailure(call, t)
        }
    }
}
