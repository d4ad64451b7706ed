/*
 * Shows MariSubCommoditie VIP entries in the mari_item_vip_recyclerview row. A VipViewModel is
 * bound as viewModel and each entry as commodity.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.PayItemBinding
import app.pay.order2.VipViewModel
import com.dralalin.modulemaripay.data.model.MariSubCommoditie

class VipItemAdapter : BaseBindingListAdapter<MariSubCommoditie, PayItemBinding, VipViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_item_vip_recyclerview

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.commodity
}
