/*
 * Takes all its row behaviour, the name, price and tap, from SubCommodityItem.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogVipItemBinding extends SubCommodityItem {
    public DialogVipItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
