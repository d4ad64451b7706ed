/*
 * Declares a binding for a list screen. It holds an AppCompat title text, a RecyclerView and two
 * further text views fixed at construction, plus a slot for a subscription view model. The class
 * itself adds no binding logic.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.UserSubscriptionViewModel;

public abstract class PaymentListBinding extends ViewDataBinding {
   public final AppCompatTextView titleText;

   public final RecyclerView listView;

   public final TextView subtitleText;

   public final TextView footerText;

   public UserSubscriptionViewModel viewModel;

   public PaymentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
       AppCompatTextView titleText, RecyclerView listView, TextView subtitleText,
       TextView footerText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.listView = listView;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }
}
