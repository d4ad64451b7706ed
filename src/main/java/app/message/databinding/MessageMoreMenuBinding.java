/*
 * Wires the two menu entries to the GiftChatViewModel given through setViewModel. bind reads the
 * view model into a local and, when it is non-null, sets both click listeners; the picture
 * listener sets pickImage to 1.
 */
package app.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.GiftChatViewModel;
import app.core.base.databinding.RebindingBinding;

/**
 * The chat's more menu (mari_include_more_menu): the video call entry, which runs the view
 * model's video call action, and the picture entry, which asks the chat to pick an image.
 */
public class MessageMoreMenuBinding extends RebindingBinding {
    public GiftChatViewModel viewModel;
    public final View videoCall;
    public final View picture;

    public MessageMoreMenuBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private MessageMoreMenuBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        videoCall = (View) views[1];
        videoCall.setTag(null);
        picture = (View) views[2];
        picture.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(GiftChatViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every id returns false, so setViewModel is the only way to give this binding its view
        // model.
        return false;
    }

    @Override
    protected void bind() {
        // The listeners keep the view model captured here until bind runs again.
        final GiftChatViewModel vm = viewModel;
        if (vm != null) videoCall.setOnClickListener(v -> vm.getActions().getVideoCallAction().invoke());
        if (vm != null) picture.setOnClickListener(v -> vm.getObservables().getPickImage().setValue(1));
    }
}
