/*
 * Binds MariMedia items into mari_item_meida_layout rows through the base data-binding adapter,
 * which receives the item and VideoDetailsViewModel variable ids from here, and then sets a play
 * icon on each row.
 */
package app.media.list

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import f.n.c.m.BaseBindingListAdapter
import app.module.details.BR
import app.module.details.R
import ui.details.binding.MediaBaseBinding
import app.ui.details.VideoDetailsViewModel
import com.dralalin.libmaribase.data.model.MariMedia

class MediaAdapter : BaseBindingListAdapter<MariMedia, MediaBaseBinding, VideoDetailsViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.mari_item_meida_layout
    }

    override fun getItemVariableId(): Int {
        return BR.item
    }

    override fun getViewModelVariableId(): Int {
        return BR.viewModel
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base binding. The play icon shows only when type is exactly "video"; any
        // other value, including another letter case, uses GONE so the icon takes no space.
        holder.itemView.findViewById<AppCompatImageView>(R.id.play_view).visibility =
            when (itemList[position].type) {
                "video" -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
    }
}
