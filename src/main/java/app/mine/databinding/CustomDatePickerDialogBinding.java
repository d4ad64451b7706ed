/*
 * Looks up four views of the dialog by id and exposes them. The binding has no variables or
 * observed fields, so every binding hook is empty and button visibility is the only state it
 * changes. A hidden button is set to GONE, so it takes up no layout space.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mari.mine.R;

/**
 * The date picker dialog's layout (mari_custom_datepicker_dialog_ant): the picker, its content
 * box and two buttons, each shown once it is given.
 */
public class CustomDatePickerDialogBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.date_picker, 2);
        sViewsWithIds.put(R.id.positive_button, 3);
        sViewsWithIds.put(R.id.negative_button, 4);
    }
    public final LinearLayout contentLayout;
    public final DatePicker datePicker;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public CustomDatePickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CustomDatePickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches the empty onFieldChange.
        super(bindingComponent, root, 0);
        contentLayout = (LinearLayout) bindings[1];
        datePicker = (DatePicker) bindings[2];
        positiveButton = (TextView) bindings[3];
        negativeButton = (TextView) bindings[4];
        // The root's tag is cleared before setRootTag registers this binding on the root.
        root.setTag(null);
        setRootTag(root);
    }

    public void setPositiveVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNegativeVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty, and hasPendingBindings reports false, so a rebind has nothing to apply.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
