/*
 * Binds the VIP dialog to a PayStatusViewModel through one binding: the view model's retryAction
 * becomes the click handler of the quick-VIP image. No sub-object is observed, so only
 * setViewModel and invalidateAll mark work. executeBindings reapplies the click when either of
 * their bits is set.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewBindings;
import app.databinding.BR;
import app.recharge.R;
import app.pay.order2.PayStatusViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VipDialogBindingImpl extends VipDialogBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Eleven untagged views are found by id and placed in slots 2 to 12. Slot 0 is the root and
    // slot 1 is the tagged image.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mari_quick_vip, 2);
    sViewsWithIds.put(R.id.vip_tv_prompt, 3);
    sViewsWithIds.put(R.id.mari_tv_tips, 4);
    sViewsWithIds.put(R.id.recycleView, 5);
    sViewsWithIds.put(R.id.vip_tv_privilege, 6);
    sViewsWithIds.put(R.id.iv_privilege_1, 7);
    sViewsWithIds.put(R.id.iv_privilege_2, 8);
    sViewsWithIds.put(R.id.iv_privilege_3, 9);
    sViewsWithIds.put(R.id.iv_privilege_4, 10);
    sViewsWithIds.put(R.id.tv_agreement, 11);
    sViewsWithIds.put(R.id.view_bg, 12);
  }

  // views
  @Nullable
  public final androidx.cardview.widget.CardView mboundView0;

  @NonNull
  public final android.widget.ImageView quickVipClicked;

  /**
   * Bits: 0x1 viewModel variable, 0x2 full invalidation; the 0x3 mask covers both.
   */
  public long dirtyFlags = -1L;

  public VipDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  public VipDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed objects, which matches onFieldChange returning false for every
    // field. The slots go to the base fields as the icons 7 to 10, rootLayout 2, promptText 4,
    // recycleView 5, privilegeText 11, iconImage 12, tipsText 6 and titleText 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    // The only tagged child view, and the only view this class binds.
    this.quickVipClicked = (android.widget.ImageView) bindings[1];
    this.quickVipClicked.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 2 is the invalidation bit; it passes the 0x3 test, so the click is rebound.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((PayStatusViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PayStatusViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Function0<Unit> viewModelRetryAction = null;
    PayStatusViewModel viewModel = this.viewModel;

    // For example, setViewModel(null) sets 0x1, so the pass still runs and hands a null action to
    // the image.
    if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.retryAction
                viewModelRetryAction = viewModel.getRetryAction();
            }
    }

    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindings.setOnClickAction(this.quickVipClicked, viewModelRetryAction);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there are no field changes to react to.
    return false;
  }
}
