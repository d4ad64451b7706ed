/*
 * Abstract holder for the message input bar's text field and icon, plus the GiftChatViewModel it
 * shows.
 */
package app.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.GiftChatViewModel;

public abstract class MessageInputBaseBinding extends ViewDataBinding {
    public GiftChatViewModel viewModel;

    public final EditText inputText;

    public final ImageView inputIcon;

    public MessageInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , EditText inputText, ImageView inputIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.inputIcon = inputIcon;
    }

    /**
     * Implemented by the concrete subclass; MessageBinding calls it to pass its own view model
     * down to this included layout.
     */
    public abstract void setViewModel(GiftChatViewModel viewModel);
}
