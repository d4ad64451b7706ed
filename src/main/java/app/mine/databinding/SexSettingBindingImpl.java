/*
 * Binds a DndViewModel to the choice screen: rbBoy's checked state follows the state's dndEnabled
 * flag and rbGirl's follows soundEnabled. The binding observes the view model's DndState in local
 * field slot 0, so property changes on that state arrive through onFieldChange and onStateChanged,
 * which set dirty bits and make the base rebind. executeBindings takes the mask under the lock,
 * re-registers slot 0 on the current state and updates only the radio buttons whose bits are set.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mine.databinding.BR;
import mine.databinding.MineIds;
import app.introduction.viewmodel.DndViewModel;

public class SexSettingBindingImpl extends SexSettingBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings fills slots 3 to 7 from these ids; slots 0 to 2 hold the root and the two
        // radio buttons, whose tags the constructor clears.
        sViewsWithIds.put(MineIds.tl_sex_title, 3);
        sViewsWithIds.put(MineIds.cl_boy, 4);
        sViewsWithIds.put(MineIds.tv_persion_boy, 5);
        sViewsWithIds.put(MineIds.cl_girl, 6);
        sViewsWithIds.put(MineIds.tv_persion_girl, 7);
    }
    // bit 0x1: state, 0x2: viewModel, 0x4: dndEnabled, 0x8: soundEnabled, 0x10: all
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public SexSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SexSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed DndState used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (com.dralalin.libmaribase.widget.MariIToolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbBoy.setTag(null);
        this.rbGirl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches both masks, 0x17 and 0x1b, so the first pass sets both radio
                // buttons.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((DndViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DndViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new view model refreshes both buttons and the state
            // registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((DndViewModel.DndState) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(DndViewModel.DndState ViewModelState, int fieldId) {
        // Each recognised id sets its bit and returns true, which asks the base to rebind; an
        // unknown id returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dndEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.soundEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelState = false;
        DndViewModel.DndState viewModelState1 = null;
        boolean viewModelState3 = false;
        DndViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState1 = viewModel.getDndState();
                }
                // Runs on every pass. It moves the slot 0 listener from the old state to the
                // current one, or drops it when the state is null, so later dndEnabled or
                // soundEnabled changes keep arriving.
                updateRegistration(0, viewModelState1);

                // 0x17 is every bit except soundEnabled. For example, a dndEnabled change sets
                // 0x4; 0x4 & 0x17 = 4, so this reads dndEnabled, while 0x4 & 0x1b = 0 skips
                // soundEnabled.
                if ((dirtyFlags & 0x17L) != 0 && viewModelState1 != null) {
                    // read viewModel.state.dndEnabled
                    viewModelState = viewModelState1.getDndEnabled();
                }
                if ((dirtyFlags & 0x1bL) != 0 && viewModelState1 != null) {
                    // read viewModel.state.soundEnabled
                    viewModelState3 = viewModelState1.getSoundEnabled();
                }
        }
        // With a null view model or state the booleans stay false, so the buttons are set
        // unchecked.
        if ((dirtyFlags & 0x17L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbBoy, viewModelState);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbGirl, viewModelState3);
        }
    }
}
