/*
 * Declares the binding for a commodity card. It holds two image views that are fixed at
 * construction, plus the commodity and checkout view model that a subclass renders into them.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.pay.order2.CheckoutViewModel;

import com.dralalin.modulemaripay.data.model.MariCommoditie;

public abstract class CommodityCardBinding extends ViewDataBinding {
   public final ImageView iconImage;

   public final ImageView badgeImage;

   /**
    * Set through the layout's data variable by the subclass setter, and read again on each bind.
    */
   public MariCommoditie commodity;

   public CheckoutViewModel viewModel;

   public CommodityCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ImageView iconImage, ImageView badgeImage) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconImage = iconImage;
      this.badgeImage = badgeImage;
   }
}
