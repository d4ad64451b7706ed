package app.core.base.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A hand-written binding that binds again whenever it is invalidated: a subclass keeps its values,
 * calls invalidateAll when one is set, and writes its views in bind().
 */
public abstract class RebindingBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected RebindingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    /** Writes the current values into the views. */
    protected abstract void bind();

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bind();
    }
}
