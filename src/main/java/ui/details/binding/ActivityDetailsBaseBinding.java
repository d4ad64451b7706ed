/*
 * Declares the abstract base of a details screen binding that keeps final references to its views
 * and a settable VideoDetailsViewModel. The constructor passes the binding component, root view
 * and local field count to ViewDataBinding and stores each view. It also registers the two
 * included RecyclerBaseBinding objects as contained bindings.
 */
package ui.details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.details.VideoDetailsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class ActivityDetailsBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ImageView ivLike;

  public final MaterialButton ivCall;

  public final TextView tvAge;

  public final TextView tvNickname;

  public final TextView tvRate;

  public final TextView tvProfile;

  public final ImageView ivOnline;

  /**
   * includeLeft and includeRight are child bindings of included layouts rather than views, and the
   * constructor registers both with setContainedBinding.
   */
  public final RecyclerBaseBinding includeLeft;

  public final RecyclerBaseBinding includeRight;

  public final ImageView ivMessage;

  public final ImageView ivVideoCall;

  public final ImageView ivBg;

  public final LinearLayout viewDivider;

  public final MariIToolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  public final TextView tvPrice;

  public final TextView tvVideo;

  /**
   * Not final and not assigned in this class, so it stays null until a subclass or caller stores a
   * view model.
   */
  public VideoDetailsViewModel viewModel;

  /**
   * Arguments arrive in the order the subclass extracts them from its mapped bindings array, so
   * reordering parameters requires the subclass call to change as well.
   */
  public ActivityDetailsBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView ivLike,
      MaterialButton ivCall, TextView tvAge, TextView tvNickname, TextView tvRate,
      TextView tvProfile, ImageView ivOnline, RecyclerBaseBinding includeLeft,
      RecyclerBaseBinding includeRight, ImageView ivMessage, ImageView ivVideoCall,
      ImageView ivBg, LinearLayout viewDivider, MariIToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, TextView tvPrice, TextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivLike = ivLike;
    this.ivCall = ivCall;
    this.tvAge = tvAge;
    this.tvNickname = tvNickname;
    this.tvRate = tvRate;
    this.tvProfile = tvProfile;
    this.ivOnline = ivOnline;
    this.includeLeft = includeLeft;
    // Registering each child right after assigning it lets this binding drive the child's pending
    // bindings along with its own.
    setContainedBinding(this.includeLeft);
    this.includeRight = includeRight;
    setContainedBinding(this.includeRight);
    this.ivMessage = ivMessage;
    this.ivVideoCall = ivVideoCall;
    this.ivBg = ivBg;
    this.viewDivider = viewDivider;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvPrice = tvPrice;
    this.tvVideo = tvVideo;
  }
}
