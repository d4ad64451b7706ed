/*
 * Holds checkout state for a pay-method screen. applyPayMethod prepares the received pay method
 * off the main thread, then publishes it and picks what the screen shows first. Price filling and
 * currency defaults run on the IO dispatcher, and every state write happens after switching back
 * to Main. CommodityActions and PayFlowStates are created lazily on first access and belong to
 * this view model, so the actions write into these states and into the inherited holders.
 */
package app.pay.order2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.ObservableValue
import app.pay.pricing.BillingManager
import app.util.isNotEmpty
import app.util2.EventTracker
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariCountrys
import com.dralalin.modulemaripay.data.model.MariOrderIdEntity
import com.dralalin.modulemaripay.data.model.MariPayMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MariPayViewModel : CheckoutViewModel() {

    // 回调方法封装
    private val actionsLazy = lazy { CommodityActions() }

    // 页面业务状态
    private val statesLazy = lazy { PayFlowStates() }

    val actions: CommodityActions
        get() = actionsLazy.value

    val states: PayFlowStates
        get() = statesLazy.value

    /**
     * Does nothing when the country list is empty. In each country, only payments with payType 3
     * are touched.
     */
    override fun applyPayMethod(payMethod: MariPayMethod, success: Boolean) {
        if (payMethod.countrys.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                for (i in 0 until (payMethod.countrys?.size ?: 0)) {
                    val payments = payMethod.countrys?.get(i)?.payments
                    for (j in 0 until (payments?.size ?: 0)) {
                        if (payments!![j].payType == 3) {
                            val commodities = payments[j].commodities
                            if (commodities != null) {
                                BillingManager.getInstance().fillCommodityPrices(commodities)
                            }
                            // 未设置币种的商品使用所属国家的币种
                            payments[j].commodities?.forEach {
                                // This runs after the price fill, so only commodities still
                                // lacking a currency get their country's currency.
                                if (it.currency == null) {
                                    it.currency = payMethod.countrys?.get(i)!!.currency
                                }
                            }
                        }
                    }
                }

                // The loops above finish before this block runs, so observers only ever see
                // commodities that are already filled.
                withContext(Dispatchers.Main) {
                    this@MariPayViewModel.payMethod = payMethod
                    // 国家数量大于1时标记为开启
                    states.enabledState.value = (payMethod.countrys?.size ?: 0) >= 2
                    // 取第一个国家
                    val country = payMethod.countrys?.firstOrNull()
                    if (country != null) {
                        countryCode = country.countryCode
                        val payMents = country.payments
                        val hope = payMents?.size ?: 0

                        // 只有一个支付方式且类型为3，并且未开启时直接选中该支付方式
                        if (payMents != null && hope == 1 && payMents[0].payType == 3 && states.enabledState.value == false) {
                            // Example: one country whose only payment has payType 3 posts that
                            // payment directly. With two countries, enabledState is true, so the
                            // first country is posted instead, even in that case.
                            liveDataHolder.paymentLive.postValue(payMents[0])
                        } else {
                            states.countryState.postValue(country)
                        }
                    }
                }
            }
        }
    }

    inner class CommodityActions {
        val clickAction: () -> Unit = {
            states.countState.value = 1
        }

        val selectAction: (MariCommoditie) -> Unit = select@{
            viewStateHolder.notifyWarning(it.uid)
            EventTracker.instance.reportDiamondsRecharge(it.uid)
            // The warning and tracking calls above run even when uid is null. Only the selection
            // and the payment steps are skipped.
            val productId = it.uid ?: return@select
            // 处理点击某个商品事件
            selectedCommodity = it
            val liveDataValue = liveDataHolder.paymentLive.value
            // When a payType 3 payment is already chosen, the commodity is only selected.
            // Otherwise the payment is submitted at once.
            if (liveDataValue?.payType == 3) {
                commodityHandler.selectUid(productId)
            } else {
                submitPayment(productId)
            }
        }
    }


    /**
     * Each state holder is built only when it is first accessed, through its lazy delegate.
     */
    class PayFlowStates {

        val countState: ObservableValue<Int> by lazy {
            ObservableValue<Int>()
        }

        val refreshState: ObservableValue<Int> by lazy {
            ObservableValue<Int>()
        }

        val enabledState: ObservableValue<Boolean> by lazy {
            ObservableValue<Boolean>()
        }

        val orderState: ObservableValue<MariOrderIdEntity> by lazy {
            ObservableValue<MariOrderIdEntity>()
        }

        // 国家状态
        val countryState: MutableLiveData<MariCountrys> by lazy {
            MutableLiveData<MariCountrys>()
        }
    }
}
