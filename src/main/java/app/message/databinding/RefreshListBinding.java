/*
 * Binds a refresh list layout to a BaseViewModel's boolean LiveData. When that value is true the
 * recycler view is hidden, and the same raw value is passed to the included no-data layout through
 * setEmpty. Setting the view model, or a change in the LiveData, sets a dirty bit and requests a
 * rebind. The pass re-reads the value, re-registers the observer, updates both views and then runs
 * the include's own bindings. The bits are 0x1 value changed, 0x2 view model replaced and 0x4 full
 * invalidation.
 */
package app.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.LayoutRes;
import app.ui.binding.ViewBindings;
import app.core.base.databinding.BaseNotDataBinding;
import app.base.BaseViewModel;
import app.mari.binding.ChatFlags;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RefreshListBinding extends RefreshListBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    static {
        // The included no-data layout sits under the view in slot 1, rootFrame, and takes slot 3
        // of the 4 slots passed to mapBindings.
        includes.setIncludes(1
            , new String[] {"mari_base_not_data"}
            , new int[] {3}
            , new int[] {LayoutRes.mari_base_not_data});
        // No views are found by id; every slot is filled from binding tags.
        sViewsWithIds = null;
    }
    public long dirtyFlags = -1;
    // views
    public final FrameLayout rootFrame;

    public final BaseNotDataBinding noDataInclude;

    public RefreshListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4
                , includes, sViewsWithIds));
    }
    public RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, the SmartRefreshLayout; the recycler view is slot 2.
        super(bindingComponent, root, 1
            , (SwipeRecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[0]
            );
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.noDataInclude = (BaseNotDataBinding) bindings[3];
        setContainedBinding(noDataInclude);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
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
        if (noDataInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        noDataInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noDataInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only the whole-object id sets 0x1; other ids are ignored.
     */
    public final boolean onChangeViewModelLoading(MutableLiveData<Boolean> onChangeViewModelLoading, int fieldId) {
        if (fieldId == ChatFlags._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (ChatFlags.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, which is inside mask 7, so the next pass re-reads the value from the new view
     * model.
     */
    public void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ChatFlags.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        final BaseViewModel viewModel = this.viewModel;
        // !((viewModel.boolLiveData.value) ?: (false))
        boolean viewModelLoadingJavaLangObjectBooleanFalseNot = false;
        // viewModel.boolLiveData.value
        java.lang.Boolean viewModelLoadingJavaLangObject = null;
        // 7 covers all three bits, so any pending change reruns the whole update.
        final long dirtyFlagsMasked = dirtyFlags & 7;

        if (dirtyFlagsMasked != 0) {
                LiveData<Boolean> viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.boolLiveData
                    viewModelLoading = viewModel.getBoolLiveData();
                }
                // Re-registering slot 0 keeps the observer on the current LiveData, and drops it
                // when the view model or the LiveData is null.
                updateLiveDataRegistration(0, viewModelLoading);


                // The value read here is unboxed and negated to give the recycler's visibility,
                // with null unboxing to false. Example: true gives false and hides recyclerView,
                // while false or null gives true and shows it.
                if (viewModelLoading != null) {
                    // read viewModel.boolLiveData.value
                    viewModelLoadingJavaLangObject = viewModelLoading.getValue();
                }


                // read !((viewModel.boolLiveData.value) ?: (false))
                viewModelLoadingJavaLangObjectBooleanFalseNot = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelLoadingJavaLangObject));
        }
        if (dirtyFlagsMasked != 0) {

                // Receives the boxed value unchanged, so it may be null when no view model or
                // value is set.
                this.noDataInclude.setEmpty(viewModelLoadingJavaLangObject);
            ViewBindings.setVisibleOrGone(this.recyclerView, viewModelLoadingJavaLangObjectBooleanFalseNot);
        }
        // Runs the include's pending bindings on every pass, including passes started by its own
        // invalidation.
        ViewDataBinding.executeBindingsOn(this.noDataInclude);
    }
}
