/*
 * Shows gift diamond commodities in the mari_item_gift_diamonds_recharge row. A CheckoutViewModel
 * is bound as viewModel and each MariCommoditie as data. All other list handling comes from
 * BaseBindingListAdapter.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.CommodityItem
import app.pay.order2.CheckoutViewModel
import com.dralalin.modulemaripay.data.model.MariCommoditie

class DiamondGiftItemAdapter : BaseBindingListAdapter<MariCommoditie, CommodityItem, CheckoutViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_item_gift_diamonds_recharge

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.data
}
