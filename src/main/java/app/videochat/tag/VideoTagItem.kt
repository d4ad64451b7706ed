/*
 * Supplies the tag item layout and the binding variable ids that the base list adapter uses. The
 * ids cover the tag item and the shared CallSessionViewModel.
 */
package app.videochat.tag

import f.n.c.m.BaseBindingListAdapter
import mari.video.databinding.BR
import app.core.videochat.R.layout as LayoutRes
import app.videochat.databinding.TagItemBindingBase
import app.video.call.state.CallSessionViewModel
import com.dralalin.modulemarivideochat.data.model.MariTag

class VideoTagItem: BaseBindingListAdapter<MariTag, TagItemBindingBase, CallSessionViewModel>() {
    /**
     * These ids must match the variables declared in the item layout, or the binding will not be
     * filled.
     */
    override fun getViewModelVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
       return LayoutRes.mari_video_item_tag
    }

    override fun getItemVariableId(): Int {
        return BR.item
    }
}
