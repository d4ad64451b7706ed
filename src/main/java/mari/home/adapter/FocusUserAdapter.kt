/*
 * Shows a list of MariFocusUserModel items through the data-binding base adapter, which gets the
 * row layout and the item and view model binding variables from the overrides here. The
 * AsyncListDiffer set in init works out list changes on a background thread, using the uid and
 * equality checks below.
 */
package mari.home.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import f.n.c.m.BaseDiffBindingAdapter
import app.main.home.BR
import app.main.home.R
import app.home.binding.FocusUserBinding
import app.home.viewmodel.FocusViewModel
import com.dralalin.modulemarihome.data.model.MariFocusUserModel

class FocusUserAdapter : BaseDiffBindingAdapter<MariFocusUserModel, FocusUserBinding, FocusViewModel>() {

    init {
        differ = AsyncListDiffer(this, FocusUserDiffCallback())
    }

    override fun getItemVariableId() = BR.item

    override fun getLayoutId() = R.layout.mari_home_item_focus

    override fun getViewModelVariableId() = BR.viewModel

    class FocusUserDiffCallback : DiffUtil.ItemCallback<MariFocusUserModel>() {
        override fun areItemsTheSame(oldItem: MariFocusUserModel, newItem: MariFocusUserModel): Boolean {
            // The same uid means the same row, so a user whose details changed but whose uid did
            // not is rebound in place rather than removed and re-inserted.
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: MariFocusUserModel, newItem: MariFocusUserModel): Boolean {
            // Relies on the model's equals: any difference it reports causes that row to be
            // rebound.
            return newItem.equals(oldItem)
        }
    }

    override fun onBindViewHolder(holder: BaseDiffBindingAdapter.BindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
