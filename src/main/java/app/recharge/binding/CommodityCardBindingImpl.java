/*
 * Binds one commodity card, writing an icon, a VIP badge, value and price texts, and a click
 * handler on the root from a commodity and a checkout view model. Setters and invalidateAll only
 * set dirty bits and schedule a rebind. executeBindings later reads and clears those bits and
 * rewrites only the views whose inputs changed. Bit 0x1 marks a new commodity, 0x2 a new view
 * model and 0x4 a full refresh.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

public class CommodityCardBindingImpl extends CommodityCardBinding {

    /**
     * This and sViewsWithIds are null because the layout has no included layouts and no views
     * found by id alone, so every view is located by its binding tag.
     */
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
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView priceText;

    public CommodityCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, 1 the badge, 2 the icon, 3 the value text and 4 the
        // price text, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CommodityCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, since nothing here is observed, so onFieldChange never has
        // a case to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Each view's binding tag is cleared once mapBindings has found the view, which leaves the
        // tag free.
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[4];
        this.priceText.setTag(null);
        setRootTag(root);
        // Starting with a full refresh means the first executeBindings fills every view even if no
        // variable has been set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them in. The 0x4 bit on its own passes
                // both the 0x5 and 0x7 checks in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout's data variable feeds setCommodity. Any other id besides viewModel returns
        // false, which tells the caller this layout does not declare it.
        if (BR.data == variableId) {
            setCommodity((com.dralalin.modulemaripay.data.model.MariCommoditie) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((app.pay.order2.CheckoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommodity(@Nullable com.dralalin.modulemaripay.data.model.MariCommoditie Commodity) {
        this.commodity = Commodity;
        synchronized(this) {
            // Bit 0x1 reaches the icon, badge and texts, and through the 0x7 mask also the click
            // handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setViewModel(@Nullable app.pay.order2.CheckoutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 only passes the 0x7 mask, so a new view model refreshes the click handler
            // but not the commodity texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setter called while this pass runs
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsVipForFirstTopUp = false;
        android.text.SpannableString covertPrice = null;
        int dataIsVipForFirstTopUpViewVISIBLEViewGONE = 0;
        int iconForAmountValueToInt = 0;
        app.pay.order2.CheckoutViewModel.CommodityHandler viewModelCommodityHandler = null;
        kotlin.jvm.functions.Function1<com.dralalin.modulemaripay.data.model.MariCommoditie, kotlin.Unit> viewModelCommodityHandlerSelectionCallback = null;
        java.lang.String dataValue = null;
        com.dralalin.modulemaripay.data.model.MariCommoditie data = this.commodity;
        app.pay.order2.CheckoutViewModel viewModel = this.viewModel;
        long dataPrice = 0;
        java.lang.String dataCurrency = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // For example, a value of "100" parses to 100 for the icon lookup. A null value uses
            // 0, and text that is not a decimal int makes Integer.parseInt throw
            // NumberFormatException, which ends the bind.
            if ((dirtyFlags & 0x5L) != 0) {


                // With a null commodity every read keeps its default: not VIP, a null currency and
                // value, and a price of 0.
                if (data != null) {
                    // read data.isVipForFirstTopUp
                    dataIsVipForFirstTopUp = data.isVipForFirstTopUp();
                    // read data.currency
                    dataCurrency = data.getCurrency();
                    // read data.value
                    dataValue = data.getValue();
                    // read data.price
                    dataPrice = data.getPrice();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    // The chosen case is recorded in the local copy of the bits: 0x10 when VIP and
                    // 0x8 otherwise, matching flags 4 and 3 in the mapping.
                    if(dataIsVipForFirstTopUp) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read (data.isVipForFirstTopUp) ? View.VISIBLE : View.GONE
                dataIsVipForFirstTopUpViewVISIBLEViewGONE = ((dataIsVipForFirstTopUp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read PriceFormatter.formatPrice(data.currency, data.price)
                covertPrice = app.pay.pricing.PriceFormatter.formatPrice(dataCurrency, dataPrice);
                // read DiamondIconMapper.instance.iconForAmount(Integer.parseInt(data.value))
                iconForAmountValueToInt = app.pay.pricing.DiamondIconMapper.instance.iconForAmount(dataValue != null ? java.lang.Integer.parseInt(dataValue) : 0);
            }


                // The click callback comes from viewModel.commodityHandler.selectionCallback. A
                // null view model or a null handler leaves it null.
                if (viewModel != null) {
                    // read viewModel.commodityHandler
                    viewModelCommodityHandler = viewModel.getCommodityHandler();
                }


                if (viewModelCommodityHandler != null) {
                    // read viewModel.commodityHandler.selectionCallback
                    viewModelCommodityHandlerSelectionCallback = viewModelCommodityHandler.getSelectionCallback();
                }
        }

        // This runs when the commodity changed or on a full refresh. A change to the view model
        // alone skips these four views.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.binding.ImageBindings.setResourceImage(this.iconImage, iconForAmountValueToInt);
            // A VIP commodity gets View.VISIBLE; a non-VIP or null commodity gets View.GONE.
            this.badgeImage.setVisibility(dataIsVipForFirstTopUpViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, dataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, covertPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The click handler depends on both variables, so it runs under 0x7. The root is given
            // the callback and the current commodity, and either one may be null.
            app.ui.binding.ViewBindings.setOnClickWithValue(this.root, viewModelCommodityHandlerSelectionCallback, data);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): data.isVipForFirstTopUp ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.isVipForFirstTopUp ? View.VISIBLE : View.GONE
    flag mapping end*/
}
