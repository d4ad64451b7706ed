package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

/**
 * A binding whose layout binds no expression: it keeps its variables, and the screen finds its
 * views by id. onBind is where a row puts its item into its views.
 */
public abstract class StaticBinding extends ViewDataBinding {
    public Object item;
    public Object viewModel;

    protected StaticBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.item) item = variable;
        else if (variableId == BR.viewModel) viewModel = variable;
        else return false;
        if (item != null) onBind();
        return true;
    }

    protected void onBind() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
