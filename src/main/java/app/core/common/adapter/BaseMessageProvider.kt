package app.core.common.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and binds the rows of one item type in a [ChatAdapter].
 */
abstract class BaseMessageProvider<T, VH : RecyclerView.ViewHolder> {

    /** The adapter this provider is registered with. */
    internal var owner: ChatAdapter<Any>? = null

    fun getHost(): ChatAdapter<Any> = owner!!

    fun getAdapter(): ChatAdapter<Any> = getHost()

    fun getSourceType(): ChatAdapter<Any> = getHost()

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): VH

    open fun onBind(holder: VH, item: T) = onBindViewHolder(holder, item)

    open fun onBindViewHolder(holder: VH, item: T) = bind(holder, item)

    open fun bind(holder: VH, item: T) {}
}
