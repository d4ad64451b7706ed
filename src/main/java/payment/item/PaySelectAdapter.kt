/*
 * Shows MariPayMentModel payment methods in the mari_item_pay_select row. A PaymentViewModel is
 * bound as viewModel and each method as data.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.PaymentMethodBinding
import app.pay.order2.PaymentViewModel
import com.dralalin.modulemaripay.data.model.MariPayMentModel

class PaySelectAdapter : BaseBindingListAdapter<MariPayMentModel, PaymentMethodBinding, PaymentViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_item_pay_select

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.data
}
