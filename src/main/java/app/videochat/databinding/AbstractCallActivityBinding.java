/*
 * Base binding for the call screen. It keeps final references to six views that a subclass
 * constructor passes in, plus a mutable view model slot. It forwards the binding component, the
 * root view and the observed-field count to ViewDataBinding.
 */
package app.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.video.call.state.ChannelViewModel;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractCallActivityBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final ImageView closeIcon;

  public final ImageView moreIcon;

  public final TextView titleText;

  public final RoundedImageView avatarView;

  public final TextView nameText;

  /**
   * CallActivityBindingImpl sets this through setViewModel, which also marks the binding dirty.
   * Writing the field directly schedules no rebind.
   */
  public ChannelViewModel mViewModel;

  public AbstractCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView closeIcon, ImageView moreIcon, TextView titleText, RoundedImageView avatarView,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.avatarView = avatarView;
    this.nameText = nameText;
  }
}
