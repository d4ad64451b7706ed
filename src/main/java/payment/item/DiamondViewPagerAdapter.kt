/*
 * Shows commodities in a pager row and highlights only position 2 with the special background.
 * Each row's own background is cached on the view so that other positions can restore it.
 */
package payment.item

import android.graphics.drawable.Drawable
import android.view.View
import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.drawable as DrawableRes
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.CommodityItem
import app.pay.order2.MariPayViewModel as RechargeViewModel
import com.dralalin.modulemaripay.data.model.MariCommoditie

class DiamondViewPagerAdapter : BaseBindingListAdapter<MariCommoditie, CommodityItem, RechargeViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.mari_item_diamonds_vp_recyclerview

    override fun getViewModelVariableId(): Int = BR.handler

    override fun getItemVariableId(): Int = BR.commodity

    /**
     * The original background is stored on first bind in a tag keyed by cl_layout, wrapped in a
     * one-element array. Wrapping lets a null background be cached too, since the tag is null only
     * while nothing is stored. Setting a resource at position 2 replaces the background. When the
     * view is rebound at another position, it gets the cached drawable back instead of keeping the
     * highlight.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val clLayout = holder.itemView.findViewById<View>(IdRes.cl_layout)
        val defaultBg = clLayout.getTag(IdRes.cl_layout) as? Array<*>
            ?: arrayOf(clLayout.background).also { clLayout.setTag(IdRes.cl_layout, it) }
        if (position == 2) {
            clLayout.setBackgroundResource(DrawableRes.mari_diamond_item_frist_bg)
        } else {
            clLayout.background = defaultBg[0] as? Drawable
        }
    }
}
