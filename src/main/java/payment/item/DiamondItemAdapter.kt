/*
 * Shows MariCommoditie diamond cards with the mari_dialog_diamonds_item layout. A
 * CheckoutViewModel is bound as viewModel and each commodity as data.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.CommodityCardBinding
import app.pay.order2.CheckoutViewModel
import com.dralalin.modulemaripay.data.model.MariCommoditie

class DiamondItemAdapter : BaseBindingListAdapter<MariCommoditie, CommodityCardBinding, CheckoutViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_dialog_diamonds_item

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.data
}
