/*
 * Binds one recharge commodity row to its views. setCommodity and setHandler store a variable, set
 * a bit in dirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * writes the views. Bit 0x1 marks the commodity, 0x2 the handler and 0x4 a full invalidation.
 * Texts, icon and visibilities are recomputed only under mask 0x5, while the click listener uses
 * mask 0x7 because it pairs the handler's select action with the current commodity. Each access to
 * dirtyFlags is synchronized on the binding, so setters and the rebind share it consistently.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemaripay.data.model.MariCommoditie;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import app.databinding.BR;
import app.pay.pricing.DiamondIconMapper;
import app.pay.pricing.PriceFormatter;
import app.pay.order2.MariPayViewModel;

import kotlin.jvm.functions.Function1;

public class RechargeItemBinding extends CommodityItem {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers the divider view id at slot 9 of the array that mapBindings fills, so that view is
     * found by id instead of by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.dralalin.marilive.R.id.view_line, 9);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // visible only for the commodity whose value is 280
    public final android.widget.ImageView featuredIcon;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    public RechargeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root layout, 1 to 8 are bound views, and 9 is the divider registered
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RechargeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 reserves no observable slots. The super constructor gets slots
        // 1 to 7 and 9, and this class keeps slots 0 and 8 itself.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            );
        // Clears the binding tags left on the mapped views once each view has been assigned to its
        // field.
        this.clickTarget.setTag(null);
        this.icon.setTag(null);
        this.vipBadge.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.featuredIcon = (android.widget.ImageView) bindings[8];
        this.featuredIcon.setTag(null);
        this.bonusView.setTag(null);
        this.valueView.setTag(null);
        this.priceView.setTag(null);
        this.daysView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so every view gets a value even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR: 0x4 alone passes both the 0x5 and
                // 0x7 checks in executeBindings, so every view is rewritten.
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id falls through and returns false, leaving the binding unchanged.
        if (BR.commodity == variableId) {
            setCommodity((com.dralalin.modulemaripay.data.model.MariCommoditie) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((MariPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommodity(com.dralalin.modulemaripay.data.model.MariCommoditie Commodity) {
        this.commodity = Commodity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commodity);
        super.requestRebind();
    }
    public void setHandler(MariPayViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The snapshot and reset happen in one synchronized block, so a bit that a setter sets
        // during the bind survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MariCommoditie commodity = this.commodity;
        MariPayViewModel handler = this.handler;
        int iconRes = 0;
        boolean commodityIsVipForFirstTopUp;
        boolean hasVipDays;
        boolean hasBonus;
        SpannableString formattedPrice;
        String sendDaysText;
        String sendMoneyText;
        Function1 selectAction;
        int featuredIconVisibility;
        String commodityValueString;

        // Mask 0x7 means the commodity, the handler or a full invalidation changed.
        if ((dirtyFlags & 0x7L) != 0) {
            long commodityDirty = dirtyFlags & 0x5L;
            if (commodityDirty != 0) {
                int commodityVipDays;
                int commodityBonus;
                String commodityValue;
                long commodityPrice;
                String commodityCurrency;
                // A null commodity falls back to zero, false or null for each field, so the VIP
                // badge, bonus view and days view end up hidden.
                if (commodity != null) {
                    commodityIsVipForFirstTopUp = commodity.isVipForFirstTopUp();
                    commodityVipDays = commodity.getVipDays();
                    commodityCurrency = commodity.getCurrency();
                    commodityBonus = commodity.getBonus();
                    commodityValue = commodity.getValue();
                    commodityPrice = commodity.getPrice();
                } else {
                    commodityPrice = 0L;
                    commodityIsVipForFirstTopUp = false;
                    commodityVipDays = 0;
                    commodityCurrency = null;
                    commodityBonus = 0;
                    commodityValue = null;
                }
                if (commodityDirty != 0) {
                    dirtyFlags |= commodityIsVipForFirstTopUp ? 0x10L : 0x8L;
                }
                String commodityVipDaysString = String.valueOf(commodityVipDays);
                boolean isFeatured = true;
                hasVipDays = commodityVipDays > 0;
                hasBonus = commodityBonus > 0;
                String commodityBonusString = String.valueOf(commodityBonus);
                // A non-null value must be a decimal integer string, or parseInt throws
                // NumberFormatException during the bind. For example, "280" becomes 280 and null
                // becomes 0.
                int commodityValueInt = commodityValue != null ? Integer.parseInt(commodityValue) : 0;
                commodityValueString = String.valueOf(commodityValue);
                formattedPrice = PriceFormatter.instance.formatPrice(commodityCurrency, commodityPrice);
                // The day and bonus counts are passed as format arguments to localized strings.
                // For example, a bonus of 50 fills the send-money string with "50".
                sendDaysText = daysView.getResources().getString(com.dralalin.marilive.R.string.mari_recharge_send_days, commodityVipDaysString);
                sendMoneyText = bonusView.getResources().getString(com.dralalin.marilive.R.string.mari_recharge_send_money, commodityBonusString);
                int valueIconRes = DiamondIconMapper.instance.iconForAmount(commodityValueInt);
                // Only a value of exactly 280 keeps isFeatured true. For example, "280" shows
                // featuredIcon, and "300" makes it GONE.
                if (commodityValueInt != 280) {
                    isFeatured = false;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= isFeatured ? 0x40L : 0x20L;
                }
                featuredIconVisibility = isFeatured ? View.VISIBLE : View.GONE;
                iconRes = valueIconRes;
            } else {
                // These defaults apply when only the handler changed; the views are not touched
                // with them because the 0x5 block below is skipped.
                featuredIconVisibility = 0;
                sendDaysText = null;
                hasVipDays = false;
                commodityIsVipForFirstTopUp = false;
                hasBonus = false;
                formattedPrice = null;
                sendMoneyText = null;
                commodityValueString = null;
            }
            // Each link of handler.actions.selectAction is null-checked. A missing handler or
            // missing actions leaves selectAction null, and it is passed on as null.
            MariPayViewModel.CommodityActions handlerActions = null;
            if (handler != null) {
                // read handler.actions
                handlerActions = handler.getActions();
            }
            if (handlerActions != null) {
                // read handler.actions.selectAction
                selectAction = handlerActions.getSelectAction();
            } else {
                selectAction = null;
            }
        } else {
            commodityValueString = null;
            sendDaysText = null;
            featuredIconVisibility = 0;
            hasVipDays = false;
            commodityIsVipForFirstTopUp = false;
            hasBonus = false;
            formattedPrice = null;
            sendMoneyText = null;
            selectAction = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The listener is rebuilt on any change, so it always carries the current commodity
            // together with the current action.
            ViewBindings.setOnClickWithValue(this.clickTarget, selectAction, commodity);
        }
        // A handler-only change (0x2) skips this block, leaving texts, icon and visibilities as
        // they were.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindings.setResourceImage(this.icon, iconRes);
            ViewBindings.setVisibleOrGone(this.vipBadge, commodityIsVipForFirstTopUp);
            this.featuredIcon.setVisibility(featuredIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bonusView, sendMoneyText);
            ViewBindings.setVisibleOrGone(this.bonusView, hasBonus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, commodityValueString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, formattedPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.daysView, sendDaysText);
            ViewBindings.setVisibleOrGone(this.daysView, hasVipDays);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
}
