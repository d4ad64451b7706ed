/*
 * Adds no logic: StaticBinding only keeps its variables and binds nothing.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemDiamondsChildBinding extends StaticBinding {
    public ItemDiamondsChildBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
