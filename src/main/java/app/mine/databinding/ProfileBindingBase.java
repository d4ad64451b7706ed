/*
 * Holds references to the views of a profile screen plus a bindable MineSettingViewModel slot, on
 * top of ViewDataBinding. The views include a toolbar, back, camera, gender, setting and edit
 * icons, nickname and birthday text, and a rounded avatar image. The single constructor calls the
 * ViewDataBinding constructor with the component, root and observed-field count, then sets each
 * final field once.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.introduction.viewmodel.MineSettingViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class ProfileBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clProfileRoot;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final ImageView ivPersionSetting;

    @NonNull
    public final ImageView ivPorTraiteditImage;

    @NonNull
    public final ConstraintLayout nicknameLayout;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvPersionBirthday;

    @NonNull
    public final MariIToolbar tlMariMineTitle;

    @Nullable
    public final RoundedImageView userAvatar;

    /**
     * Not a constructor parameter; as a plain field it stays null until something assigns it.
     */
    @Bindable
    public MineSettingViewModel mViewModel;

    /**
     * Parameter order differs from field order: ivPorTraiteditImage and nicknameLayout come last,
     * after userAvatar, so callers must pass them in those final two slots.
     */
    public ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clProfileRoot, ImageView ivBack, ImageView ivCamera,
            ImageView ivGender, ImageView ivPersionSetting,
            TextView tvNickname, TextView tvPersionBirthday, MariIToolbar tlMariMineTitle,
            RoundedImageView userAvatar, ImageView ivPorTraiteditImage, ConstraintLayout nicknameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clProfileRoot = clProfileRoot;
        this.ivBack = ivBack;
        this.ivCamera = ivCamera;
        this.ivGender = ivGender;
        this.ivPersionSetting = ivPersionSetting;
        this.ivPorTraiteditImage = ivPorTraiteditImage;
        this.nicknameLayout = nicknameLayout;
        this.tvNickname = tvNickname;
        this.tvPersionBirthday = tvPersionBirthday;
        this.tlMariMineTitle = tlMariMineTitle;
        this.userAvatar = userAvatar;
    }
}
