package app.introduction.adapter

import f.n.c.m.BaseBindingListAdapter
import mine.databinding.BR
import app.core.mine.R
import app.mine.databinding.ItemIntroductionBinding
import app.introduction.viewmodel.IntroductionViewModel
import com.dralalin.modulemarimine.data.model.MariIntroductionBean

/**
 * Each getter returns an id the base adapter uses for binding; the BR ids must name variables
 * declared in mari_item_introduction_layout.
 */
class IntroductionAdapter :
    BaseBindingListAdapter<MariIntroductionBean, ItemIntroductionBinding, IntroductionViewModel>() {
    override val positionVariableId: Int get() {
        return BR.position
    }

    override val itemVariableId: Int get() {
        return BR.item
    }

    override val layoutId: Int get() {
        return R.layout.mari_item_introduction_layout
    }

    override val viewModelVariableId: Int get() {
        return BR.viewModel
    }
}
