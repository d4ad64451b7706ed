/*
 * Base binding for a settlement screen with a back icon, a title, an avatar, a list and six text
 * views, plus a CallSessionViewModel slot. Unlike the two call bases, its view model field is
 * named viewModel rather than mViewModel.
 */
package app.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.video.call.state.CallSessionViewModel;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractSettlementActivityBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final TextView titleText;

  public final RoundedImageView avatarView;

  public final RecyclerView listView;

  public final TextView balanceText;

  public final TextView callTimeText;

  public final TextView incomeText;

  public final TextView fourthText;

  public final TextView fifthText;

  public final TextView uidText;

  public CallSessionViewModel viewModel;

  /**
   * The six text parameters are positional. firstText becomes balanceText, secondText becomes
   * callTimeText, thirdText becomes incomeText and sixthText becomes uidText, so callers must pass
   * the views in exactly that order.
   */
  public AbstractSettlementActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, TextView titleText, RoundedImageView avatarView,
      RecyclerView listView, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, TextView fifthText, TextView sixthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.avatarView = avatarView;
    this.listView = listView;
    this.balanceText = firstText;
    this.callTimeText = secondText;
    this.incomeText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.uidText = sixthText;
  }
}
