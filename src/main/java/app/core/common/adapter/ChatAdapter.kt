/*
 * Renders a list of mixed item classes by pairing each registered class with a provider in two
 * parallel lists. An index into either list names the same registration and serves as the view
 * type. getItemViewType turns an item into that index, and onCreateViewHolder and onBindViewHolder
 * hand the work to the provider at that index.
 */
package app.core.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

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
        @Suppress("UNCHECKED_CAST")
        provider.owner = this as ChatAdapter<Any>
    }

    /** Picks each item's provider by its class; unset, the first provider registered for the item's type. */
    private var resolver: ((Int, T) -> KClass<*>)? = null

    fun createBuilder(type: Class<out T>) = Builder(type)

    fun register(type: Class<out T>) = Builder(type)

    inner class Builder(private val type: Class<out T>) {
        // Every provider in one call is registered under the same class, so when there are
        // several, only a resolver can reach any but the first.
        fun setProviders(vararg list: BaseMessageProvider<*, *>) = apply { list.forEach { registerItemType(type, it) } }

        fun to(vararg list: BaseMessageProvider<*, *>) = setProviders(*list)

        fun setTypeResolver(pick: (Int, T) -> KClass<*>) {
            // There is one resolver for the whole adapter, and a later call from any Builder
            // replaces it.
            resolver = pick
        }

        fun withLinker(pick: (Int, T) -> KClass<*>) = setTypeResolver(pick)
    }

    val items: List<Any> get() = differ.currentList

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        // Without a resolver, the first registered class the item is an instance of wins. For
        // example, with types [Any, String] a String item goes to index 0, so subclasses must be
        // registered before their supertypes.
        val pick = resolver ?: return types.indexOfFirst { it.isInstance(item) }
        val kind = pick(position, item)
        return providers.indexOfFirst { it::class == kind }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        providers[viewType].onCreateViewHolder(parent.context, parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the position rather than read from the holder, so a
        // resolver runs again on each bind.
        val provider = providers[getItemViewType(position)] as BaseMessageProvider<T, RecyclerView.ViewHolder>
        provider.onBind(holder, differ.currentList[position])
    }
}
