/*
 * Declares the views of a soul-mate row and the two variables read during binding: the row model
 * and its presenter. The constructor passes the component, root and field count to ViewDataBinding
 * and stores each view it is given. Setting and binding the variables are left to the subclass.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariSoulMateModel;

import app.home.viewmodel.SoulMateViewModel;

public abstract class MariSoulMateItemBindingBase extends ViewDataBinding {
    public final RoundedImageView avatarImage;
    public final TextView nicknameText;
    public final ImageView statusIcon;
    public final ConstraintLayout backgroundContainer;
    public final ConstraintLayout levelContainer;
    public final ProgressBar progressBar;
    public final ImageView levelImage;
    public final ImageView bgImage;
    public final TextView ageText;
    /**
     * Written by the subclass setters and read once per binding pass. Both stay null until set,
     * and the binding code handles null.
     */
    public MariSoulMateModel.SoulMateList mSoulMate;
    public SoulMateViewModel mPresenter;

    /**
     * Creates a binding instance with the provided root view.
     */
    public MariSoulMateItemBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RoundedImageView avatarImage,
            TextView nicknameText,
            ImageView statusIcon,
            ConstraintLayout backgroundContainer,
            ConstraintLayout levelContainer,
            ProgressBar progressBar,
            ImageView levelImage,
            ImageView bgImage,
            TextView ageText) {
        // Views are stored exactly as passed; this class does no lookup of its own.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.statusIcon = statusIcon;
        this.backgroundContainer = backgroundContainer;
        this.levelContainer = levelContainer;
        this.progressBar = progressBar;
        this.levelImage = levelImage;
        this.bgImage = bgImage;
        this.ageText = ageText;
    }
}
