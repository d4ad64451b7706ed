/*
 * Binds one commodity list item. It writes an icon chosen from the parsed value, the price text, a
 * bonus line shown only when the bonus is positive, and the value text, and puts a click handler
 * on a separate click area. Setters set dirty bits and schedule a rebind. executeBindings reads
 * and clears the bits and rewrites only the views whose inputs changed: 0x1 for the commodity, 0x2
 * for the view model and 0x4 for a full refresh.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

public class CommodityItemBindingImpl extends CommodityItemBinding {

    /**
     * There are no included layouts and no id-only views, so all six views come from binding tags.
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
    public final android.view.View clickArea;
    @NonNull
    public final android.widget.TextView priceText;

    public CommodityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the click area, 2 the icon, 3 the value text, 4 the bonus text and
        // 5 the price text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommodityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Binding tags are cleared on all six views once they have been found.
        this.iconImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.clickArea = (android.view.View) bindings[1];
        this.clickArea.setTag(null);
        this.priceText = (android.widget.TextView) bindings[5];
        this.priceText.setTag(null);
        this.bonusText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // A full refresh at construction makes the first bind fill every view.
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
                // Setting only 0x4 passes both the 0x5 and 0x7 masks, so everything is rebound.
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
        // The data variable maps to the commodity and viewModel to the checkout view model. Any
        // other id returns false.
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
            // Bit 0x1 passes both masks, so the texts, the icon and the click handler are all
            // rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setViewModel(@Nullable app.pay.order2.CheckoutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone passes only the 0x7 mask, which refreshes just the click handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a setter racing this pass leaves
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCurrency = null;
        android.text.SpannableString covertPrice = null;
        int dataBonus = 0;
        app.pay.order2.CheckoutViewModel.CommodityHandler viewModelCommodityHandler = null;
        kotlin.jvm.functions.Function1<com.dralalin.modulemaripay.data.model.MariCommoditie, kotlin.Unit> viewModelCommodityHandlerSelectionCallback = null;
        java.lang.String buildCovertBonus = null;
        java.lang.String dataValueString = null;
        com.dralalin.modulemaripay.data.model.MariCommoditie data = this.commodity;
        app.pay.order2.CheckoutViewModel viewModel = this.viewModel;
        long dataPrice = 0;
        java.lang.String dataValue = null;
        int valueToInt = 0;
        boolean dataBonusInt0 = false;
        int iconForAmountValueToInt = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // For a bonus of 50, the resource string is formatted with 50 and the bonus line is
            // shown. For a bonus of 0 the string is still formatted but the line is hidden. A
            // value of "100" becomes 100 for the icon lookup, a null value becomes 0, and
            // non-numeric text makes parseInt throw NumberFormatException.
            if ((dirtyFlags & 0x5L) != 0) {


                // A null commodity leaves the bonus at 0, the value and currency null, and the
                // price at 0.
                if (data != null) {
                    // read data.currency
                    dataCurrency = data.getCurrency();
                    // read data.bonus
                    dataBonus = data.getBonus();
                    // read data.value
                    dataValue = data.getValue();
                    // read data.price
                    dataPrice = data.getPrice();
                }


                // read @string/mari_recharge_send_money
                buildCovertBonus = this.bonusText.getResources().getString(com.dralalin.marilive.R.string.mari_recharge_send_money, java.lang.Integer.valueOf(dataBonus));


                // read data.bonus > 0
                dataBonusInt0 = (dataBonus) > (0);


                // read Integer.parseInt(data.value)
                valueToInt = dataValue != null ? java.lang.Integer.parseInt(dataValue) : 0;


                // read String.valueOf(data.value)
                dataValueString = java.lang.String.valueOf(dataValue);


                // read PriceFormatter.formatPrice(data.currency, data.price)
                covertPrice = app.pay.pricing.PriceFormatter.formatPrice(dataCurrency, dataPrice);
                // read DiamondIconMapper.instance.iconForAmount(Integer.parseInt(data.value))
                iconForAmountValueToInt = app.pay.pricing.DiamondIconMapper.instance.iconForAmount(valueToInt);
            }


                // The click callback is viewModel.commodityHandler.selectionCallback, and it is
                // null when either step in that chain is null.
                if (viewModel != null) {
                    // read viewModel.commodityHandler
                    viewModelCommodityHandler = viewModel.getCommodityHandler();
                }


                if (viewModelCommodityHandler != null) {
                    // read viewModel.commodityHandler.selectionCallback
                    viewModelCommodityHandlerSelectionCallback = viewModelCommodityHandler.getSelectionCallback();
                }
        }

        // Skipped when only the view model changed.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.binding.ImageBindings.setResourceImage(this.iconImage, iconForAmountValueToInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, covertPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bonusText, buildCovertBonus);
            // The text is set before the visibility, so a hidden bonus line still holds the
            // formatted string.
            app.ui.binding.ViewBindings.setVisibleOrGone(this.bonusText, dataBonusInt0);
            // valueText gets String.valueOf(value), which is the four characters null when the
            // value is null, whereas the parse above maps null to 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, dataValueString);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This needs both the callback and the commodity, hence the 0x7 mask. The click lands
            // on the click area, not on the root.
            app.ui.binding.ViewBindings.setOnClickWithValue(this.clickArea, viewModelCommodityHandlerSelectionCallback, data);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
