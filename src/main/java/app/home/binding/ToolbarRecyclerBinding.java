/*
 * Abstract base for a binding that holds a MariIToolbar, a tips TextView, an ImageView and a
 * RecyclerView, each stored once from the constructor, plus a HotUsersViewModel variable.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.viewmodel.HotUsersViewModel;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
  public ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MariIToolbar toolbar, TextView tipsView, ImageView avatarView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tipsView = tipsView;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
  }

  public final MariIToolbar toolbar;

  public final TextView tipsView;

  public final ImageView avatarView;

  public final RecyclerView recyclerView;

  /**
   * Starts null. RecommendBinding.setModel assigns it, and its executeBindings reads it to get the
   * Boolean LiveData.
   */
  public HotUsersViewModel model;
}
