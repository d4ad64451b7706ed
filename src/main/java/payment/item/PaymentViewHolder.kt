/*
 * Caches a payment row's views and mirrors the holder's selection by toggling the selected state
 * of the diamonds icon and the row container, so both views always switch together.
 */
package payment.item

import adapter.holder.SelectableViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import payment.R

class PaymentViewHolder(itemView: View) : SelectableViewHolder(itemView) {

    /**
     * Each view is looked up once per holder on first access and reused across rebinds.
     */
    val paymentIcon by lazy { itemView.findViewById<ImageView>(R.id.iv_payment_icon)}
    val paymentName by lazy { itemView.findViewById<TextView>(R.id.tv_payment_name) }
    val diamondsIcon by lazy { itemView.findViewById<ImageView>(R.id.iv_diamonds_icon) }
    val clLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_layout) }
    val viewLine by lazy { itemView.findViewById<View>(R.id.view_line) }

    override fun deselect() {
        diamondsIcon.isSelected = false

        clLayout.isSelected = false
    }

    override fun select() {
        diamondsIcon.isSelected = true

        clLayout.isSelected = true
    }

}
