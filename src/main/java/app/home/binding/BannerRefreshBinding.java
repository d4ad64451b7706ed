/*
 * Abstract base for a layout binding that holds a Banner, an ImageView, a RecyclerView and a
 * SmartRefreshLayout. A concrete subclass passes these views up through the constructor, which
 * stores them once in final fields.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.viewmodel.BannerViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class BannerRefreshBinding extends ViewDataBinding {
  public BannerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView avatarView, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public final Banner banner;

  public final ImageView avatarView;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  /**
   * Starts null. PopularBannerBinding.setModel assigns it, and its executeBindings reads it.
   */
  public BannerViewModel model;
}
