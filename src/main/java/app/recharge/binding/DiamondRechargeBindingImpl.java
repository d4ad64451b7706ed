/*
 * Binds the diamond recharge screen. It shows the country name from the view model's country
 * LiveData in chooseCountryView and attaches the view model's click action to that view. The
 * LiveData is observed as local field 0, so a new value sets bit 0x1 through onFieldChange and
 * schedules a rebind; setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings clears the
 * bits, re-registers the observer and rewrites the text under 0x7 and the click action under 0x6.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

public class DiamondRechargeBindingImpl extends DiamondRechargeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These five views have ids but no expressions. mapBindings places them in slots 2 to 6 by
        // id, while slots 0 and 1 are found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralalin.marilive.R.id.it_diamonds_title, 2);
        sViewsWithIds.put(com.dralalin.marilive.R.id.fu_ya_imageview2, 3);
        sViewsWithIds.put(com.dralalin.marilive.R.id.tv_recharge_diamond, 4);
        sViewsWithIds.put(com.dralalin.marilive.R.id.chose_country, 5);
        sViewsWithIds.put(com.dralalin.marilive.R.id.rv_diamonds, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayout;

    public DiamondRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: the LinearLayout root at 0, the bound chooser text at 1, and the
        // id-mapped views at 2 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DiamondRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: slot 0 is the country LiveData that onFieldChange watches.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.dralalin.libmaribase.widget.MariIToolbar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        // Only the root and the bound chooser text have their tags cleared.
        this.chooseCountryView.setTag(null);
        setRootTag(root);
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the country LiveData registered in executeBindings. Other ids
                // report no change.
                return onChangeCountries((androidx.lifecycle.MutableLiveData<com.dralalin.modulemaripay.data.model.MariCountrys>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCountries(androidx.lifecycle.MutableLiveData<com.dralalin.modulemaripay.data.model.MariCountrys> Countries, int fieldId) {
        // Only a change reported for BR._all (a LiveData change) sets flag 0x1. Any other id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is declared here, so any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((app.pay.order2.MariPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.pay.order2.MariPayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes both the 0x7 and 0x6 masks, so the text, the LiveData registration
            // and the click action are all refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a LiveData change or a setter
            // call during this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countriesCountryName = null;
        androidx.lifecycle.LiveData<com.dralalin.modulemaripay.data.model.MariCountrys> viewModelStatesCountryState = null;
        app.pay.order2.MariPayViewModel viewModel = this.viewModel;
        com.dralalin.modulemaripay.data.model.MariCountrys countriesValue = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelActionsClickAction = null;
        app.pay.order2.MariPayViewModel.CommodityActions viewModelActions = null;
        app.pay.order2.MariPayViewModel.PayFlowStates viewModelStates = null;

        // 0x7 covers a LiveData change, a new view model or a full refresh. A LiveData change
        // alone (0x1) does not pass the 0x6 mask below, so the click action is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.states
                    viewModelStates = viewModel.getStates();
                }


                if (viewModelStates != null) {
                    // read viewModel.states.countryState
                    viewModelStatesCountryState = viewModelStates.getCountryState();
                }
            // This runs on every pass through the block, even when the chain produced null, so
            // observation always follows the current view model's states.countryState.
            updateLiveDataRegistration(0, viewModelStatesCountryState);


                if (viewModelStatesCountryState != null) {
                    // read viewModel.states.countryState.getValue()
                    countriesValue = viewModelStatesCountryState.getValue();
                }


                // A null view model, states, LiveData or value leaves the name null, and the
                // chooser text is then set to null.
                if (countriesValue != null) {
                    // read viewModel.states.countryState.getValue().countryName
                    countriesCountryName = countriesValue.getCountryName();
                }
        }
        // The click action does not depend on the LiveData value, so it is read only for a new
        // view model or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
                }


                if (viewModelActions != null) {
                    // read viewModel.actions.clickAction
                    viewModelActionsClickAction = viewModelActions.getClickAction();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.ui.binding.ViewBindings.setOnClickAction(this.chooseCountryView, viewModelActionsClickAction);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chooseCountryView, countriesCountryName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.states.countryState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
