package app.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.GiftChatViewModel;

/**
 * The chat's input row (mari_include_input): the text field and the send icon, which runs the
 * view model's send action.
 */
public class IncludeInputBinding extends MessageInputBaseBinding {
    private boolean dirty = true;

    public IncludeInputBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private IncludeInputBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (EditText) views[1], (ImageView) views[2]);
        inputText.setTag(null);
        inputIcon.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(GiftChatViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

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
        final GiftChatViewModel vm = viewModel;
        if (vm != null) inputIcon.setOnClickListener(v -> vm.getActions().getSendMessageAction().invoke());
    }
}
