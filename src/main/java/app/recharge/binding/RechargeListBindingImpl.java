/*
 * Binds the recharge list card to a RechargeViewModel. The agreed flag of its RechargeBindings
 * object shows or hides tipsText, and the bindings' remark becomes that text. The view model's
 * navigateAction is attached to the second icon. RechargeBindings is observed as local field 0,
 * and its agreed and remark changes set separate bits, so each one triggers only its own update.
 */
package app.recharge.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ViewBindings;
import app.databinding.BR;
import app.recharge.R;
import app.pay.order2.RechargeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RechargeListBindingImpl extends RechargeListBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Five untagged views are found by id and placed in slots 3 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.diamonds_fast_bg, 3);
    sViewsWithIds.put(R.id.tv_insufficient_balance, 4);
    sViewsWithIds.put(R.id.tv_tips, 5);
    sViewsWithIds.put(R.id.recycleView, 6);
    sViewsWithIds.put(R.id.view_bg, 7);
  }

  // views
  @NonNull
  public final androidx.cardview.widget.CardView mboundView0;

  /**
   * A tagged view in slot 2 with no base field; it carries the navigation click.
   */
  @NonNull
  public final android.widget.ImageView iconImage2;

  /**
   * Bits: 0x1 whole RechargeBindings, 0x2 viewModel variable, 0x4 agreed, 0x8 remark, 0x10 full
   * invalidation.
   */
  public long dirtyFlags = -1L;

  public RechargeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public RechargeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots go to the base fields as container 3, recycleView 6, titleText 4, tipsText 1,
    // balanceText 5 and iconImage 7.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.iconImage2 = (android.widget.ImageView) bindings[2];
    this.iconImage2.setTag(null);
    this.tipsText.setTag(null);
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
      // 0x10 passes 0x12, 0x17 and 0x1b, so all three bindings are reapplied.
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((RechargeViewModel.RechargeBindings) object, fieldId);
    }
    return false;
  }
  /**
   * Unknown property ids return false and leave dirtyFlags untouched.
   */
  public final boolean onChangeViewModel(RechargeViewModel.RechargeBindings ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.agreed) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.remark) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((RechargeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable RechargeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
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
    RechargeViewModel viewModel = this.viewModel;
    boolean viewModelBindingsAgreed = false;
    Function0<Unit> viewModelNavigateAction = null;
    SpannableStringBuilder viewModelBindingsRemark;

    if ((dirtyFlags & 0x1fL) != 0) {
        // read viewModel.bindings
        RechargeViewModel.RechargeBindings viewModelBindings = viewModel != null ? viewModel.getBindings() : null;
        // Re-registered on each pass, so a replaced bindings object is the one observed.
        updateRegistration(0, viewModelBindings);
        if ((dirtyFlags & 0x17L) != 0) {
                // read viewModel.bindings.agreed
                viewModelBindingsAgreed = ViewDataBinding.safeUnbox(viewModelBindings != null ? viewModelBindings.getAgreed() : null);
        }
        // read viewModel.bindings.remark
        viewModelBindingsRemark = (dirtyFlags & 0x1bL) != 0 && viewModelBindings != null ? viewModelBindings.getRemark() : null;
        // navigateAction hangs off the view model itself, so only 0x12 (viewModel or full
        // invalidation) re-reads it.
        if ((dirtyFlags & 0x12L) != 0 && viewModel != null) {
                // read viewModel.navigateAction
                viewModelNavigateAction = viewModel.getNavigateAction();
        }
    } else {
        // Nothing changed, so none of the view blocks below will run.
        viewModelBindingsRemark = null;
    }

    if ((dirtyFlags & 0x12L) != 0) {
        // Receives null when there is no view model.
        ViewBindings.setOnClickAction(this.iconImage2, viewModelNavigateAction);
    }
    if ((dirtyFlags & 0x17L) != 0) {
        // A null Boolean, or a missing bindings object, unboxes to false here and hides tipsText.
        ViewBindings.setVisibleOrGone(this.tipsText, viewModelBindingsAgreed);
    }
    // For example, a remark change alone sets 0x8, which passes 0x1b but not 0x17, so the text is
    // replaced while its visibility stays as it was.
    if ((dirtyFlags & 0x1bL) != 0) {
        TextViewBindingAdapter.setText(this.tipsText, viewModelBindingsRemark);
    }
  }
}
