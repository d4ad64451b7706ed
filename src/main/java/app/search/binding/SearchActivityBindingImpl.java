/*
 * Binds the search screen to a SearchViewModel. The input state's text flows into searchInput, and
 * edits flow back through an inverse listener. The state's hasText flag enables titleText, whose
 * click runs the onRefresh action. The input state is observed in local slot 0:
 * onChangeViewModelInputState turns its property notifications into dirty bits, and
 * executeBindings takes and clears them. Bit 0x1 marks the state object, 0x2 the view model, 0x4
 * text, 0x8 hasText and 0x10 a full invalidation.
 */
package app.search.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.binding.ViewBindings;
import app.search.SearchBR;
import app.search.SearchIds;
import mari.search.viewmodel.SearchViewModel;

public class SearchActivityBindingImpl extends SearchActivityBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(SearchIds.cl_title, 3);
        sViewsWithIds.put(SearchIds.iv_back, 4);
        sViewsWithIds.put(SearchIds.flow_layout, 5);
        sViewsWithIds.put(SearchIds.recyclerView, 6);
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener searchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputState.text
            //         is viewModel.inputState.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            SearchViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SearchViewModel.SearchInputState viewModelInputState = viewModel.getInputState();
                if (viewModelInputState != null) {
                    viewModelInputState.setText(callbackArg0);
                }
            }
        }
    };
    public long dirtyFlags = 0xffffffffffffffffL;

    public SearchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the container, 1 the input, 2 the title, and 3 to 6 are the views
        // registered by id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public SearchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which updateRegistration later points at the
        // input state.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.dralalin.libmaribase.widget.MariFlowLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.searchInput.setTag(null);
        this.containerLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every mask below (0x1f, 0x17, 0x1b, 0x12) and is the only bit
                // that installs the text watcher, so the watcher is attached once per full
                // invalidation.
                dirtyFlags = 0x10L;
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
        if (SearchBR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(SearchBR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputState((SearchViewModel.SearchInputState) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelInputState(SearchViewModel.SearchInputState ViewModelInputState, int fieldId) {
        // Each property gets its own bit, so only the views that depend on it rebind. For example,
        // hasText sets 0x8, which passes 0x1b for the enabled state but not 0x17 for the text.
        // Returning true reports that the change concerns this binding.
        if (fieldId == SearchBR.inputState) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == SearchBR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == SearchBR.hasText) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        boolean viewModelInputStateIsHasText = false;
        java.lang.String viewModelInputStateText;
        Function0<Unit> viewModelActionsOnRefresh;

        if ((dirtyFlags & 0x1fL) != 0) {
            SearchViewModel.SearchInputState viewModelInputState = null;
            if (viewModel != null) {
                // read viewModel.inputState
                viewModelInputState = viewModel.getInputState();
            }
            // Points slot 0 at the current state, or at nothing when it is null, so a replaced
            // state object no longer marks this binding dirty.
            updateRegistration(0, viewModelInputState);

            // Mask 0x1b means state, view model, hasText or invalidation. A text-only change (0x4)
            // leaves viewModelInputStateIsHasText false, but the enabled state is not rewritten
            // then either.
            if ((dirtyFlags & 0x1bL) != 0 && viewModelInputState != null) {
                // read viewModel.inputState.hasText
                viewModelInputStateIsHasText = viewModelInputState.getHasText();
            }
            // read viewModel.inputState.text
            viewModelInputStateText = (dirtyFlags & 0x17L) != 0 && viewModelInputState != null
                    ? viewModelInputState.getText() : null;
            // Only a new view model or a full invalidation re-reads the actions, so input state
            // changes keep the current click handler.
            if ((dirtyFlags & 0x12L) != 0) {
                SearchViewModel.SearchActions viewModelActions = null;
                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
                }
                if (viewModelActions != null) {
                    // read viewModel.actions.onRefresh
                    viewModelActionsOnRefresh = viewModelActions.getOnRefresh();
                } else {
                    viewModelActionsOnRefresh = null;
                }
            } else {
                viewModelActionsOnRefresh = null;
            }
        } else {
            viewModelActionsOnRefresh = null;
            viewModelInputStateText = null;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which keeps the inverse listener from writing the same value back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelInputStateText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // With a null view model or state this is false, so the title is disabled.
            this.titleText.setEnabled(viewModelInputStateIsHasText);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindings.setOnClickAction(this.titleText, viewModelActionsOnRefresh);
        }
    }
}
