/*
 * Shows a MariCountrys row's name and, on tap, passes that country to the view model's select
 * callback.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dralalin.modulemaripay.data.model.MariCountrys;

import payment.item.CountryAdapter;

public class DialogListItemCountryBinding extends CountryViewHolder {
    public DialogListItemCountryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected String name() {
        // item must be a MariCountrys, or the cast throws.
        return ((MariCountrys) item).getCountryName();
    }

    @Override
    protected void select() {
        // With no view model yet, a tap does nothing; otherwise the view model must be a
        // CountrySelectCallback.
        if (viewModel != null) ((CountryAdapter.CountrySelectCallback) viewModel).getSelectCallback().invoke((MariCountrys) item);
    }
}
