/*
 * The item list lives in an AsyncListDiffer that must be assigned to differ. Until then every list
 * operation does nothing and the adapter reports no items. Changes are made by submitting whole
 * new lists, which the differ diffs and commits later, optionally running a callback once a list
 * is committed. Holders receive the view model at inflation and the item on each bind.
 */
package f.n.c.m

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer

/**
 * Adapter whose items are held by a list differ; binds each item and an optional view model.
 */
abstract class BaseDiffBindingAdapter<T, DB : ViewDataBinding, VM> : RecyclerView.Adapter<BaseDiffBindingAdapter.BindingHolder> {
    // items
    var differ: AsyncListDiffer<T>? = null

    @set:JvmName("viewModelValue")
    protected var viewModel: VM? = null

    fun setViewModel(viewModel: VM?) {
        this.viewModel = viewModel
    }

    constructor() : super()

    class BindingHolder(item: ViewDataBinding) : RecyclerView.ViewHolder(item.root) {
        var binding: ViewDataBinding = item
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun getItemVariableId(): Int
    protected abstract fun getViewModelVariableId(): Int

    private fun createHolder(binding: DB): BindingHolder {
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        // Returns 0 while no differ is set.
        return differ?.currentList?.size ?:0
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(getItemVariableId(), this.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutId(), parent, false)
        viewModel?.let {
            itemBinding.setVariable(getViewModelVariableId(), it)
        }
        return createHolder(itemBinding as DB)
    }

    /**
     * Returns null when no differ is set; an out-of-range position throws from the list.
     */
    open fun getItem(position: Int): T? = differ?.currentList?.get(position)

    /**
     * Submitting null first empties the list at once, so the new list is shown as a full
     * replacement rather than diffed against the old items. commitCallback runs after the new list
     * is committed.
     */
    fun setData(newItems: List<T>,commitCallback:Runnable?=null) {
        clear()
        differ?.submitList(newItems,commitCallback)
    }

    fun setDataNotClear(newItems: List<T>,commitCallback:Runnable?=null) {
        differ?.submitList(newItems,commitCallback)
    }

    /**
     * Copies the current list because the differ's list is read-only and a new instance is needed
     * for a change to be computed. An invalid position throws from removeAt.
     */
    fun removeItem(position: Int) {
        differ?.let {
            val newItems = ArrayList<T>()
            newItems.addAll(it.currentList)
            newItems.removeAt(position)
            it.submitList(newItems)
        }
    }

    /**
     * Empties the list at once; commitCallback runs once the empty list is committed.
     */
    fun clear(commitCallback:Runnable?=null) {
        differ?.submitList(null,commitCallback)
    }

    // Puts the current items followed by newItems, without duplicates, into newItems when it is an ArrayList, else into a new list, and submits it.
    private fun mergeItems(newItems: List<T>,commitCallback:Runnable?) {
        val set = LinkedHashSet<T>()
        differ?.currentList?.let { set.addAll(it) }
        set.addAll(newItems)
        if (newItems is ArrayList<T>) {
            newItems.clear()
            newItems.addAll(set)
            differ?.submitList(newItems,commitCallback)
        } else {
            differ?.submitList(ArrayList(set),commitCallback)
        }
    }

    /**
     * Keeps the current items and adds those items of newItems not already present, judging
     * duplicates by equals and hashCode. For current [a, b] and new [b, c], the submitted list is
     * [a, b, c].
     */
    fun replaceItems(newItems: List<T>) {
        mergeItems(newItems,null)
    }
}
