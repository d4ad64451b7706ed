/*
 * Drives the subscription order flow. CountrySelectionState holds the chosen country, payment
 * model and commodity, and keeps payType and commodityId in step with them. ActionHandlers turn UI
 * events into order requests, and ResultHolder exposes results to observers. requestPayment
 * creates a sub order through OrderRepository; on success it either publishes the order (payType
 * 3) or opens the returned pay URL in an external app or an in-app web page. pay then starts a
 * billing purchase for a given order id, and the inherited boolEvent is set true during a request
 * and false after it.
 */
package app.pay.order2

import android.content.Intent
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentActivity
import app.base.ActivityStack
import app.base.BaseViewModel
import app.db.store.UserInfoStore
import app.livedata.ObservableValue
import app.net.callback.ErrorHandlingCallback
import app.databinding.BR
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.PendingOrderStore
import app.util2.DateUtils
import app.util2.EventTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.dralalin.modulemaripay.data.model.MariSubCountrys
import com.dralalin.modulemaripay.data.model.MariSubOrderEntity
import com.dralalin.modulemaripay.data.model.MariSubPayMentModel

class PayOrderViewModel : BaseViewModel() {

    /**
     * Bindable state; each setter notifies its BR property so data binding refreshes the view.
     */
    inner class CountrySelectionState : BaseObservable() {
        var countries: MariSubCountrys? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.countries)
            }
        var checked = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.checked)
            }
        var paymentModel: MariSubPayMentModel? = null
            set(value) {
                field = value
                // Choosing a model also fixes payType, falling back to 3 when the model or its
                // payType is null, so handleOrderResult then publishes the order instead of
                // opening a URL.
                payType = value?.payType ?: 3
                val action = value?.paymentName
                // Picks the first commodity, and the commodity setter then sets commodityId; for
                // example, commodities [c1, c2] gives commodityId = c1.cid, while a null or empty
                // list leaves commodity null and commodityId empty.
                commodity = value?.commodities?.let { if (it != null) it.firstOrNull() else null }
                notifyPropertyChanged(BR.paymentModel)
            }
        var commodity: MariSubCommoditie? = null
            set(value) {
                field = value
                commodityId = field?.cid ?: ""
                notifyPropertyChanged(BR.commodity)
            }
    }

    inner class ResultHolder {
        val orderResult: ObservableValue<MariSubOrderEntity> by lazy { ObservableValue() }
        val intState: ObservableValue<Int> by lazy { ObservableValue() }
    }

    inner class ActionHandlers {
        /**
         * Posts 1 to intState for observers of the results holder.
         */
        val onClose: () -> Unit = { results.intState.value = 1 }
        /**
         * Both branches end in requestPayment, which reads the current payType and commodityId.
         */
        val onRetry: () -> Unit = {
            if (payType != 3) {
                requestPayment()
            } else {
                retryPayment()
            }
        }
        /**
         * The model is set before the retry because its setter updates payType and commodityId,
         * which the request then reads.
         */
        val onPaymentSelected: (MariSubPayMentModel) -> Unit = {
            countrySelection.paymentModel = it
            onRetry.invoke()
        }
    }

    val countrySelection by lazy { CountrySelectionState() }
    val results by lazy { ResultHolder() }
    private var payType = 0
    var sourceTag = ""
    val actions by lazy { ActionHandlers() }
    var robotInfo: MariRobotInfoModel? = null
    private var commodityId = ""

    /**
     * With payType 3 the whole order goes to results.orderResult; any other type needs payInfo.url
     * and does nothing when it is null.
     */
    private fun handleOrderResult(it: MariSubOrderEntity) {
        if (payType == 3) {
            results.orderResult.value = it
        } else {
            val url = it.payInfo?.url
            if (url != null) {
                openPayUrl(url)
            }
        }
    }

    private fun openPayUrl(url: String) {
        val paymentModel = countrySelection.paymentModel
        val outside = paymentModel?.outside ?: 0
        // outside == 1: the payment URL is opened by an external app
        if (outside == 1) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ActivityStack.getInstance().currentActivity()?.startActivity(intent)
        } else {
            // Any other outside value, including a null model, loads the URL through the in-app
            // web_pay route.
            ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation()
        }
    }

    fun pay(activity: FragmentActivity, orderId: String) {
        // Clears the loading flag before handing off to BillingManager with the commodity set by
        // the last paymentModel.
        boolEvent.value = false
        BillingManager.getInstance().startPurchase(activity, commodityId, orderId, UserInfoStore.currentUser?.uid.toString())
    }

    private fun retryPayment() {
        requestPayment()
    }

    private fun requestPayment() {
        // Stays true while the order request runs; onSuccess or onFinish clears it.
        boolEvent.value = true
        OrderRepository.createSubOrder(commodityId, payType.toString(), countrySelection.paymentModel?.channelType ?: 0, countrySelection.countries?.countryCode.toString(), sourceTag, object : ErrorHandlingCallback<MariSubOrderEntity>() {
            override fun onSuccess(order: MariSubOrderEntity) {
                val robotInfo = robotInfo
                if (robotInfo != null) {
                    // Conversion is reported only when robotInfo was set by the caller.
                    EventTracker.reportRobotConversion(robotInfo.uid, robotInfo.page, commodityId)
                }
                boolEvent.value = false
                handleOrderResult(order)
                // Saves a pending-order record keyed by the returned oid, using the selected
                // commodity's price and currency, or 0 and empty when no commodity is selected.
                PendingOrderStore.savePendingOrder(CBPendingOrderBean(0L, order.oid, DateUtils.now(), 1, commodityId, countrySelection.commodity?.price ?: 0L, countrySelection.commodity?.currency ?: "", payType.toString()))
            }

            override fun onFinish() {
                boolEvent.value = false
            }
        })
    }
}
