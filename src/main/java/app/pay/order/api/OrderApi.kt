/*
 * Declares the Retrofit endpoints for pay methods, order creation, Google Play purchase notices
 * and order status. Each returns a Call of BaseResponse, which OrderRepository enqueues with its
 * callbacks.
 */
package app.pay.order.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariOrderStatesBean
import com.dralalin.modulemaripay.data.model.MariPayMethod
import com.dralalin.modulemaripay.data.model.MariSubOrderEntity
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import androidx.collection.ArrayMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi {

    /**
     * The three POST endpoints send an ArrayMap as the request body, filled by OrderRepository.
     */
    @POST("center/order/create")
    fun createOrder(@Body params: ArrayMap<String, Any>): Call<BaseResponse<MariOrderIdEntity>>

    @POST("center/order/create/sub")
    fun createSubOrder(@Body params: ArrayMap<String, Any>): Call<BaseResponse<MariSubOrderEntity>>

    @POST("pay/notice/gppay")
    fun submitGooglePay(@Body params: ArrayMap<String, Any>): Call<BaseResponse<String>>

    /**
     * uids holds comma-separated order ids under the single query parameter uid.
     */
    @GET("center/order")
    fun getOrderStates(@Query("uid") uids: String): Call<BaseResponse<List<MariOrderStatesBean>>>

    /**
     * Both pay-method requests use pay/payment and differ only in isSubscription: 1 here and 0
     * below. This value also selects the response type.
     */
    @GET("pay/payment")
    fun getSubPayMethod(
        @Query("isSubscription") isSubscription: Int = 1,
        @Query("price_currency_code") priceCurrencyCode: String
    ): Call<BaseResponse<MariSubPayMethod>>

    @GET("pay/payment")
    fun getPayMethod(
        @Query("isSubscription") isSubscription: Int = 0,
        @Query("price_currency_code") priceCurrencyCode: String
    ): Call<BaseResponse<MariPayMethod>>

}
