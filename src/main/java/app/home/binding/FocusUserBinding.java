/*
 * Abstract holder for a user card layout. The constructor receives nine views that a concrete
 * binding has already found, and stores each one once in a final field. Two variables sit beside
 * the views: a MariFocusUserModel and a FocusViewModel. Both start null, and nothing here reads or
 * sets them.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.home.viewmodel.FocusViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariFocusUserModel;

public abstract class FocusUserBinding extends ViewDataBinding {
  /**
   * Each argument is assigned to exactly one field. The ViewDataBinding constructor runs first
   * with the component, root and local field count.
   */
  public FocusUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, TextView nameText, ImageView badgeImage,
      ConstraintLayout firstCard, ConstraintLayout secondCard, ConstraintLayout thirdCard,
      ImageView firstIcon, ImageView secondIcon, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.badgeImage = badgeImage;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.countText = countText;
  }

  public final RoundedImageView avatarImage;

  public final TextView nameText;

  public final ImageView badgeImage;

  public final ConstraintLayout firstCard;

  public final ConstraintLayout secondCard;

  public final ConstraintLayout thirdCard;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TextView countText;

  /**
   * A plain public field with no setter or change tracking here, so assigning it does not trigger
   * a rebind by itself.
   */
  public MariFocusUserModel user;

  public FocusViewModel model;
}
