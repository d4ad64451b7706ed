package app.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.viewmodel.GiftChatViewModel;
import app.mari.binding.BR;

/**
 * The chat's input row (mari_include_input): the text field, bound both ways to the view model's
 * inputState.text, and the send icon, which runs the view model's send action.
 */
public class IncludeInputBinding extends MessageInputBaseBinding {
    private boolean dirty = true;
    private boolean watching;

    /** The typed text goes to inputState.text. */
    private final InverseBindingListener inputTextChanged = () -> {
        GiftChatViewModel vm = viewModel;
        if (vm != null) vm.getInputState().setText(TextViewBindingAdapter.getTextString(inputText));
    };

    public IncludeInputBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private IncludeInputBinding(DataBindingComponent component, View root, Object[] views) {
        // One observed field: slot 0 is the view model's inputState.
        super(component, root, 1, (EditText) views[1], (ImageView) views[2]);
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
        if (localFieldId != 0 || (fieldId != BR._all && fieldId != BR.text)) return false;
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        final GiftChatViewModel vm = viewModel;
        GiftChatViewModel.InputState state = vm != null ? vm.getInputState() : null;
        updateRegistration(0, state);
        // Leaves the field alone when it already shows the text, so typing keeps the cursor.
        if (state != null) TextViewBindingAdapter.setText(inputText, state.getText());
        if (!watching) {
            watching = true;
            TextViewBindingAdapter.setTextWatcher(inputText, null, null, null, inputTextChanged);
        }
        if (vm != null) inputIcon.setOnClickListener(v -> vm.getActions().getSendMessageAction().invoke());
    }
}
