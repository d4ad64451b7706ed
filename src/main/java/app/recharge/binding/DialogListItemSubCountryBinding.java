/*
 * Shows a MariSubCountrys row's name and, on tap, passes that sub-country to the view model's
 * select callback.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dralalin.modulemaripay.data.model.MariSubCountrys;

import payment.item.SubCountryAdapter;

public class DialogListItemSubCountryBinding extends CountryViewHolder {
    public DialogListItemSubCountryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected String name() {
        // item must be a MariSubCountrys, or the cast throws.
        return ((MariSubCountrys) item).getCountryName();
    }

    @Override
    protected void select() {
        // With no view model yet, a tap does nothing; otherwise the view model must be a
        // SubCountrySelectCallback.
        if (viewModel != null) ((SubCountryAdapter.SubCountrySelectCallback) viewModel).getSelectCallback().invoke((MariSubCountrys) item);
    }
}
