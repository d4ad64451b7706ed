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

/**
 * Abstract base for a details layout with two included recycler layouts. Subclasses pass each view
 * in the constructor's parameter order.
 */
public abstract class MariActivityDetailsBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ImageView ivAvatar;

  public final MaterialButton followButton;

  public final TextView tvTitle;

  public final TextView tvUid;

  public final TextView tvIntro;

  public final TextView tvProfile;

  public final ImageView ivBadge;

  public final RecyclerBaseBinding includeLeft;

  public final RecyclerBaseBinding includeRight;

  public final ImageView ivPhotos;

  public final ImageView ivVideo;

  public final ImageView ivMessage;

  public final LinearLayout tagsContainer;

  public final MariIToolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  public final TextView tvPrice;

  public final TextView tvVideo;

  /**
   * Holds the bound view model. It is not final, so it can be replaced after construction.
   */
  public VideoDetailsViewModel mViewModel;

  public MariActivityDetailsBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView ivAvatar,
      MaterialButton followButton, TextView tvTitle, TextView tvUid, TextView tvIntro,
      TextView tvProfile, ImageView ivBadge, RecyclerBaseBinding includeLeft,
      RecyclerBaseBinding includeRight, ImageView ivPhotos, ImageView ivVideo,
      ImageView ivMessage, LinearLayout tagsContainer, MariIToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, TextView tvPrice, TextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivAvatar = ivAvatar;
    this.followButton = followButton;
    this.tvTitle = tvTitle;
    this.tvUid = tvUid;
    this.tvIntro = tvIntro;
    this.tvProfile = tvProfile;
    this.ivBadge = ivBadge;
    this.includeLeft = includeLeft;
    // Registers each included binding with this one as its container, right after the field is
    // set, so this binding's rebinds reach it.
    setContainedBinding(this.includeLeft);
    this.includeRight = includeRight;
    setContainedBinding(this.includeRight);
    this.ivPhotos = ivPhotos;
    this.ivVideo = ivVideo;
    this.ivMessage = ivMessage;
    this.tagsContainer = tagsContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvPrice = tvPrice;
    this.tvVideo = tvVideo;
  }
}
