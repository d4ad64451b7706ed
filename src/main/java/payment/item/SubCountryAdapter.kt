/*
 * Shows a list of MariSubCountrys rows with the sub-country list-item layout. A
 * SubCountrySelectCallback is bound as viewModel and each entry as item.
 */
package payment.item

import f.n.c.m.BaseBindingListAdapter
import app.databinding.BR
import com.dralalin.marilive.R.layout as LayoutIds
import app.recharge.binding.CountryViewHolder
import com.dralalin.modulemaripay.data.model.MariSubCountrys

class SubCountryAdapter : BaseBindingListAdapter<MariSubCountrys, CountryViewHolder, SubCountryAdapter.SubCountrySelectCallback>() {

    override fun getLayoutId() = LayoutIds.mari_dialog_list_item_sub_country

    override fun getViewModelVariableId() = BR.viewModel

    override fun getItemVariableId() = BR.item

    /**
     * The viewModel type for this adapter. Its function takes a MariSubCountrys and is reached
     * from the layout through the viewModel variable.
     */
    interface SubCountrySelectCallback {
        fun getSelectCallback(): (MariSubCountrys) -> Unit
    }
}
