/*
 * Binds one nullable Boolean, loading, to the visibility of a LinearLayout that wraps a
 * RecyclerView. setLoadingVisible stores the value, marks bit 0x1 and requests a rebind.
 * executeBindings then shows the root when the value is true and hides it otherwise, counting null
 * as false. Nothing is observed, so onFieldChange never marks anything.
 */
package ui.details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewBindings;

import mari.details.layout.BindingIds;
import mari.details.layout.IdRes;

public class AlbumRecyclerBinding extends RecyclerBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout layoutRoot;

    public AlbumRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in slot 0, found by tag, and the recycler in slot 1, found through
        // VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }

    public AlbumRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this binding observes no LiveData.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        layoutRoot = (LinearLayout) bindings[0];
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit; together with 0x1 it forms the 0x3 mask used in
            // executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingIds.loading == variableId) {
            setLoadingVisible((Boolean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoadingVisible(@Nullable Boolean value) {
        loading = value;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers of the loading property before the rebind is scheduled.
        notifyPropertyChanged(BindingIds.loading);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean loading = this.loading;
        boolean visible = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false. For example, loading null gives visible false, and
            // the root is hidden.
            visible = ViewDataBinding.safeUnbox(loading);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setVisibleOrGone(layoutRoot, visible);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(IdRes.album_recycler, 1);
    }

}
