/*
 * Shows MariSubPayMentModel payment choices in the mari_item_vip_pay_select row. A
 * PayOrderViewModel is bound as viewModel and each choice as data.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.SubPaymentMethodBinding
import app.pay.order2.PayOrderViewModel
import com.dralalin.modulemaripay.data.model.MariSubPayMentModel

class VipPaySelectAdapter : BaseBindingListAdapter<MariSubPayMentModel, SubPaymentMethodBinding, PayOrderViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_item_vip_pay_select

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.data
}
