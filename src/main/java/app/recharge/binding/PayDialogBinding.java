/*
 * Holds the views of the pay dialog layout and its PayOrderViewModel variable as a ViewDataBinding
 * base class. The seven view fields are final and set once in the constructor. viewModel is a
 * plain public field that starts null and is assigned afterwards.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.PayOrderViewModel;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class PayDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Not final and not set by the constructor, so it stays null until a caller or subclass assigns
   * it.
   */
  public PayOrderViewModel viewModel;

  public PayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RoundedImageView avatarImage, TextView titleText, TextView subtitleText,
      ImageView bgImage, RecyclerView recycleView, TabLayout tabLayout) {
    // Only the three leading arguments reach ViewDataBinding; each view argument is stored in its
    // own final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bgImage = bgImage;
    this.recycleView = recycleView;
    this.tabLayout = tabLayout;
  }
}
