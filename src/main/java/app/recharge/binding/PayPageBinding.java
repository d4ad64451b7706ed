/*
 * Holds the eight view references of the payment page layout and its PaymentViewModel variable.
 * PayPageBindingImpl passes the views in and binds the title, subtitle, close image, icon and tabs
 * from that view model.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.PaymentViewModel;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class PayPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Null until assigned; PayPageBindingImpl sets it through setViewModel, which also marks the
   * bindings dirty.
   */
  public PaymentViewModel viewModel;

  public PayPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView closeImage, RoundedImageView avatarImage, TextView titleText,
      TextView subtitleText, ImageView iconImage, RecyclerView recycleView, TabLayout tabLayout) {
    // Only the three leading arguments reach ViewDataBinding; the views are kept in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.recycleView = recycleView;
    this.tabLayout = tabLayout;
  }
}
