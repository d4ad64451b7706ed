/*
 * Binds conversation items into list rows through the base diff adapter, which uses the layout and
 * binding variable ids returned here, and computes list changes with an AsyncListDiffer.
 */
package f.n.p.message

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.mari.binding.ChatFlags
import app.mari.binding.LayoutRes
import app.message.databinding.ItemMessageConversationBinding
import app.chat.viewmodel.ConversationListViewModel
import f.n.c.m.BaseDiffBindingAdapter
import com.dralalin.modulemarimessage.data.model.MariMessageConversationItemModel

class ConversationAdapter : BaseDiffBindingAdapter<MariMessageConversationItemModel, ItemMessageConversationBinding, ConversationListViewModel>() {

    override fun getLayoutId(): Int {
        return LayoutRes.mari_item_message_conversation
    }

    override fun getViewModelVariableId(): Int {
        return ChatFlags.viewModelBrId
    }

    override fun getItemVariableId(): Int {
        return ChatFlags.itemBrId
    }

    init {
        // Set in init so the differ exists before any list is submitted; rows are matched by uid
        // and then compared by equality.
        differ = AsyncListDiffer(this, ConversationDiffCallback())
    }

    class ConversationDiffCallback : DiffUtil.ItemCallback<MariMessageConversationItemModel>() {
        override fun areContentsTheSame(oldItem: MariMessageConversationItemModel, newItem: MariMessageConversationItemModel): Boolean {
            // Uses the model's equals, so what counts as a content change depends on how that
            // class defines equality.
            return newItem == oldItem
        }

        override fun areItemsTheSame(oldItem: MariMessageConversationItemModel, newItem: MariMessageConversationItemModel): Boolean {
            return oldItem.uid == newItem.uid
        }
    }
}
