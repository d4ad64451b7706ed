/*
 * Keeps items in a lazily created ArrayList that callers fill through setItems, appendItems or
 * addItem, each of which notifies the adapter. Holders get the view model once, at inflation, if
 * one is set. Each bind sets the item and also the position when the subclass returns a positive
 * id for it.
 */
package f.n.c.m

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil

/**
 * Adapter over an in-memory item list that binds each item, an optional view model and optionally the position.
 */
abstract class BaseBindingListAdapter<T : Any, DB : ViewDataBinding, VM> : RecyclerView.Adapter<BaseBindingListAdapter.BindingHolder> {
    // items
    val itemList: MutableList<T> by lazy { ArrayList() }
    
    /**
     * Empties the list without notifying the adapter, so the caller must trigger the refresh.
     */
    fun clear() {
        itemList.clear()
    }
    
    /**
     * Adds one item at the end and redraws the whole list.
     */
    fun addItem(items: T) {
        itemList.add(items)
        notifyDataSetChanged()
    }
    
    /**
     * Renames the property setter on the JVM so it does not clash with the setViewModel function
     * below.
     */
    @set:JvmName("viewModelValue")
    var viewModel: VM? = null

    /**
     * Only holders created after this call receive the view model; existing holders keep what they
     * were inflated with.
     */
    fun setViewModel(viewModel: VM?) {
        this.viewModel = viewModel
    }

    constructor() : super()

    class BindingHolder(item: ViewDataBinding) : RecyclerView.ViewHolder(item.root) {
        var binding: ViewDataBinding = item
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun getItemVariableId(): Int

    protected open fun getViewModelVariableId(): Int = 0
    /**
     * The default of 0 leaves the position unbound, because onBindViewHolder sets it only for ids
     * above 0.
     */
    protected open fun getPositionVariableId(): Int = 0

    private fun createHolder(binding: DB): BindingHolder {
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(getItemVariableId(), this.itemList[position]!!)
        if (getPositionVariableId() > 0) {
            holder.binding.setVariable(getPositionVariableId(), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutId(), parent, false)
        viewModel?.let {
            itemBinding.setVariable(getViewModelVariableId(), it)
        }
        return createHolder(itemBinding as DB)
    }

    fun getItem(position: Int)  = itemList[position]

    fun setItems(newItems: List<T>) {
        itemList.clear()
        itemList.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Notifies the range that starts at the old size. With 3 items and 2 appended, that is
     * positions 3 and 4.
     */
    fun appendItems(newItems: List<T>) {
        val oldPosition = itemList.size
        itemList.addAll(newItems)
        notifyItemRangeChanged(oldPosition, newItems.size)
    }

}
