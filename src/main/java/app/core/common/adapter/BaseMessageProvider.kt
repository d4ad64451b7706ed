package app.core.common.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and binds the rows of one item type in a [ChatAdapter].
 */
abstract class BaseMessageProvider<T, VH : RecyclerView.ViewHolder> {

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): VH

    abstract fun onBind(holder: VH, item: T)
}
