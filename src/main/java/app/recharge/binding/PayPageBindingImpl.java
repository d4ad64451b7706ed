/*
 * Binds the payment page to a PaymentViewModel. The commodity in the view model's PaymentState
 * sets the title, the bonus subtitle and the close image's visibility. The state's agreed flag
 * shows or hides the icon and tabs, and the view model's onShowDialog action becomes the icon's
 * click handler. The PaymentState is observed as local field 0, so changes to its commodity or
 * agreed properties mark only their own bits. executeBindings then takes and clears those bits and
 * updates just the view groups they reach.
 */
package app.recharge.binding;

import android.content.res.Resources;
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
import app.pay.order2.PaymentViewModel;

import com.dralalin.modulemaripay.data.model.MariCommoditie;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PayPageBindingImpl extends PayPageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views without a binding tag are found by id and placed in slots 6 to 8, after the tagged
    // slots 0 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pay_iv_icon, 6);
    sViewsWithIds.put(R.id.iv_diamonds_icon, 7);
    sViewsWithIds.put(R.id.recycleView, 8);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Bits: 0x1 whole PaymentState, 0x2 viewModel variable, 0x4 state commodity, 0x8 state agreed,
   * 0x10 full invalidation. executeBindings also sets 0x20 or 0x40 on its local copy.
   */
  public long dirtyFlags = -1L;

  public PayPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root in 0, tagged views in 1 to 5, and id-mapped views in 6 to 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public PayPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots go to the base fields as backImage 7, closeImage 1, avatarImage 6, titleText 2,
    // subtitleText 3, iconImage 5, recycleView 8 and tabLayout 4. The 1 is the single observed
    // PaymentState.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        );
    this.closeImage.setTag(null);
    // The root ConstraintLayout has no base field, so it is kept here.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.iconImage.setTag(null);
    this.tabLayout.setTag(null);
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
      // 0x10 passes all three view masks (0x17, 0x12, 0x1b), so the next pass rebinds everything.
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((PaymentViewModel.PaymentState) object, fieldId);
    }
    return false;
  }
  /**
   * Maps PaymentState property ids to bits: commodity to 0x4 and agreed to 0x8. Any other id
   * returns false and marks nothing.
   */
  public final boolean onChangeViewModel(PaymentViewModel.PaymentState ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.commodity) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.agreed) {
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
      setViewModel((PaymentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * 0x2 is part of every mask, so a new view model rebinds the actions, the commodity views and
   * the agreed views.
   */
  public void setViewModel(@Nullable PaymentViewModel ViewModel) {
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
    PaymentViewModel viewModel = this.viewModel;
    java.lang.String subtitleTextAndroidStringMariRechargeSendMoneyViewModel0Int = null;
    int closeImageVisibility = 0;
    Function0<Unit> viewModelActionsOnShowDialog = null;
    boolean viewModelCommodityBonusCompareTo0;
    java.lang.String viewModelCommodityName;
    boolean viewModelIsAgreed;

    if ((dirtyFlags & 0x1fL) != 0) {
        // The actions depend only on the viewModel reference, so 0x12 (viewModel or full
        // invalidation) is enough; state changes leave the click binding untouched.
        if ((dirtyFlags & 0x12L) != 0) {
            PaymentViewModel.PaymentActions viewModelActions = null;
            if (viewModel != null) {
                // read viewModel.actions
                viewModelActions = viewModel.getActions();
            }

            if (viewModelActions != null) {
                // read viewModel.actions.onShowDialog
                viewModelActionsOnShowDialog = viewModelActions.getOnShowDialog();
            }
        }
        // read viewModel.paymentState
        PaymentViewModel.PaymentState viewModelPaymentState = viewModel != null ? viewModel.getPaymentState() : null;
        // Registering on each pass keeps observation on the current state object when the
        // viewModel or its state is replaced.
        updateRegistration(0, viewModelPaymentState);
        // 0x17 covers a whole-state change, the viewModel, the commodity, or a full invalidation.
        if ((dirtyFlags & 0x17L) != 0) {
            // read viewModel.paymentState.commodity
            MariCommoditie viewModelCommodity = viewModelPaymentState != null ? viewModelPaymentState.getCommodity() : null;
            int viewModelCommodityBonus;
            boolean viewModelIsVipForFirstTopUp;
            if (viewModelCommodity != null) {
                viewModelCommodityBonus = viewModelCommodity.getBonus();
                viewModelIsVipForFirstTopUp = viewModelCommodity.isVipForFirstTopUp();
                viewModelCommodityName = viewModelCommodity.getName();
            } else {
                // Without a commodity, the title is cleared, the bonus is 0 and the close image is
                // hidden.
                viewModelCommodityName = null;
                viewModelCommodityBonus = 0;
                viewModelIsVipForFirstTopUp = false;
            }
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= viewModelIsVipForFirstTopUp ? 0x40L : 0x20L;
            }
            // read subtitleText.getResources()
            Resources subtitleTextResources = subtitleText.getResources();
            // For example, a bonus of 20 formats mari_recharge_send_money with 20 and makes the
            // subtitle visible. A bonus of 0 still formats the string, but the subtitle becomes
            // gone.
            subtitleTextAndroidStringMariRechargeSendMoneyViewModel0Int = subtitleTextResources.getString(R.string.mari_recharge_send_money, Integer.valueOf(viewModelCommodityBonus));
            viewModelCommodityBonusCompareTo0 = viewModelCommodityBonus > 0;
            // The close image shows only for a commodity that reports isVipForFirstTopUp.
            closeImageVisibility = viewModelIsVipForFirstTopUp ? View.VISIBLE : View.GONE;
        } else {
            viewModelCommodityName = null;
            closeImageVisibility = 0;
            viewModelCommodityBonusCompareTo0 = false;
        }
        // With a null state, agreed reads as false, which hides the icon and tabs.
        if ((dirtyFlags & 0x1bL) != 0 && viewModelPaymentState != null) {
            // read viewModel.paymentState.isAgreed
            viewModelIsAgreed = viewModelPaymentState.getAgreed();
        } else {
            viewModelIsAgreed = false;
        }
    } else {
        viewModelCommodityName = null;
        viewModelIsAgreed = false;
        viewModelCommodityBonusCompareTo0 = false;
    }

    if ((dirtyFlags & 0x17L) != 0) {
        this.closeImage.setVisibility(closeImageVisibility);
        TextViewBindingAdapter.setText(this.titleText, viewModelCommodityName);
        // A bonus of 0 or less hides the subtitle, though its text is still set.
        ViewBindings.setVisibleOrGone(this.subtitleText, viewModelCommodityBonusCompareTo0);
        TextViewBindingAdapter.setText(this.subtitleText, subtitleTextAndroidStringMariRechargeSendMoneyViewModel0Int);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        // Receives null when the view model or its actions are absent.
        ViewBindings.setOnClickAction(this.iconImage, viewModelActionsOnShowDialog);
    }
    if ((dirtyFlags & 0x1bL) != 0) {
        // One agreed value drives both views, so they are shown or hidden together.
        ViewBindings.setVisibleOrGone(this.iconImage, viewModelIsAgreed);
        ViewBindings.setVisibleOrGone(this.tabLayout, viewModelIsAgreed);
    }
  }
}
