package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariPopularUserModel;

import app.home.viewmodel.SoulmateHomeViewModel;

/**
 * Holds the views shared by popular-user cards, plus the two bound variables mPopularUser and
 * mPresenter. Subclasses map their layout into these fields.
 */
public abstract class MariPopularUserItemBindingBase extends ViewDataBinding {
    public final RoundedImageView avatarImage;
    public final TextView nicknameText;
    public final TextView ageText;
    public final TextView genderBadge;
    public final ImageView statusIcon;
    public final TextView distanceText;
    public final RoundedImageView portraitImage;
    public final ConstraintLayout infoContainer;
    public final ImageView onlineIcon;
    public final TextView levelText;
    public final VideoView videoView;
    public MariPopularUserModel mPopularUser;
    public SoulmateHomeViewModel mPresenter;

    /**
     * Creates a binding instance with the provided root view.
     *
     * @param bindingComponent Binding component for data binding.
     * @param root             Root view inflated for this item.
     * @param localFieldCount  Number of variable slots in the layout.
     * @param avatarImage      Background avatar image.
     * @param genderBadge      Gender badge background.
     * @param portraitImage    Portrait image.
     * @param onlineIcon       Online state icon.
     * @param videoView        Video view.
     */
    public MariPopularUserItemBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RoundedImageView avatarImage,
            TextView nicknameText,
            TextView ageText,
            TextView genderBadge,
            ImageView statusIcon,
            TextView distanceText,
            RoundedImageView portraitImage,
            ConstraintLayout infoContainer,
            ImageView onlineIcon,
            VideoView videoView,
            TextView levelText) {
        // The arguments are positional. Several share a type, so a swapped order still compiles
        // but puts data in the wrong view. The shown subclass passes 0 observable fields.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.ageText = ageText;
        this.genderBadge = genderBadge;
        this.statusIcon = statusIcon;
        this.distanceText = distanceText;
        this.portraitImage = portraitImage;
        this.infoContainer = infoContainer;
        this.onlineIcon = onlineIcon;
        this.videoView = videoView;
        this.levelText = levelText;
    }

    /**
     * Updates the popular user model for the binding.
     *
     * @param popularUser Model describing the user information.
     */
    public abstract void setPopularUser(MariPopularUserModel popularUser);
}
