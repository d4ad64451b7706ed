/*
 * Drives a checkout screen: PaymentState holds the chosen country, payment model and commodity,
 * and its setters push payType and commodityId into the view model while notifying bound views.
 * PaymentActions handles UI callbacks, and choosing a model stores it and confirms, which creates
 * an order through OrderRepository. On success, any payType other than 3 opens the returned pay
 * URL, type 3 publishes the order on orderEvent, and the order is saved as pending. startPay then
 * passes an order id and the current commodityId to BillingManager.
 */
package app.pay.order2

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import app.base.ActivityStack
import app.base.BaseViewModel
import app.databinding.BR
import app.net.callback.ErrorHandlingCallback
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.PendingOrderStore
import app.db.store.UserInfoStore
import app.util2.DateUtils
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariCountrys
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariPayMentModel
import app.base.control.BaseControlState
import app.livedata.ObservableValue

class PaymentViewModel : BaseViewModel() {

    val actions by lazy { PaymentActions() }

    inner class PaymentActions {

        val onShowDialog : () -> Unit = {
            events.stepEvent.value = 1
        }

        /**
         * The model must be stored first, because its setter updates payType and commodityId,
         * which onConfirm reads right after.
         */
        val onModelSelected : (MariPayMentModel) -> Unit = {

            paymentState.payModel = it

            onConfirm()
        }

        /**
         * 订单失败重试
         */
        val onRetry : () -> Unit = {
            events.retryEvent.value = 1
        }


        /**
         * 支付确认
         */
        val onConfirm: () -> Unit = {
            if (payType != 3) {
                // Both branches end in submitOrder using the commodityId already held.
                submitOrder()
            } else {
                submitWithCommodity(commodityId)
            }
        }
    }

    inner class PaymentState : BaseControlState() {
        var countrys : MariCountrys? = null
            set(value) {
                field = value
                notifyFieldChanged(BR.countrys)
            }

        var payModel : MariPayMentModel? = null
            set(value) {
                field = value
                // A null model or a null payType yields 3, which later selects the orderEvent path
                // instead of opening a pay URL.
                payType = value?.payType?: 3
                // Assigning commodity runs its setter, so commodityId becomes the first
                // commodity's uid, or "" when the list is empty or null.
                commodity = value?.commodities?.firstOrNull()
                notifyFieldChanged(BR.payModel)
            }
        var agreed:Boolean = false
            set(value) {
                field = value
                notifyFieldChanged(BR.agreed)
            }
        
        fun notifyRetry(rebuild: Boolean) {
            notifyFieldChanged(BR.retry)
        }

        var commodity : MariCommoditie? = null
            set(value) {
                field = value
                commodityId = value?.uid?: ""
                notifyFieldChanged(BR.commodity)
            }
    }

    val paymentState by lazy { PaymentState() }

    val events by lazy { PaymentEvents() }

    inner class PaymentEvents {
        val orderEvent by lazy { ObservableValue<MariOrderIdEntity>() }
        val stepEvent by lazy { ObservableValue<Int>() }
        val retryEvent by lazy { ObservableValue<Int>() }
    }

    /**
     * Stays 0 until a payment model is set, and 0 takes the same path as any type other than 3.
     */
    private var payType: Int = 0

    var extraParam = "";

    private var commodityId: String = ""

    /**
     * 统一下单
     */
    private fun submitOrder() {
        // Set to true before the request, and the callback's onFinish posts false, so it tracks
        // the order request while it is in flight.
        boolEvent.value = true

        val paymentModel = paymentState.payModel

        OrderRepository
            .createOrder(
                commodityId, payType,
                paymentModel?.channelType?: 0,
                paymentState.countrys?.countryCode.toString(),
                extraParam,
                object : ErrorHandlingCallback<MariOrderIdEntity>() {
                    override fun onFinish() {
                        boolEvent.postValue(false)
                    }

                    override fun onSuccess(data: MariOrderIdEntity) {
                        dispatchOrderResult(data)

                        // Recorded after dispatch with the commodity's price and currency, falling
                        // back to 0 and "" when no commodity is selected.
                        PendingOrderStore.savePendingOrder(
                            CBPendingOrderBean(
                                oid = data.uid,
                                creationTime = DateUtils.now(),
                                type = 1,
                                productId = commodityId,
                                amount1 = paymentState.commodity?.price?:0,
                                currency = paymentState.commodity?.currency?:"",
                                channelType = payType.toString()
                            )
                        )
                    }
                }
            )
    }

    /**
     * 不同支付方式的处理
     */
    private fun dispatchOrderResult(data: MariOrderIdEntity) {

        if (payType != 3) {

            //网页支付
            val url = data.payInfo?.url
            // When payInfo has no URL, nothing is opened.
            if (url != null) {
                openPayUrl(url)
            }

        } else {
            events.orderEvent.value = data
        }
    }

    /**
     * 打开链接
     */
    fun openPayUrl(url: String) {
        if (paymentState.payModel?.outside == 1) { //拉起系统浏览器
            val uri = Uri.parse(url);
            val intent = Intent(Intent.ACTION_VIEW, uri);
            // If no current activity is tracked, the intent is not started.
            ActivityStack.getInstance().currentActivity()?.startActivity(intent);
        } else {
            // Otherwise the URL is passed to the in-app web pay route as the web_url extra.
            ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation();
        }
    }

    /**
     * 支付发起
     */
    fun startPay(activity: FragmentActivity, orderId: String) {
        // Uses the stored commodityId, so a payment model or submitWithCommodity must have set it
        // beforehand.
        BillingManager.getInstance().startPurchase(
            activity, commodityId, orderId,
            UserInfoStore.getCurrentUser()?.uid.toString())
    }

    /**
     * 下单
     */
    fun submitWithCommodity(cid: String) {
        // Replaces the commodity chosen through payModel for this order and for later ones.
        commodityId = cid
        submitOrder()
    }
}
