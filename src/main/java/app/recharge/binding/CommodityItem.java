/*
 * Abstract binding that only holds the views of a commodity row, handed in by the subclass that
 * inflates the layout, plus fields for the row's commodity and the MariPayViewModel that handles
 * it. It binds nothing itself.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemaripay.data.model.MariCommoditie;

import app.pay.order2.MariPayViewModel;

/**
 * Views of one diamond commodity row, with the commodity and the handler that buys it.
 */
public abstract class CommodityItem extends ViewDataBinding {
    public final ConstraintLayout clickTarget;
    public final ImageView icon;
    public final ImageView vipBadge;
    public final TextView bonusView;
    public final TextView valueView;
    public final TextView priceView;
    public final TextView daysView;
    public final View lineView;
    /**
     * Both are left null here; only a subclass assigns the commodity and the handler.
     */
    protected MariCommoditie commodity;
    protected MariPayViewModel handler;

    protected CommodityItem(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout clickTarget, ImageView icon, ImageView vipBadge, TextView bonusView,
            TextView valueView, TextView priceView, TextView daysView, View lineView) {
        // localFieldCount, the number of observable fields the subclass tracks, goes straight to
        // ViewDataBinding.
        super(component, root, localFieldCount);
        this.clickTarget = clickTarget;
        this.icon = icon;
        this.vipBadge = vipBadge;
        this.bonusView = bonusView;
        this.valueView = valueView;
        this.priceView = priceView;
        this.daysView = daysView;
        this.lineView = lineView;
    }
}
