package mari.search.adapter

import f.n.c.m.BaseBindingListAdapter
import app.search.SearchBR
import app.search.SearchLayouts
import app.search.binding.SearchItemBindingBase
import mari.search.viewmodel.SearchViewModel
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo

/**
 * Each MariSearchUserInfo row is drawn with mari_search_item; the row gets its item and the shared
 * SearchViewModel as variables.
 */
class SearchUserAdapter : BaseBindingListAdapter<MariSearchUserInfo, SearchItemBindingBase, SearchViewModel>() {

    override val layoutId: Int get() = SearchLayouts.mari_search_item

    override val itemVariableId: Int get() = SearchBR.userInfo

    override val viewModelVariableId: Int get() = SearchBR.viewModel

}
