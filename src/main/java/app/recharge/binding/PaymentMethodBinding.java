/*
 * Declares the binding for a payment method item. It holds icon, name and price views fixed at
 * construction, and the payment model and payment view model that the subclass uses to fill them
 * and handle clicks.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pay.order2.PaymentViewModel;

import com.dralalin.modulemaripay.data.model.MariPayMentModel;

public abstract class PaymentMethodBinding extends ViewDataBinding {
   public final ImageView iconImage;

   public final TextView nameText;

   public final TextView priceText;

   /**
    * Set through the layout's data variable.
    */
   public MariPayMentModel paymentModel;

   public PaymentViewModel viewModel;

   public PaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ImageView iconImage, TextView nameText, TextView priceText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconImage = iconImage;
      this.nameText = nameText;
      this.priceText = priceText;
   }
}
