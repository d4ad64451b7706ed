/*
 * Shows payment methods as expandable groups whose children are diamond commodities, and keeps at
 * most one group open through the expand listener set in init. Child binding fills the count,
 * bonus, VIP days, price and icon from each MariCommoditie. Tapping a child reports that group's
 * payment and the commodity to listener. Group binding loads the payment icon and picks a top,
 * middle or bottom background by index against paymentGroups.
 */
package payment.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ImageLoader
import com.dralalin.marilive.R.drawable as DrawableRes
import com.dralalin.marilive.R.layout as LayoutIds
import com.dralalin.marilive.R.string as StringRes
import app.pay.pricing.DiamondIconMapper
import app.pay.pricing.PriceFormatter
import app.widget.expandable.ExpandableAdapter
import app.widget.expandable.listener.OnGroupExpandListener
import app.widget.expandable.model.ExpandableGroup
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariExpandablePayment

/**
 * 保持钻石的Group-Adapter
 */
class DiamondGroupAdapter(payments: List<MariExpandablePayment>) :
    ExpandableAdapter<PaymentViewHolder, DiamondChildViewHolder>(payments) {
    /**
     * The group expanded most recently. It is not cleared on collapse, because onGroupCollapsed
     * does nothing.
     */
    var selectedItem: ExpandableGroup<*>? = null
    /**
     * Receives child taps. While it is null, taps are ignored through the safe call.
     */
    var listener: SelectionListener? = null
    /**
     * Used only to find the last group index when choosing the bottom background.
     */
    private val paymentGroups = payments

    init {
        setOnGroupExpandListener(object : OnGroupExpandListener {
            override fun onGroupCollapsed(group: ExpandableGroup<*>?) {}

            // If a different group is still open, it is collapsed before the new one is recorded.
            // For example, with A open, expanding B collapses A and sets selectedItem to B.
            // Collapsing B and expanding it again finds group == selectedItem, so nothing is
            // collapsed.
            override fun onGroupExpanded(group: ExpandableGroup<*>?) {
                if (null != selectedItem) {
                    if (group != selectedItem && isExpanded(selectedItem)) {
                        collapseGroup(selectedItem)
                    }
                }
                selectedItem = group
            }
        })
    }

    override fun onBindChildViewHolder(childViewHolder: DiamondChildViewHolder?, groupIndex: Int, expandable: ExpandableGroup<*>?, childIndex: Int) {
        if (expandable is MariExpandablePayment) {
            val item = expandable.items?.get(childIndex) as MariCommoditie
            childViewHolder?.diamondNumber?.text = item.value
            // The bonus, VIP days, first top-up and hot branches set visibility both ways. This
            // keeps a holder that is bound again for another item from keeping the earlier item's
            // state.
            if (item.bonus > 0) {
                childViewHolder?.diamondBonus?.text = childViewHolder?.itemView?.resources?.getString(StringRes.mari_recharge_send_money, item.bonus.toString())
                childViewHolder?.diamondBonus?.visibility = View.VISIBLE
            } else {
                childViewHolder?.diamondBonus?.visibility = View.GONE
            }
            if (item.vipDays > 0) {
                childViewHolder?.vipDays?.text = childViewHolder?.itemView?.resources?.getString(StringRes.mari_recharge_send_days, item.vipDays.toString())
                childViewHolder?.vipDays?.visibility = View.VISIBLE
            } else {
                childViewHolder?.vipDays?.visibility = View.GONE
            }
            if (item.isVipForFirstTopUp) {
                childViewHolder?.firstTopUpTips?.visibility = View.VISIBLE
            } else {
                childViewHolder?.firstTopUpTips?.visibility = View.GONE
            }
            // Only the 280 amount gets the hot label and the highlighted background. Every other
            // amount gets the normal background.
            if (item.value?.toInt() == 280) {
                childViewHolder?.hotText?.visibility = View.VISIBLE
                childViewHolder?.layout?.setBackgroundResource(DrawableRes.mari_diamond_item_frist_bg)
            } else {
                childViewHolder?.hotText?.visibility = View.GONE
                childViewHolder?.layout?.setBackgroundResource(DrawableRes.mari_diamond_item_normal_bg)
            }
            // A null currency is passed to the formatter as an empty string.
            childViewHolder?.diamondPrice?.text = PriceFormatter.instance.formatPrice(item.currency ?: "", item.price)
            // Passing itemCount - 1 makes the last child's index match showLine's size branch, so
            // the last row has no divider.
            childViewHolder?.showLine(childIndex, expandable.itemCount - 1)
            // The icon is picked from the numeric amount. When value is null, no icon is loaded
            // and the view keeps whatever it showed before.
            val value = item.value?.toInt()
            if (null != value) {
                ImageLoader.loadResource(childViewHolder?.itemView?.context!!, childViewHolder?.diamondIcon!!, DiamondIconMapper.instance.iconForAmount(value))
            }
            // The click reports the group's payment together with this child's commodity.
            childViewHolder?.layout?.setOnClickListener {
                listener?.onSelect(expandable.payment, item)
            }
        }
    }

    override fun onBindGroupViewHolder(groupViewHolder: PaymentViewHolder?, groupIndex: Int, expandable: ExpandableGroup<*>?) {
        if (expandable is MariExpandablePayment) {
            groupViewHolder?.let {
                groupViewHolder.paymentIcon?.let { it1 ->
                    ImageLoader.loadUrl(groupViewHolder.itemView.context, it1, expandable.payment.payIconPath ?: "")
                }
            }
            // The line is reset to visible first because index 0 hides it, and a holder may later
            // be bound at another index.
            groupViewHolder?.viewLine?.visibility = View.VISIBLE
            // Index 0 gets the top background and the last index gets the bottom one. With a
            // single group, 0 is also size - 1, and the first branch wins, so the group gets the
            // top background.
            when (groupIndex) {
                0 -> {
                    groupViewHolder?.clLayout?.setBackgroundResource(DrawableRes.mari_diamonds_select_top_group_bg)
                    groupViewHolder?.viewLine?.visibility = View.GONE
                }
                paymentGroups.size - 1 -> groupViewHolder?.clLayout?.setBackgroundResource(DrawableRes.mari_diamonds_select_bottom_group_bg)
                else -> groupViewHolder?.clLayout?.setBackgroundResource(DrawableRes.mari_diamonds_select_group)
            }
        }
    }

    /**
     * The view is inflated with attachToRoot false, so the recycler can add it to parent itself.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): DiamondChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.mari_item_diamonds_child, parent, false)
        return DiamondChildViewHolder(view)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.mari_item_diamonds_group, parent, false)
        return PaymentViewHolder(view)
    }
}
