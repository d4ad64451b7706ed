/*
 * Runs from StaticBinding once an item is set, and writes the plan into the root's first two
 * children.
 */
package app.recharge.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dralalin.modulemaripay.data.model.MariSubCommoditie;

import app.pay.order2.VipViewModel;

/**
 * A VIP plan row: its name and price; a tap picks the plan through the view model's actions.
 */
public abstract class SubCommodityItem extends StaticBinding {
    protected SubCommodityItem(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void onBind() {
        // item must be a MariSubCommoditie, or the cast throws.
        MariSubCommoditie commodity = (MariSubCommoditie) item;
        // The root must be a ViewGroup whose children 0 and 1 are TextViews, for the name and the
        // price.
        ViewGroup root = (ViewGroup) getRoot();
        ((TextView) root.getChildAt(0)).setText(commodity.getName());
        ((TextView) root.getChildAt(1)).setText(commodity.getSinglePrice());
        // The view model is read at tap time, so one set after the item still receives the tap.
        root.setOnClickListener(v -> {
            if (viewModel != null) ((VipViewModel) viewModel).getPaymentActions().getCommodityAction().invoke(commodity);
        });
    }
}
