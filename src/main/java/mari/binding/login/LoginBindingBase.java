/*
 * Holds the login layout's nine view references and the current view model for the generated
 * binding subclass, which fills them from its mapped bindings array.
 */
package mari.binding.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.login.view.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {

    /**
     * Assigning this directly skips the dirty bit and rebind request that setViewModel in
     * LoginActivityBinding performs, so the views keep their old values until something else
     * triggers a bind.
     */
    public LoginViewModel viewModel;

    public final ImageView logoImage;

    public final ImageView purpleHalo;

    public final TextView appNameText;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final TextView messageText;

    public final ImageView yellowHalo;

    public final TextView titleText;

    public LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView logoImage, ImageView purpleHalo, TextView appNameText, ImageView firstIcon,
        ImageView secondIcon, ImageView thirdIcon, TextView messageText, ImageView yellowHalo,
        TextView titleText) {
        // The count is passed through to size the observed-field slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.purpleHalo = purpleHalo;
        this.appNameText = appNameText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.messageText = messageText;
        this.yellowHalo = yellowHalo;
        this.titleText = titleText;
    }
}
