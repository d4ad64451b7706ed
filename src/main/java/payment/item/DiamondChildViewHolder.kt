/*
 * Holds the views of one diamond commodity row inside an expanded payment group. Each view is
 * looked up by id only on first access and then reused. showLine hides the divider on the last
 * row.
 */
package payment.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralalin.marilive.R.id as IdRes
import app.widget.expandable.holder.ExpandableViewHolder

class DiamondChildViewHolder(itemView: View) : ExpandableViewHolder(itemView) {
    val diamondNumber: TextView by lazy { itemView.findViewById(IdRes.tv_diamond_number) }
    val diamondPrice: TextView by lazy { itemView.findViewById(IdRes.tv_diamond_price) }
    val layout: ConstraintLayout by lazy { itemView.findViewById(IdRes.cl_layout) }
    val diamondBonus: TextView by lazy { itemView.findViewById(IdRes.tv_diamond_bonus) }
    val diamondIcon: ImageView by lazy { itemView.findViewById(IdRes.iv_diamonds_icon) }
    val firstTopUpTips: ImageView by lazy { itemView.findViewById(IdRes.mari_diamonds_firsttopup_tips) }
    val vipDays: TextView by lazy { itemView.findViewById(IdRes.tv_diamond_vipdays) }
    val hotText: ImageView by lazy { itemView.findViewById(IdRes.mari_diamonds_hot_text) }
    val viewLine: View by lazy { itemView.findViewById(IdRes.mari_view_line) }

    /**
     * The divider shows for every index except one equal to size, and index 0 is checked first.
     * DiamondGroupAdapter passes itemCount - 1. With 4 children, size is 3, so only child 3 hides
     * the line. With a single child, size is 0, so child 0 matches the first branch and the line
     * stays visible.
     */
    fun showLine(i: Int, size: Int) {
        when (i) {
            0 -> this.viewLine.visibility = View.VISIBLE
            size -> this.viewLine.visibility = View.GONE
            else -> this.viewLine.visibility = View.VISIBLE
        }
    }
}
