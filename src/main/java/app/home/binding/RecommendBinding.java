/*
 * Binds a layout with a toolbar, a tips TextView, an ImageView and a RecyclerView, plus an
 * included mari_base_not_data empty-state layout. The constructor maps the views into seven slots
 * and links the included binding as a child. setModel, or a change in the model's Boolean
 * LiveData, marks mDirtyFlags and requests a rebind. executeBindings then feeds that Boolean to
 * the included layout and hides the list when it is true.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.home.viewmodel.HotUsersViewModel;
import com.dralalin.libmaribase.widget.MariIToolbar;

public class RecommendBinding extends ToolbarRecyclerBinding  {

  /**
   * Tells mapBindings that the view in slot 1 holds one included mari_base_not_data layout, whose
   * binding lands in slot 3 of the 7 slots.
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
    // These views are found by id and placed in slots 4 to 6. The constructor casts slot 4 to
    // MariIToolbar, slot 6 to TextView and slot 5 to ImageView.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(MariIdRes.it_title, 4);
    viewIdMap.put(MariIdRes.recommend_iv, 5);
    viewIdMap.put(MariIdRes.mari_recommend_tips1, 6);
  }
  // views
  @NonNull
  public final LinearLayout leftLayout;
  @NonNull
  public final LinearLayout rightLayout;
  @NonNull
  public final BaseNotDataBinding includedModel;

  /**
   * Fills the 7-slot array with a single mapBindings walk over root, then delegates to the array
   * constructor.
   */
  public RecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includeBinding, viewIdMap));
  }
  public RecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the one observer slot used for the model's LiveData.
    super(bindingComponent, root, 1
        , (MariIToolbar) bindings[4]
        , (TextView) bindings[6]
        , (ImageView) bindings[5]
        , (RecyclerView) bindings[2]
        );
    this.leftLayout = (LinearLayout) bindings[0];
    // Clears the binding tags of the captured views in tagged slots 0 and 1.
    this.leftLayout.setTag(null);
    this.rightLayout = (LinearLayout) bindings[1];
    this.rightLayout.setTag(null);
    this.includedModel = (BaseNotDataBinding) bindings[3];
    // Makes includedModel a child binding, so the overrides below can forward work to it.
    setContainedBinding(this.includedModel);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // The first pass rebinds everything, because invalidateAll marks flag 2.
    invalidateAll();
  }

  /**
   * Flag 2 alone still passes the 0x7 check in executeBindings, so all views are recomputed. The
   * child is invalidated as well.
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
   * True while this binding or the included one still has unapplied changes.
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
   * Only the model id is recognised, and its value is cast to HotUsersViewModel. A wrong type
   * throws ClassCastException. Other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingConstants.model == variableId) {
      setModel((HotUsersViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

    /**
     * Only slot 0, the model's LiveData, triggers a reaction.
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
     * Returns true and sets flag 0x1 only for a whole-value change (_all). This is what makes the
     * framework schedule a rebind.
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
   * The included layout gets the same owner, so its own LiveData observers follow this lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedModel.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Sets flag 0x2 and requests a rebind. The views update when executeBindings runs, not in this
   * call.
   */
  public void setModel(@Nullable HotUsersViewModel Model) {
    this.model = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingConstants.model);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Snapshots and clears the flags atomically, so changes made during the pass are caught by the
    // next pass.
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

    // Any of the three flags reruns the whole computation, whatever caused the change.
    if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getBoolLiveData()
                    modelBoolLiveData = model.getBoolLiveData();
                }
                // Re-registers slot 0 against the current LiveData. A null model registers null,
                // so no LiveData is observed.
                updateLiveDataRegistration(0, modelBoolLiveData);


                if (modelBoolLiveData != null) {
                    // read model.getBoolLiveData().getValue()
                    recommendBooleanJavalangObjectNull = modelBoolLiveData.getValue();
                }
                // Trace: a true value hides the list and calls setEmpty(true). A false value shows
                // the list. A null value shows the list too, because safeUnbox gives false, while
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
    // Applies the included layout's bindings in the same pass, after setEmpty has been called.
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
