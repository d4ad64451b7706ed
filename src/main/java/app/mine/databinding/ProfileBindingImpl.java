/*
 * Maps ten views of the profile screen by id and binds them to a MineSettingViewModel. Setting the
 * view model, invalidating, or any change in the two observed live data marks the binding dirty
 * and requests a rebind. executeBindings then registers both live data, reads the current user and
 * birthday text, and rewrites the views and their click actions. Without a view model, nothing is
 * bound.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.introduction.viewmodel.MineSettingViewModel;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import com.dralalin.libmaribase.data.model.MariUserInfo;
import mari.mine.R;
import mine.databinding.BR;
import mine.databinding.MineDrawables;

/**
 * Binds the profile screen (mari_activity_profile_layout) to MineSettingViewModel: the user's
 * avatar, nickname and sex (userInfo, live data 0) and birthday text (message, live data 1); the
 * avatar and camera pick a new avatar, the nickname and sex rows open their screens.
 */
public class ProfileBindingImpl extends ProfileBindingBase {
    /**
     * Maps ids to slots 1 to 10 of the array that mapBindings fills; slot 0 is the root, cast to
     * ConstraintLayout below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_camera, 2);
        sViewsWithIds.put(R.id.iv_gender, 3);
        sViewsWithIds.put(R.id.iv_persion_setting, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_persion_birthday, 6);
        sViewsWithIds.put(R.id.iToolbar, 7);
        sViewsWithIds.put(R.id.user_avatar, 8);
        sViewsWithIds.put(R.id.iv_por_traitedit_image, 9);
        sViewsWithIds.put(R.id.nickname_layout, 10);
    }
    private boolean dirty = true;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 2 is the number of observed fields: slots 0 and 1, used by the live data registrations
        // in executeBindings.
        super(bindingComponent, root, 2, (androidx.constraintlayout.widget.ConstraintLayout) b[0],
                (android.widget.ImageView) b[1], (android.widget.ImageView) b[2], (android.widget.ImageView) b[3],
                (android.widget.ImageView) b[4], (android.widget.TextView) b[5], (android.widget.TextView) b[6],
                (com.dralalin.libmaribase.widget.MariIToolbar) b[7], (com.makeramen.roundedimageview.RoundedImageView) b[8],
                (android.widget.ImageView) b[9], (androidx.constraintlayout.widget.ConstraintLayout) b[10]);
        clProfileRoot.setTag(null);
        setRootTag(root);
        // Calls requestRebind directly, since dirty already starts true.
        requestRebind();
    }

    public void setViewModel(MineSettingViewModel viewModel) {
        mViewModel = viewModel;
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((MineSettingViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field and any property id counts, so a new value in either live data triggers a full
        // rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a change that arrives during binding marks the binding dirty again.
        dirty = false;
        MineSettingViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.getUserInfo());
        updateLiveDataRegistration(1, viewModel.getMessage());
        // Read after registering, so the views show the current value and later changes arrive
        // through onFieldChange.
        MariUserInfo user = viewModel.getUserInfo().getValue();
        MineSettingViewModel.ProfileActions actions = viewModel.getActions();
        if (userAvatar != null) {
            ImageBindings.loadWithPlaceholder(userAvatar, user != null ? user.getPortrait() : null, MineDrawables.mari_default_my_portrait);
            ViewBindings.setOnClickAction(userAvatar, actions.getCoinAction());
        }
        // The camera and the avatar share getCoinAction.
        ViewBindings.setOnClickAction(ivCamera, actions.getCoinAction());
        tvNickname.setText(user != null ? user.getNickname() : null);
        ViewBindings.setOnClickAction(nicknameLayout, actions.getNickNameAction());
        // Gender 1 gives the boy icon; 0, 2 or a missing user gives the girl icon.
        ImageBindings.setResourceImage(ivGender, user != null && user.getGender() == 1 ? R.drawable.mari_icon_mari_mine_boy : R.drawable.mari_icon_mari_mine_girl);
        ViewBindings.setOnClickAction(ivGender, actions.getSexAction());
        // A null message leaves the birthday text empty.
        tvPersionBirthday.setText(viewModel.getMessage().getValue());
    }
}
