/*
 * Binds a SettingViewModel to the settings screen. The constructors find the views, clear their
 * binding tags and mark everything dirty, and executeBindings later copies the view model's
 * actions and label into the views. State is a dirty bit mask guarded by synchronized(this):
 * setViewModel and invalidateAll set bits and call requestRebind, and executeBindings takes and
 * clears the mask before reading. No observable fields are registered, so only setting the view
 * model or invalidating brings a rebind.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewBindings;
import mine.databinding.BR;
import mine.databinding.MineIds;
import app.introduction.viewmodel.SettingViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PersonSettingBindingImpl extends PersonSettingBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills slots 4 to 10 from these view ids; slots 0 to 3 hold the root and the
        // three views whose tags the second constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(MineIds.tl_mari_mine_title, 4);
        sViewsWithIds.put(MineIds.ll_setting_content, 5);
        sViewsWithIds.put(MineIds.cl_language, 6);
        sViewsWithIds.put(MineIds.cl_persion_privacy, 7);
        sViewsWithIds.put(MineIds.cl_terms_service, 8);
        sViewsWithIds.put(MineIds.cl_rate_app, 9);
        sViewsWithIds.put(MineIds.cl_update, 10);
    }
    // bit 0x1: viewModel, 0x2: all
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PersonSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PersonSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding watches no observable objects, which is why
        // onFieldChange handles nothing.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.dralalin.libmaribase.widget.MariIToolbar) bindings[4]
            );
        // The tags that marked these views for mapBindings are cleared once the views are
        // captured; setRootTag then links the root to this binding.
        this.cLersionAccount.setTag(null);
        this.cLersionInformation.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLanguage.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x2 so the first executeBindings writes every bound view, replacing the
        // -1 start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier pending bits are dropped because 0x2 alone
                // already selects every update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves state untouched. A
        // non-null value of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        // The field is written before the bit is set, so a pass triggered by that bit reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so changes arriving during this pass
            // set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function0<Unit> viewModelActionsPlaceholderAction = null;
        SettingViewModel.SettingActions viewModelActions = null;
        SettingViewModel.SettingActions viewModelActionsForLabel = null;
        Function0<Unit> viewModelActionsComplaintsAction = null;
        String viewModelActionsLabel = null;
        SettingViewModel viewModel = mViewModel;

        // 0x3 covers both bits. For example, after setViewModel the mask is 0x1, and 0x1 & 0x3 =
        // 1, so the values are read again. With a null view model or null actions, all three
        // locals stay null and null is passed to both click actions and to the text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
                    // getActions is called a second time for the label; the two results are
                    // null-checked separately.
                    viewModelActionsForLabel = viewModel.getActions();
                }

                if (viewModelActions != null) {
                    // read viewModel.actions.placeholderAction
                    viewModelActionsPlaceholderAction = viewModelActions.getPlaceholderAction();
                    // read viewModel.actions.complaintsAction
                    viewModelActionsComplaintsAction = viewModelActions.getComplaintsAction();
                }
                if (viewModelActionsForLabel != null) {
                    // read viewModel.actions.label
                    viewModelActionsLabel = viewModelActionsForLabel.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setOnClickAction(this.cLersionAccount, viewModelActionsPlaceholderAction);
            ViewBindings.setOnClickAction(this.cLersionInformation, viewModelActionsComplaintsAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguage, viewModelActionsLabel);
        }
    }
}
