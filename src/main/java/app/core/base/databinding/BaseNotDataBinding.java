/*
 * Binds one nullable flag to the visibility of the included view's root. setEmpty and
 * invalidateAll set dirty bits under the object's lock and request a rebind. executeBindings later
 * takes and clears those bits in one locked step and, if either bit is set, shows or hides the
 * root.
 */
package app.core.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewBindings;

/**
 * Binding of mari_base_not_data, the "no content" view that the list screens include: it shows
 * while empty is true and is gone otherwise.
 */
public class BaseNotDataBinding extends ViewDataBinding {

    @Nullable
    public Boolean mEmpty;

    public BaseNotDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, into the array that the private constructor
        // reads at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BaseNotDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass applies the current value even if setEmpty is
        // never called.
        invalidateAll();
    }

    public void setEmpty(@Nullable Boolean empty) {
        this.mEmpty = empty;
        synchronized (this) {
            // Bit 0x1 records a new empty value and bit 0x2 comes from invalidateAll;
            // executeBindings tests both through the mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null empty into false, so the view stays gone until true is set.
            ViewBindings.setVisibleOrGone(getRoot(), safeUnbox(mEmpty));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
