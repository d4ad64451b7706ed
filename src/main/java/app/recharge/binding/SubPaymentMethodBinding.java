/*
 * Declares the binding for a sub-payment method item. It holds icon, name and price views fixed at
 * construction, and the sub-payment model and pay-order view model that the subclass renders and
 * wires to clicks.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pay.order2.PayOrderViewModel;

import com.dralalin.modulemaripay.data.model.MariSubPayMentModel;

public abstract class SubPaymentMethodBinding extends ViewDataBinding {
   public final ImageView iconImage;

   public final TextView nameText;

   public final TextView priceText;

   /**
    * Set through the layout's data variable.
    */
   public MariSubPayMentModel subPaymentModel;

   public PayOrderViewModel viewModel;

   public SubPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ImageView iconImage, TextView nameText, TextView priceText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconImage = iconImage;
      this.nameText = nameText;
      this.priceText = priceText;
   }
}
