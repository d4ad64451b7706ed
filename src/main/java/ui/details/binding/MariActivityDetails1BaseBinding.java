/*
 * Declares the abstract base for the mari_activity_details1 binding. It holds final references to
 * the header, profile text, action button and tab layout views, plus the current
 * VideoDetailsViewModel. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores each view. MariActivityDetails1Binding supplies the views from its
 * mapped bindings array and does all the binding work.
 */
package ui.details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.details.VideoDetailsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class MariActivityDetails1BaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final RoundedImageView avatarImage;

  public final ImageView ivLike;

  public final MaterialButton followButton;

  public final TabLayout detailsTabLayout;

  public final TextView tvAge;

  public final TextView tvArea;

  public final TextView tvNickname;

  public final TextView tvRate;

  public final TextView tvRateTitle;

  public final TextView tvStatus;

  public final ImageView ivMessage;

  public final ImageView ivVideoCall;

  public final ImageView ivBg;

  public final MariIToolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  public final TextView tvPrice;

  public final TextView tvVideo;

  /**
   * MariActivityDetails1Binding.setViewModel assigns this and sets dirty bit 0x2; writing the
   * field directly changes nothing on screen until another pass reads it.
   */
  public VideoDetailsViewModel mViewModel;

  /**
   * Parameter order matches the subclass call, which pulls each view from a fixed slot, for
   * example appBar from slot 12 and tvPrice from slot 19.
   */
  public MariActivityDetails1BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RoundedImageView avatarImage, ImageView ivLike,
      MaterialButton followButton, TabLayout detailsTabLayout, TextView tvAge, TextView tvArea,
      TextView tvNickname, TextView tvRate, TextView tvRateTitle, TextView tvStatus,
      ImageView ivMessage, ImageView ivVideoCall, ImageView ivBg, MariIToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, TextView tvPrice, TextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.ivLike = ivLike;
    this.followButton = followButton;
    this.detailsTabLayout = detailsTabLayout;
    this.tvAge = tvAge;
    this.tvArea = tvArea;
    this.tvNickname = tvNickname;
    this.tvRate = tvRate;
    this.tvRateTitle = tvRateTitle;
    this.tvStatus = tvStatus;
    this.ivMessage = ivMessage;
    this.ivVideoCall = ivVideoCall;
    this.ivBg = ivBg;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvPrice = tvPrice;
    this.tvVideo = tvVideo;
  }
}
