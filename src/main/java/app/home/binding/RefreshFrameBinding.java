/*
 * Binds a layout in which a RecyclerView sits inside a SmartRefreshLayout, together with an
 * included mari_base_not_data empty-state layout. The constructor maps five slots and links the
 * included binding as a child. setModel and changes to the FocusViewModel's Boolean LiveData set
 * bits in mDirtyFlags and request a rebind. executeBindings passes the Boolean to the empty-state
 * layout and hides the list when it is true.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.home.viewmodel.FocusViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.LayoutRes;
import app.core.base.databinding.BaseNotDataBinding;
import app.module.home.BindingConstants;
import app.module.home.MariIdRes;
import app.base.BaseViewModel;

public class RefreshFrameBinding extends RefreshListBinding  {

  /**
   * Tells mapBindings that the view in slot 1 contains one included mari_base_not_data layout,
   * stored in slot 3 of 5.
   */
  @Nullable
  public static final IncludedLayouts includeBinding;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includeBinding = new IncludedLayouts(5);
    includeBinding.setIncludes(1, 
            new String[] {"mari_base_not_data"},
            new int[] {3},
            new int[] {LayoutRes.mari_base_not_data});
    // The refresh layout is found by id and placed in slot 4, which the constructor casts to
    // SmartRefreshLayout.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(MariIdRes.refreshLayout, 4);
  }
  // views
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final BaseNotDataBinding includedModel;

  /**
   * A single mapBindings walk fills the 5-slot array before delegating.
   */
  public RefreshFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includeBinding, viewIdMap));
  }
  public RefreshFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives one observer slot, which executeBindings uses for the model's
    // LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (SmartRefreshLayout) bindings[4]
        );
    this.contentLayout = (LinearLayout) bindings[0];
    // Clears the binding tag of each captured tagged view in slots 0 to 2.
    this.contentLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    this.includedModel = (BaseNotDataBinding) bindings[3];
    // Registers includedModel as a child binding, so the overrides below forward to it.
    setContainedBinding(this.includedModel);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Invalidates everything, so the first pass binds all views.
    invalidateAll();
  }

  /**
   * Setting only flag 2 is enough, because executeBindings checks the 0x7 mask. The child is
   * invalidated too.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    includedModel.invalidateAll();
    requestRebind();
  }

  /**
   * Pending if any own flag is set or the included binding still has changes.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includedModel.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Recognises only the model id, casting the value to FocusViewModel. A value of another type
   * throws ClassCastException. Any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingConstants.model == variableId) {
      setModel((FocusViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

    /**
     * Only slot 0, the registered LiveData, is handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets flag 0x1 and returns true only for a whole-value change (_all). Returning true asks the
     * framework to rebind.
     */
    public final boolean onChangeLiveData(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingConstants._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

  /**
   * Gives the included layout the same owner, so its LiveData observers share this lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedModel.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Sets flag 0x2 and requests a rebind. The views update only once executeBindings runs.
   */
  public void setModel(@Nullable FocusViewModel Model) {
    this.model = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingConstants.model);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The lock makes the read-and-clear atomic, so a flag set mid-pass survives for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean modelBoolLiveDataInvGet = false;
    BaseViewModel model = this.model;
    androidx.lifecycle.LiveData<java.lang.Boolean> modelBoolLiveData = null;
    java.lang.Boolean recommendBooleanJavalangObjectNull = null;
    boolean recommendBoolean = false;

    // The 0x7 mask means any of the three causes recomputes every value below.
    if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getBoolLiveData()
                    modelBoolLiveData = model.getBoolLiveData();
                }
                // Points slot 0 at the current LiveData. With no model, null is registered and
                // nothing is observed.
                updateLiveDataRegistration(0, modelBoolLiveData);


                if (modelBoolLiveData != null) {
                    // read model.getBoolLiveData().getValue()
                    recommendBooleanJavalangObjectNull = modelBoolLiveData.getValue();
                }
                // Trace: true gives setEmpty(true) and a gone list. False shows the list. Null,
                // with no model, no LiveData or no value, unboxes to false and shows the list,
                // while setEmpty receives null.
                recommendBoolean = ViewDataBinding.safeUnbox(recommendBooleanJavalangObjectNull);
                // the list is shown only while the value is not true
                modelBoolLiveDataInvGet = !recommendBoolean;
    }
    if ((dirtyFlags & 0x7L) != 0) {

        includedModel.setEmpty(recommendBooleanJavalangObjectNull);
        // setVisibleOrGone
        app.ui.binding.ViewBindings.setVisibleOrGone(this.recyclerView, modelBoolLiveDataInvGet);
    }
    // Runs the included layout's pending bindings in the same pass, after setEmpty.
    executeBindingsOn(includedModel);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.boolLiveData
      flag 1 (0x2L): model
      flag 2 (0x4L): null
    flag mapping end*/
}
