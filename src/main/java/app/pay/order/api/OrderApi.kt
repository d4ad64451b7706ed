package app.pay.order.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariOrderStatesBean
import com.dralalin.modulemaripay.data.model.MariPayMethod
import com.dralalin.modulemaripay.data.model.MariSubOrderEntity
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import androidx.collection.ArrayMap
import retrofit2.Call
import retrofit2.http.Body as a
import retrofit2.http.GET as f_2
import retrofit2.http.POST as m_2
import retrofit2.http.Query as r

interface OrderApi {

    /**
     * The body is the shared params object from OrderRepository, refilled before each call.
     */
    @m_2("center/order/create")
    fun createOrder(@a params: ArrayMap<String, Any>): Call<BaseResponse<MariOrderIdEntity>>

    @m_2("center/order/create/sub")
    fun createSubOrder(@a params: ArrayMap<String, Any>): Call<BaseResponse<MariSubOrderEntity>>

    @m_2("pay/notice/gppay")
    fun submitGooglePay(@a params: ArrayMap<String, Any>): Call<BaseResponse<String>>

    /**
     * uids is the comma-joined oid list built by checkOrder, sent under the single key "uid".
     */
    @f_2("center/order")
    fun getOrderStates(@r("uid") uids: String): Call<BaseResponse<List<MariOrderStatesBean>>>

    /**
     * Shares this path with getPayMethod. Only isSubscription and the response type differ.
     */
    @f_2("pay/payment")
    fun getSubPayMethod(
        @r("isSubscription") isSubscription: Int = 1,
        @r("price_currency_code") priceCurrencyCode: String
    ): Call<BaseResponse<MariSubPayMethod>>

    @f_2("pay/payment")
    fun getPayMethod(
        @r("isSubscription") isSubscription: Int = 0,
        @r("price_currency_code") priceCurrencyCode: String
    ): Call<BaseResponse<MariPayMethod>>

}
