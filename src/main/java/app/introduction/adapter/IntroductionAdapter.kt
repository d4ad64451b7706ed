/*
 * Supplies the base list adapter with the row layout and the generated binding ids for item,
 * position and view model, so each MariIntroductionBean row can be bound into
 * mari_item_introduction_layout.
 */
package app.introduction.adapter

import f.n.c.m.BaseBindingListAdapter
import mine.databinding.BR
import app.core.mine.R
import app.mine.databinding.ItemIntroductionBinding
import app.introduction.viewmodel.IntroductionViewModel
import com.dralalin.modulemarimine.data.model.MariIntroductionBean

class IntroductionAdapter :
    BaseBindingListAdapter<MariIntroductionBean, ItemIntroductionBinding, IntroductionViewModel>() {
    override fun getPositionVariableId(): Int {
        return BR.position
    }

    override fun getItemVariableId(): Int {
        return BR.item
    }

    override fun getLayoutId(): Int {
        return R.layout.mari_item_introduction_layout
    }

    override fun getViewModelVariableId(): Int {
        return BR.viewModel
    }
}
