/*
 * Holds the container, price text and days text of one pay item row, plus the VipViewModel and
 * commodity variables that PayItemBindingImpl reads when it binds. The views are fixed at
 * construction, and both variables start null.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.pay.order2.VipViewModel;

import com.dralalin.modulemaripay.data.model.MariSubCommoditie;

public abstract class PayItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final AppCompatTextView daysText;

  public VipViewModel viewModel;

  /**
   * The item this row shows; PayItemBindingImpl compares its cid with the cid of the selector's
   * commodity to pick the selected look.
   */
  public MariSubCommoditie commodity;

  public PayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView priceText, AppCompatTextView daysText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.priceText = priceText;
    this.daysText = daysText;
  }
}
