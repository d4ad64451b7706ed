/*
 * Base binding for the called screen. It stores eight views received from the subclass constructor
 * as final fields and keeps a mutable DiamondCallViewModel slot. ViewDataBinding gets the binding
 * component, the root view and the count of observed fields.
 */
package app.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.video.call.state.DiamondCallViewModel;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractCalledActivityBinding extends ViewDataBinding {
  public final ImageView backIcon;

  /**
   * In CalledActivityBindingImpl this is a view looked up by id, not the layout's root; that class
   * keeps the root in a separate field.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView micIcon;

  public final ImageView cameraIcon;

  public final ImageView speakerIcon;

  public final TextView timeText;

  public final RoundedImageView avatarView;

  public final TextView nameText;

  public DiamondCallViewModel mViewModel;

  public AbstractCalledActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ConstraintLayout rootLayout, ImageView micIcon, ImageView cameraIcon,
      ImageView speakerIcon, TextView timeText, RoundedImageView avatarView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.rootLayout = rootLayout;
    this.micIcon = micIcon;
    this.cameraIcon = cameraIcon;
    this.speakerIcon = speakerIcon;
    this.timeText = timeText;
    this.avatarView = avatarView;
    this.nameText = nameText;
  }
}
