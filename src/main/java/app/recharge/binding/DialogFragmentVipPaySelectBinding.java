/*
 * Adds no row logic: StaticBinding keeps its item and view model and writes nothing into the
 * views.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogFragmentVipPaySelectBinding extends StaticBinding {
    public DialogFragmentVipPaySelectBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
