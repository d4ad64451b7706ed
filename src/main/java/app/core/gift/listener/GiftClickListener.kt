package app.core.gift.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on a gift of the panel's list; true when the tap was taken (a new gift picked).
 */
interface GiftClickListener {
    fun onGiftClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int): Boolean
}
