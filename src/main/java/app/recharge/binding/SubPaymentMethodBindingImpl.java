/*
 * Binds one sub-payment method row. It writes the icon from the model's path, the payment name and
 * the first commodity's formatted price. A click on the click area goes to the pay-order view
 * model's selection callback along with the whole model. Setters and invalidateAll set dirty bits
 * 0x1 (model), 0x2 (view model) and 0x4 (full refresh). executeBindings then reads and clears them
 * and rewrites only the views those bits affect.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

public class SubPaymentMethodBindingImpl extends SubPaymentMethodBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so all five views are found by
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.LinearLayout clickArea;

    public SubPaymentMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the row root, 1 the click area, 2 the icon, 3 the name text and 4 the price
        // text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SubPaymentMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields: nothing is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.iconImage.setTag(null);
        // Here nameText comes from a tagged slot, so its tag is cleared and it is written on each
        // bind.
        this.nameText.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.clickArea = (android.widget.LinearLayout) bindings[1];
        this.clickArea.setTag(null);
        this.priceText.setTag(null);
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
                // The 0x4 bit alone passes both the 0x5 and 0x7 masks.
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
        // The data variable carries the sub-payment model. Ids other than data and viewModel
        // return false.
        if (BR.data == variableId) {
            setSubPaymentModel((com.dralalin.modulemaripay.data.model.MariSubPayMentModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((app.pay.order2.PayOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubPaymentModel(@Nullable com.dralalin.modulemaripay.data.model.MariSubPayMentModel SubPaymentModel) {
        this.subPaymentModel = SubPaymentModel;
        synchronized(this) {
            // Bit 0x1 reaches the icon, the name, the price and the click handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setViewModel(@Nullable app.pay.order2.PayOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes only the 0x7 mask, which refreshes the click handler alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter called during this pass
            // keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableString covertPrice = null;
        java.util.List<com.dralalin.modulemaripay.data.model.MariSubCommoditie> dataCommodities = null;
        com.dralalin.modulemaripay.data.model.MariSubPayMentModel data = this.subPaymentModel;
        app.pay.order2.PayOrderViewModel viewModel = this.viewModel;
        com.dralalin.modulemaripay.data.model.MariSubCommoditie dataCommoditiesGet0 = null;
        long dataCommoditiesGet0Price = 0;
        java.lang.String dataPayIconPath = null;
        java.lang.String dataPaymentName = null;
        kotlin.jvm.functions.Function1<com.dralalin.modulemaripay.data.model.MariSubPayMentModel, kotlin.Unit> viewModelActionsOnPaymentSelected = null;
        java.lang.String dataCommoditiesGet0Currency = null;
        app.pay.order2.PayOrderViewModel.ActionHandlers viewModelActions = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {


                // With a null model the list, icon path and name all stay null. The name text is
                // then set to null and the price uses a null currency and 0.
                if (data != null) {
                    // read data.commodities
                    dataCommodities = data.getCommodities();
                    // read data.payIconPath
                    dataPayIconPath = data.getPayIconPath();
                    // read data.paymentName
                    dataPaymentName = data.getPaymentName();
                }


                // Only the first commodity is shown. An empty list is treated like a missing one.
                if (dataCommodities != null && !dataCommodities.isEmpty()) {
                    // read data.commodities.get(0)
                    dataCommoditiesGet0 = dataCommodities.get(0);
                }


                // For example, a first commodity with price 500 passes 500 and its currency to
                // formatPrice. Without a first commodity the call still runs, with null and 0.
                if (dataCommoditiesGet0 != null) {
                    // read data.commodities.get(0).price
                    dataCommoditiesGet0Price = dataCommoditiesGet0.getPrice();
                    // read data.commodities.get(0).currency
                    dataCommoditiesGet0Currency = dataCommoditiesGet0.getCurrency();
                }


                // read PriceFormatter.formatPrice(data.commodities.get(0).currency, data.commodities.get(0).price)
                covertPrice = app.pay.pricing.PriceFormatter.formatPrice(dataCommoditiesGet0Currency, dataCommoditiesGet0Price);
            }


                // The callback is viewModel.actions.onPaymentSelected, and it is null when either
                // link in that chain is null.
                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
                }


                if (viewModelActions != null) {
                    // read viewModel.actions.onPaymentSelected
                    viewModelActionsOnPaymentSelected = viewModelActions.getOnPaymentSelected();
                }
        }
        // Skipped when only the view model changed.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.binding.ImageBindings.loadWithDefaultImage(this.iconImage, dataPayIconPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataPaymentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, covertPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This needs both the callback and the model, hence the 0x7 mask. The click area
            // passes the whole sub-payment model to the callback.
            app.ui.binding.ViewBindings.setOnClickWithValue(this.clickArea, viewModelActionsOnPaymentSelected, data);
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
