/*
 * Binds a layout in which a Banner header sits above a refreshable RecyclerView, with an included
 * mari_base_not_data empty-state layout. The constructor maps the inflated views into slots and
 * links the included binding as a child. setModel, or a change in the model's Boolean LiveData,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then reads that Boolean, which
 * hides the list and passes the value to the included layout. Every child call (invalidateAll,
 * hasPendingBindings, setLifecycleOwner, executeBindings) is forwarded to includedModel.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import app.home.viewmodel.BannerViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PopularBannerBinding extends BannerRefreshBinding  {

  /**
   * Tells mapBindings that the view in slot 1 contains one included mari_base_not_data layout,
   * whose binding goes into slot 3. The 7 is the total slot count.
   */
  @Nullable
  public static final IncludedLayouts includeBinding;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includeBinding = new IncludedLayouts(7);
    includeBinding.setIncludes(1, 
            new String[] {"mari_base_not_data"},
            new int[] {3},
            new int[] {LayoutRes.mari_base_not_data});
    // These views are found by id rather than by binding tag and placed in slots 4 to 6. The
    // constructor casts those slots to Banner, SmartRefreshLayout and ImageView.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(MariIdRes.banner, 4);
    viewIdMap.put(MariIdRes.popular_refresh, 5);
    viewIdMap.put(MariIdRes.goTob, 6);
  }
  // views
  @NonNull
  public final CoordinatorLayout rootLayout;
  @NonNull
  public final RelativeLayout headerLayout;
  @NonNull
  public final BaseNotDataBinding includedModel;

  /**
   * Walks the root view hierarchy once with mapBindings to fill the 7-slot array, then delegates
   * to the array constructor.
   */
  public PopularBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includeBinding, viewIdMap));
  }
  public PopularBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observer slot that executeBindings registers as
    // slot 0.
    super(bindingComponent, root, 1
        , (Banner) bindings[4]
        , (ImageView) bindings[6]
        , (RecyclerView) bindings[2]
        , (SmartRefreshLayout) bindings[5]
        );
    // Clears the binding tag on each view once it has been captured from the tagged slots 0 to 2.
    this.recyclerView.setTag(null);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.headerLayout = (RelativeLayout) bindings[1];
    this.headerLayout.setTag(null);
    this.includedModel = (BaseNotDataBinding) bindings[3];
    // Registers includedModel as a child binding, so the overrides below can forward invalidation,
    // pending checks, lifecycle and execution to it.
    setContainedBinding(this.includedModel);
    setRootTag(root);
    // Ends with a full invalidation, so the first pass binds every view.
    invalidateAll();
  }

  /**
   * Sets only flag 2. The 0x7 mask in executeBindings still counts that as dirty, so every view is
   * recomputed. The child is invalidated as well.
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
   * Reports pending work if any own flag is set or if the included binding has its own pending
   * changes.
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
   * Accepts only the model variable id. Its value is cast to BannerViewModel, so an object of
   * another type throws ClassCastException. Any other id returns false and changes nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingConstants.model == variableId) {
      setModel((BannerViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

    /**
     * Slot 0 is the LiveData registered in executeBindings. Changes from any other slot are
     * ignored.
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
     * Only a whole-value change (_all) sets flag 0x1 and returns true, which tells the framework
     * to schedule a rebind. Any other field id returns false.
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
   * Passes the owner down so the included layout observes its LiveData under the same lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedModel.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Sets flag 0x2 and requests a rebind. The views change later, when executeBindings runs, not
   * during this call.
   */
  public void setModel(@Nullable BannerViewModel Model) {
    this.model = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingConstants.model);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copies and zeroes the flags under the lock, so a change arriving during this pass sets fresh
    // bits and causes another pass instead of being lost.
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

    // The 0x7 mask covers all three flags, so a new model, a new LiveData value or a full
    // invalidation each recompute everything below.
    if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getBoolLiveData()
                    modelBoolLiveData = model.getBoolLiveData();
                }
                // Points slot 0 at the current LiveData, subscribing to it. When the model is null
                // this passes null, and no LiveData is observed.
                updateLiveDataRegistration(0, modelBoolLiveData);


                if (modelBoolLiveData != null) {
                    // read model.getBoolLiveData().getValue()
                    recommendBooleanJavalangObjectNull = modelBoolLiveData.getValue();
                }
                // Trace: a value of true gives a gone list and setEmpty(true). A false value
                // unboxes to false and shows the list. A null value (no model, no LiveData, or no
                // value set) also unboxes to false and shows the list, but setEmpty receives the
                // raw null.
                recommendBoolean = ViewDataBinding.safeUnbox(recommendBooleanJavalangObjectNull);
                // the list is shown only while the value is not true
                modelBoolLiveDataInvGet = !recommendBoolean;
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // setVisibleOrGone
        app.ui.binding.ViewBindings.setVisibleOrGone(this.recyclerView, modelBoolLiveDataInvGet);
        includedModel.setEmpty(recommendBooleanJavalangObjectNull);
    }
    // Runs the included layout's pending bindings after setEmpty, so it applies the new value in
    // this same pass.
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
