/*
 * Binds one pay item row from three inputs: the row's commodity fills the recharge, price and days
 * texts, and the row is marked selected when its cid equals the cid of the commodity held by the
 * view model's CommoditySelector. The view model's click action is also attached to the row.
 * Setters and selector callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and redoes only the view updates whose inputs changed. The
 * selector is observed as local field 0, so a change to its commodity restyles the row without
 * recomputing its texts.
 */
package app.recharge.binding;

import android.text.SpannableString;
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
import app.pay.order2.VipViewModel;
import app.pay.pricing.PriceFormatter;

import com.dralalin.modulemaripay.data.model.MariSubCommoditie;

import kotlin.jvm.functions.Function1;

public class PayItemBindingImpl extends PayItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  public final android.widget.TextView rechargeText;

  /**
   * Bits: 0x1 whole selector, 0x2 commodity variable, 0x4 viewModel variable, 0x8 selector's
   * commodity, 0x10 full invalidation. The bits 0x20 and 0x40 are set only on the local copy in
   * executeBindings. The field starts at -1 (all bits) until the constructor's invalidateAll
   * replaces it with 0x10.
   */
  public long dirtyFlags = -1L;

  public PayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills four slots, 0 to 3; with sIncludes and sViewsWithIds both null, only
    // tagged views are collected.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed as container 0, priceText 2 and daysText 1; slot 3, rechargeText, is
    // kept only in this class. The 1 is the count of observed objects, which is just the
    // CommoditySelector.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // The binding tags are cleared once the views have been mapped.
    this.container.setTag(null);
    this.rechargeText = (android.widget.TextView) bindings[3];
    this.rechargeText.setTag(null);
    this.priceText.setTag(null);
    this.daysText.setTag(null);
    setRootTag(root);
    // Forces a first full bind, so every view block runs once.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that the setters and executeBindings use for dirtyFlags.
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
      // Assigns rather than ORs; 0x10 alone passes every mask that executeBindings tests (0x1f,
      // 0x12, 0x16).
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the CommoditySelector registered in executeBindings.
        return onChangeViewModel((VipViewModel.CommoditySelector) object, fieldId);
    }
    return false;
  }
  /**
   * Returns true only for a whole-object change or a change to the selector's commodity property;
   * any other property id returns false and marks nothing.
   */
  public final boolean onChangeViewModel(VipViewModel.CommoditySelector ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.commodity) {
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
    // Unknown ids return false, which tells the caller that the variable does not belong to this
    // layout.
    if (BR.commodity == variableId) {
      setCommodity((com.dralalin.modulemaripay.data.model.MariSubCommoditie) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((VipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets 0x2, which the text, click and selection blocks all test.
   */
  public void setCommodity(@Nullable com.dralalin.modulemaripay.data.model.MariSubCommoditie Commodity) {
    this.commodity = Commodity;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.commodity);
    super.requestRebind();
  }
  /**
   * Sets 0x4, which reaches the selection and click blocks (0x1f, 0x16) but not the texts (0x12),
   * since those depend only on the commodity.
   */
  public void setViewModel(@Nullable VipViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock keeps bits set during the pass for the next rebind, so
    // they are not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MariSubCommoditie commodity = this.commodity;
    VipViewModel viewModel = this.viewModel;
    int containerBackground = 0;
    boolean viewModelCommodityCidEqualsCommodityCid;
    java.lang.String commoditySinglePrice;
    java.lang.String daysTextResourcesGetString3ValueRechargeVipDay;
    java.lang.String rechargeTextResourcesGetString3ValueRechargeMoney;
    Function1 viewModelPaymentActionsClickAction;

    // 0x1f covers every input bit, so this block is skipped only when nothing changed.
    if ((dirtyFlags & 0x1fL) != 0) {
        // read commodity.cid
        java.lang.String commodityCid = commodity != null ? commodity.getCid() : null;
        // read viewModel.getCommoditySelector()
        VipViewModel.CommoditySelector viewModelCommoditySelector = viewModel != null ? viewModel.getCommoditySelector() : null;
        // Registers the selector as local field 0 on each pass, so a selector reached through a
        // new view model is the one observed.
        updateRegistration(0, viewModelCommoditySelector);
        // read viewModel.getCommoditySelector().getCommodity()
        MariSubCommoditie viewModelCommoditySelectorCommodity = viewModelCommoditySelector != null ? viewModelCommoditySelector.getCommodity() : null;
        // the two cids are compared by value
        viewModelCommodityCidEqualsCommodityCid = java.util.Objects.equals(commodityCid, (viewModelCommoditySelectorCommodity != null ? viewModelCommoditySelectorCommodity.getCid() : null));
        if ((dirtyFlags & 0x1fL) != 0) {
            // Records the branch in the local copy, 0x40 for equal and 0x20 for not equal, so that
            // only the matching background resource is taken below. When both cids are null, for
            // example with no row commodity and no selected commodity, Objects.equals returns true
            // and the row counts as selected.
            if(viewModelCommodityCidEqualsCommodityCid) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // 0x12 means the commodity changed or a full invalidation occurred. For example, a
        // selection change sets only 0x8, so each row is restyled but keeps its texts.
        if ((dirtyFlags & 0x12L) != 0) {
            java.lang.String commodityCurrency;
            java.lang.String commodityDays;
            long commodityPrice;
            if (commodity != null) {
                commoditySinglePrice = commodity.getSinglePrice();
                commodityCurrency = commodity.getCurrency();
                commodityDays = commodity.getDays();
                commodityPrice = commodity.getPrice();
            } else {
                // With no commodity, the price becomes 0 and the strings become null; these values
                // still go through getString and the formatter.
                commodityPrice = 0L;
                commoditySinglePrice = null;
                commodityCurrency = null;
                commodityDays = null;
            }
            daysTextResourcesGetString3ValueRechargeVipDay = daysText.getResources().getString(R.string.mari_recharge_vip_day, commodityDays);
            // The span built from currency, price and days becomes the format argument of
            // mari_recharge_money.
            SpannableString priceSpan = PriceFormatter.formatPriceAndDays(commodityCurrency, commodityPrice, commodityDays);
            rechargeTextResourcesGetString3ValueRechargeMoney = rechargeText.getResources().getString(R.string.mari_recharge_money, priceSpan);
        } else {
            daysTextResourcesGetString3ValueRechargeVipDay = null;
            rechargeTextResourcesGetString3ValueRechargeMoney = null;
            commoditySinglePrice = null;
        }
        // 0x16 covers the inputs of the click binding: the viewModel, the commodity, or a full
        // invalidation.
        if ((dirtyFlags & 0x16L) != 0) {
            VipViewModel.PaymentActions viewModelPaymentActions = viewModel != null ? viewModel.getPaymentActions() : null;
            viewModelPaymentActionsClickAction = viewModelPaymentActions != null ? viewModelPaymentActions.getClickAction() : null;
        } else {
            viewModelPaymentActionsClickAction = null;
        }
    } else {
        // Nothing changed, so defaults are set but no view block below runs, since each one tests
        // a subset of 0x1f.
        daysTextResourcesGetString3ValueRechargeVipDay = null;
        rechargeTextResourcesGetString3ValueRechargeMoney = null;
        viewModelPaymentActionsClickAction = null;
        viewModelCommodityCidEqualsCommodityCid = false;
        commoditySinglePrice = null;
    }
    // Reads the branch bits set above; only the matching resource id is nonzero. For example,
    // equal cids set 0x40, so containerBackground becomes mari_vip_selector_icon; otherwise 0x20
    // gives mari_vip_bg.
    int selectedBackground = (dirtyFlags & 0x40L) != 0 ? R.drawable.mari_vip_selector_icon : 0;
    int normalBackground = (dirtyFlags & 0x20L) != 0 ? R.drawable.mari_vip_bg : 0;
    if ((dirtyFlags & 0x1fL) != 0) {
        containerBackground = viewModelCommodityCidEqualsCommodityCid ? selectedBackground : normalBackground;
    }

    if ((dirtyFlags & 0x1fL) != 0) {
        // One flag drives both the container background and the selected state of the container
        // and all three texts.
        ViewBindings.setBackgroundRes(this.container, containerBackground);
        ViewBindings.setSelectedState(this.container, viewModelCommodityCidEqualsCommodityCid);
        ViewBindings.setSelectedState(this.rechargeText, viewModelCommodityCidEqualsCommodityCid);
        ViewBindings.setSelectedState(this.priceText, viewModelCommodityCidEqualsCommodityCid);
        ViewBindings.setSelectedState(this.daysText, viewModelCommodityCidEqualsCommodityCid);
    }
    if ((dirtyFlags & 0x16L) != 0) {
        // The one-argument click action is attached together with this row's commodity as its
        // value.
        ViewBindings.setOnClickWithValue(this.container, viewModelPaymentActionsClickAction, commodity);
    }
    // The texts are rewritten only when the commodity changed or a full invalidation occurred.
    if ((dirtyFlags & 0x12L) != 0) {
        TextViewBindingAdapter.setText(this.rechargeText, rechargeTextResourcesGetString3ValueRechargeMoney);
        TextViewBindingAdapter.setText(this.priceText, commoditySinglePrice);
        TextViewBindingAdapter.setText(this.daysText, daysTextResourcesGetString3ValueRechargeVipDay);
    }
  }
}
