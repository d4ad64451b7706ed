/*
 * Item provider for a message list that inflates a data-binding layout for each holder. The view
 * model is set once, when the holder is created, while bindItem sets the item on each bind.
 * Subclasses supply the layout and the two variable ids, and may override bindItem to set more
 * variables.
 */
package f.n.c.m

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.core.common.adapter.BaseMessageProvider

/**
 * Item provider that inflates a data-binding layout and binds the item and an optional view model.
 */
abstract class BaseBindingAdapter<T, DB : ViewDataBinding, VM>(
        protected var viewModel: VM?) : BaseMessageProvider<T, BaseBindingAdapter.BindingHolder>() {
    /**
     * Holds the binding as the base type, so bindItem can set variables by id without knowing the
     * subclass's binding class.
     */
    open class BindingHolder(item: ViewDataBinding) : RecyclerView.ViewHolder(item.root) {
        var binding: ViewDataBinding = item
    }
    protected abstract fun getLayoutId(): Int
    protected abstract fun getItemVariableId(): Int
    protected abstract fun getViewModelVariableId(): Int
    protected fun createHolder(binding: DB): BindingHolder {
        return BindingHolder(binding)
    }

    protected open fun bindItem(holder: BindingHolder, item: T) {
        holder.binding.setVariable(getItemVariableId(), item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingHolder {
        // The context parameter is not used; the inflater comes from the parent's context.
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutId(), parent, false)
        if(viewModel!=null) {
            itemBinding.setVariable(getViewModelVariableId(), viewModel)
        }
        // The cast to DB is unchecked because DB is erased at runtime, so a layout whose binding
        // is not a DB is not caught here.
        return createHolder(itemBinding as DB)
    }
}
