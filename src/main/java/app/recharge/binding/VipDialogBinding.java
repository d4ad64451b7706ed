/*
 * Holds eleven view references of the VIP dialog layout and its PayStatusViewModel variable.
 * VipDialogBindingImpl passes the views in and binds only a click action from the view model.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.PayStatusViewModel;

public abstract class VipDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon1Image;

  @NonNull
  public final ImageView icon2Image;

  @NonNull
  public final ImageView icon3Image;

  @NonNull
  public final ImageView icon4Image;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView privilegeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until VipDialogBindingImpl.setViewModel assigns it; the constructor does not set it.
   */
  public PayStatusViewModel viewModel;

  /**
   * The views must be passed in exactly this order. Several parameters share a type, so a swapped
   * argument still compiles and lands in the wrong field.
   */
  public VipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon1Image, ImageView icon2Image, ImageView icon3Image, ImageView icon4Image,
      ConstraintLayout rootLayout, TextView promptText, RecyclerView recycleView,
      TextView privilegeText, ImageView iconImage, TextView tipsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon1Image = icon1Image;
    this.icon2Image = icon2Image;
    this.icon3Image = icon3Image;
    this.icon4Image = icon4Image;
    this.rootLayout = rootLayout;
    this.promptText = promptText;
    this.recycleView = recycleView;
    this.privilegeText = privilegeText;
    this.iconImage = iconImage;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }
}
