/*
 * Shows MariSubCommoditie VIP items in the mari_dialog_vip_item layout. A VipViewModel is bound as
 * viewModel and each entry as item.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.SubCommodityItem
import app.pay.order2.VipViewModel
import com.dralalin.modulemaripay.data.model.MariSubCommoditie

class DiamondVipItemAdapter : BaseBindingListAdapter<MariSubCommoditie, SubCommodityItem, VipViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_dialog_vip_item

    override fun getViewModelVariableId(): Int = BR.viewModel

    override fun getItemVariableId(): Int = BR.item
}
