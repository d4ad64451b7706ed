package app.core.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose items are held by [differ] and whose rows come from the provider registered
 * for each item's class.
 */
class ChatAdapter<T : Any>(callback: DiffUtil.ItemCallback<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, callback)

    private val types = ArrayList<Class<*>>()
    private val providers = ArrayList<BaseMessageProvider<*, *>>()

    fun registerItemType(type: Class<*>, provider: BaseMessageProvider<*, *>) {
        types.add(type)
        providers.add(provider)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        return types.indexOfFirst { it.isInstance(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        providers[viewType].onCreateViewHolder(parent.context, parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val provider = providers[getItemViewType(position)] as BaseMessageProvider<T, RecyclerView.ViewHolder>
        provider.onBind(holder, differ.currentList[position])
    }
}
