/*
 * Backs a recharge screen. Both actions set the shared counter to 1, and navigateAction first
 * opens the VIP recharge route through ARouter. RechargeBindings holds the data-bound values.
 */
package app.pay.order2

import android.text.SpannableStringBuilder
import app.base.control.BaseControlState
import app.databinding.BR
import app.livedata.ObservableValue
import com.alibaba.android.arouter.launcher.ARouter

class RechargeViewModel : CheckoutViewModel() {

    private val bindingsLazy = lazy { RechargeBindings() }

    /**
     * Built on the first read of counter.
     */
    private val counterLazy = lazy { ObservableValue<Int>() }

    val bindings: RechargeBindings
        get() = bindingsLazy.value

    val counter: ObservableValue<Int>
        get() = counterLazy.value

    val toggleAction: () -> Unit = {
        counter.value = 1
    }

    // 创建后未被调用的回调
    val navigateAction: () -> Unit = {
        ARouter.getInstance().build("/recharge/vip").navigation()
        counter.value = 1
    }


    class RechargeBindings : BaseControlState() {
        /**
         * The initializer writes the field directly, so no change is raised at construction. Later
         * assignments notify bound views.
         */
        var agreed: Boolean? = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.agreed)
            }
        var remark: SpannableStringBuilder? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.remark)
            }
    }
}
