/*
 * Holds the two variables that TagItemBinding reads while binding, and passes the observed-field
 * count on to ViewDataBinding.
 */
package app.videochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemarivideochat.data.model.MariTag;

import app.video.call.state.CallSessionViewModel;

public abstract class TagItemBindingBase extends ViewDataBinding {

  // variables
  @Nullable
  public CallSessionViewModel tagViewModel;
  @Nullable
  public MariTag tag;

  /**
   * _localFieldCount sizes the observer slots that the registration ids index into.
   */
  public TagItemBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
