/*
 * Declares the binding for a commodity list item. It holds an icon, an AppCompat bonus text and a
 * value text fixed at construction, plus the commodity and checkout view model that the subclass
 * reads when binding.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.pay.order2.CheckoutViewModel;

import com.dralalin.modulemaripay.data.model.MariCommoditie;

public abstract class CommodityItemBinding extends ViewDataBinding {
   public final ImageView iconImage;

   public final AppCompatTextView bonusText;

   public final TextView valueText;

   /**
    * Set through the layout's data variable.
    */
   public MariCommoditie commodity;

   public CheckoutViewModel viewModel;

   public CommodityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ImageView iconImage, AppCompatTextView bonusText, TextView valueText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconImage = iconImage;
      this.bonusText = bonusText;
      this.valueText = valueText;
   }
}
