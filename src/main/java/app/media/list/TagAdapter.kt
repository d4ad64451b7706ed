/*
 * Binds MariTagsModel items into mari_item_tag rows through the base adapter's item variable;
 * unlike the media adapter it overrides no view model variable id.
 */
package app.media.list

import f.n.c.m.BaseBindingListAdapter
import app.base.BaseViewModel
import app.module.details.BR
import app.module.details.R
import ui.details.binding.TagsItemBindingBase
import com.dralalin.modulemaridetails.data.model.MariTagsModel

public class TagAdapter : BaseBindingListAdapter<MariTagsModel, TagsItemBindingBase, BaseViewModel>() {
    override fun getItemVariableId(): Int {
        return BR.item
    }

    override fun getLayoutId(): Int {
        return R.layout.mari_item_tag
    }
}
