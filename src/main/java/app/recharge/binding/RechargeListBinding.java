/*
 * Holds six view references of the recharge list layout and its RechargeViewModel variable.
 * RechargeListBindingImpl passes the views in and binds a tips text and a navigation click from
 * that view model.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.RechargeViewModel;

public abstract class RechargeListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Null until it is set through RechargeListBindingImpl.setViewModel.
   */
  public RechargeViewModel viewModel;

  public RechargeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RecyclerView recycleView, TextView titleText, TextView tipsText,
      TextView balanceText, ImageView iconImage) {
    // The three leading arguments go to ViewDataBinding; the views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recycleView = recycleView;
    this.titleText = titleText;
    this.tipsText = tipsText;
    this.balanceText = balanceText;
    this.iconImage = iconImage;
  }
}
