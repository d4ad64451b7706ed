/*
 * Binds a layout that combines a header, a refreshable RecyclerView and an included
 * mari_base_not_data empty-state layout. The constructor maps five slots and links the included
 * binding as a child. setModel and changes to the SoulMateViewModel's Boolean LiveData mark
 * mDirtyFlags and request a rebind. executeBindings passes that Boolean to the empty-state layout
 * and hides the list while it is true.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.base.BaseViewModel;
import app.core.base.databinding.BaseNotDataBinding;
import app.module.home.BindingConstants;
import app.module.home.MariIdRes;
import app.home.viewmodel.SoulMateViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SoulmateRefreshBinding extends RefreshRecyclerBinding  {

  /**
   * Tells mapBindings that the view in slot 1 holds one included mari_base_not_data layout, bound
   * into slot 3 of 5.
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
    // The refresh layout is located by id into slot 4, which the constructor casts to
    // SmartRefreshLayout.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(MariIdRes.soulmate_refresh, 4);
  }
  // views
  @NonNull
  public final CoordinatorLayout rootLayout;
  @NonNull
  public final RelativeLayout headerLayout;
  @NonNull
  public final BaseNotDataBinding includedModel;

  /**
   * One mapBindings walk over root fills the 5-slot array.
   */
  public SoulmateRefreshBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includeBinding, viewIdMap));
  }
  public SoulmateRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the one observer slot for the model's LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (SmartRefreshLayout) bindings[4]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    // Clears binding tags on the captured tagged views in slots 0 to 2.
    this.rootLayout.setTag(null);
    this.headerLayout = (RelativeLayout) bindings[1];
    this.headerLayout.setTag(null);
    this.includedModel = (BaseNotDataBinding) bindings[3];
    // Links includedModel as a child binding, which each override below forwards to.
    setContainedBinding(this.includedModel);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // A full invalidation here makes the first pass bind every view.
    invalidateAll();
  }

  /**
   * Only flag 2 is set, yet it passes the 0x7 check, so all views are recomputed. The child is
   * also invalidated.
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
   * Pending while any own flag is set or the included binding still has changes.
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
   * Only the model id is handled, with a cast to SoulMateViewModel. A value of another type throws
   * ClassCastException. Other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingConstants.model == variableId) {
      setModel((SoulMateViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

    /**
     * Only slot 0, the model's LiveData, is handled.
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
     * A whole-value change (_all) sets flag 0x1 and returns true, which schedules a rebind. Other
     * field ids are ignored.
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
   * Gives the included layout the same lifecycle owner for its own observers.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedModel.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Sets flag 0x2 and requests a rebind. The views change when executeBindings runs.
   */
  public void setModel(@Nullable SoulMateViewModel Model) {
    this.model = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingConstants.model);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Reading and zeroing the flags under one lock keeps a change made mid-pass from being
    // dropped.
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

    // Any of the three flags reruns everything below.
    if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getBoolLiveData()
                    modelBoolLiveData = model.getBoolLiveData();
                }
                // Registers slot 0 on the current LiveData. A null model registers null, leaving
                // nothing observed.
                updateLiveDataRegistration(0, modelBoolLiveData);


                if (modelBoolLiveData != null) {
                    // read model.getBoolLiveData().getValue()
                    recommendBooleanJavalangObjectNull = modelBoolLiveData.getValue();
                }
                // Trace: true hides the list and calls setEmpty(true). False shows the list. Null,
                // with no model, LiveData or value, unboxes to false and shows the list, while
                // setEmpty receives null.
                recommendBoolean = ViewDataBinding.safeUnbox(recommendBooleanJavalangObjectNull);
                // the list is shown only while the value is not true
                modelBoolLiveDataInvGet = !recommendBoolean;
    }
    if ((dirtyFlags & 0x7L) != 0) {

        includedModel.setEmpty(recommendBooleanJavalangObjectNull);
        // setVisibleOrGone
        app.ui.binding.ViewBindings.setVisibleOrGone(this.recyclerView, modelBoolLiveDataInvGet);
    }
    // Runs the included layout's bindings in this same pass, after setEmpty.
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
