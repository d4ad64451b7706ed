package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * A country row: shows the country's name; a tap hands the country to the host's callback.
 */
public abstract class CountryViewHolder extends StaticBinding {
    protected CountryViewHolder(DataBindingComponent component, View root) {
        super(component, root);
    }

    protected abstract String name();

    protected abstract void select();

    @Override
    protected void onBind() {
        ((TextView) ((android.view.ViewGroup) getRoot()).getChildAt(0)).setText(name());
        getRoot().setOnClickListener(v -> select());
    }
}
