/*
 * Supplies the row layout and the binding variable ids for each user record and for the
 * SearchViewModel, which BaseBindingListAdapter uses to render each search result row.
 */
package mari.search.adapter

import f.n.c.m.BaseBindingListAdapter
import app.search.SearchBR
import app.search.SearchLayouts
import app.search.binding.SearchItemBindingBase
import mari.search.viewmodel.SearchViewModel
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo

class SearchUserAdapter : BaseBindingListAdapter<MariSearchUserInfo, SearchItemBindingBase, SearchViewModel>() {

    override fun getLayoutId(): Int = SearchLayouts.mari_search_item

    override fun getItemVariableId(): Int = SearchBR.userInfo

    override fun getViewModelVariableId(): Int = SearchBR.viewModel

}
