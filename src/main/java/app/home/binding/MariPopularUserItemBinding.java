/*
 * Binds one popular-user card. A MariPopularUserModel fills two rounded images, an age badge,
 * gender and status icons, a nickname and the visibility of two containers, while a
 * SoulmateHomeViewModel supplies the detail and call actions. Setters OR bit 1 (user) or bit 2
 * (presenter) into mDirtyFlags and request a rebind, and invalidateAll writes 4. executeBindings
 * snapshots and clears the flags. It recomputes display values on mask 5, reattaches click
 * listeners on mask 7, and loads the call icon resource only on bit 4.
 */
package app.home.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.module.home.BindingConstants;
import app.module.home.DrawableIds;
import app.module.home.MariResourceIds;
import app.home.viewmodel.SoulmateHomeViewModel;
import app.ui.binding.ViewBindings;
import app.ui.binding.ImageBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariPopularUserModel;

import kotlin.jvm.functions.Function1;

public class MariPopularUserItemBinding extends MariPopularUserItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final MaterialCardView cardView;
    public final ConstraintLayout videoContainer;
    public final ImageView videoStatusIcon;
    public final ConstraintLayout levelContainer;
    public final ImageView badgeIcon;
    public final ImageView onlineBadge;
    public final ImageView callIcon;
    /**
     * The field starts all ones, then the constructor's invalidateAll sets it to 4. Any nonzero
     * value means a pass is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These five views are found by id rather than by binding tag. They land in slots 13 to
        // 17, are passed to the base class, and receive no values from executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.module.home.MariIdRes.home_tv_price, 13);
        sViewsWithIds.put(app.module.home.MariIdRes.home_list_callbg, 14);
        sViewsWithIds.put(app.module.home.MariIdRes.popular_video, 15);
        sViewsWithIds.put(app.module.home.MariIdRes.extra_time, 16);
        sViewsWithIds.put(app.module.home.MariIdRes.go_pay, 17);
    }

    /**
     * Creates a binding instance using the provided binding component and root view.
     */
    public MariPopularUserItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are eighteen slots: tagged views fill 0 to 12 and the id-mapped views fill 13 to
        // 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Indicates whether the binding has pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Forces the binding to invalidate all states.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes the 5, 7 and 4 tests in executeBindings, so a full invalidation is the
            // only pass that loads callIcon.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Routes variable updates to their respective setters.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BindingConstants.item == variableId) {
            setPopularUser((MariPopularUserModel) value);
        } else {
            if (BindingConstants.viewModel != variableId) {
                return false;
            }
            setPresenter((SoulmateHomeViewModel) value);
        }
        return true;
    }

    /**
     * Sets the popular user model driving the view.
     */
    @Override
    public void setPopularUser(MariPopularUserModel model) {
        // The model is stored before its bit is raised, so the rebind requested next reads it.
        // ORing keeps any pending presenter change.
        mPopularUser = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingConstants.item);
        super.requestRebind();
    }

    /**
     * Provides the presenter responsible for user actions.
     */
    public void setPresenter(SoulmateHomeViewModel presenter) {
        // Bit 2 alone rebuilds only the two click listeners; texts, images and visibilities stay
        // as they are.
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingConstants.viewModel);
        super.requestRebind();
    }

    /**
     * Applies dirty field updates to the view hierarchy.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are snapshotted and cleared under the lock. A setter running during the pass
            // raises new bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MariPopularUserModel popularUser = mPopularUser;
        SoulmateHomeViewModel presenter = mPresenter;
        int videoPlaceholder = 0;
        boolean isNew = false;
        String nickname = null;
        String age = null;
        Drawable genderBackground = null;
        String portrait = null;
        Function1 callAction = null;
        String backgroundUrl = null;
        int state = 0;
        int maleIconVisibility = 0;
        int femaleIconVisibility = 0;
        int levelVisibility = 0;
        boolean isOnline = false;
        int onlineBadgeVisibility = 0;
        Function1 detailAction = null;
        Drawable onlineIconDrawable = null;

        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 5L) != 0L) {
                String bgUrl = null;
                int gender = 0;
                // A null user keeps gender 0, state 0 and a null bg_url. The card then shows the
                // female badge background, onlineBadge, the offline icon, a visible videoContainer
                // and a hidden levelContainer, with empty texts.
                if (popularUser != null) {
                    isNew = popularUser.isNew();
                    nickname = popularUser.getNickname();
                    age = popularUser.getAge();
                    portrait = popularUser.getPortraitSmall();
                    gender = popularUser.getGender();
                    backgroundUrl = popularUser.backgroundUrl();
                    bgUrl = popularUser.getBg_url();
                    state = popularUser.getState();
                }
                boolean female = gender == 0;
                boolean male = gender == 1;
                isOnline = state == 1;
                // Among the bits ORed in this block, only 0x200 (not online) is tested later, to
                // choose between the busy and offline drawables.
                if ((dirtyFlags & 5L) != 0L) {
                    dirtyFlags |= female ? 16L : 8L;
                }
                if ((dirtyFlags & 5L) != 0L) {
                    dirtyFlags |= male ? 0x100L | 65536L : 0x80L | 32768L;
                }
                if ((dirtyFlags & 5L) != 0L) {
                    dirtyFlags |= isOnline ? 1024L : 512L;
                }
                // bg_url only drives the two containers' visibility, while backgroundUrl()
                // supplies the URL for avatarImage; they come from separate getters.
                int bgUrlLength = bgUrl != null ? bgUrl.length() : 0;
                // Gender 0 shows onlineBadge, gender 1 shows badgeIcon, and any other value hides
                // both. Only gender 1 gets the male badge background.
                femaleIconVisibility = female ? 0 : 8;
                int genderIconRes = male ? DrawableIds.mari_base_male : DrawableIds.mari_base_female;
                Context context = genderBadge.getContext();
                genderBackground = AppCompatResources.getDrawable(context, genderIconRes);
                maleIconVisibility = male ? 0 : 8;
                // A length above 1 counts as present. Null, empty or one-character values keep
                // videoContainer visible and levelContainer gone, while a two-character value such
                // as "ab" swaps them.
                boolean hasBgUrl = bgUrlLength > 1;
                if ((dirtyFlags & 5L) != 0L) {
                    dirtyFlags |= hasBgUrl ? 0x1000L | 16384L : 0x800L | 8192L;
                }
                levelVisibility = hasBgUrl ? 8 : 0;
                onlineBadgeVisibility = hasBgUrl ? 0 : 8;
            }
            // A null presenter, or null actions, leaves both actions null; they are still passed
            // to the click helper.
            if (presenter != null) {
                SoulmateHomeViewModel.PopularUserActions actions = presenter.getActions();
                if (actions != null) {
                    callAction = actions.getCallClick();
                    detailAction = actions.getDetailClick();
                }
            }
        }

        // videoPlaceholder stays 0 unless bit 4 is set, and the final load is gated by the same
        // bit. A user or presenter change therefore never reloads callIcon.
        if ((dirtyFlags & 4L) != 0L) {
            videoPlaceholder = MariResourceIds.mari_home_list_videocall;
        }
        int videoPlaceholderFinal = videoPlaceholder;

        // Both rounded images share this placeholder. It is 0 on presenter-only passes, where
        // those images are not written.
        int avatarPlaceholder = (dirtyFlags & 5L) != 0L ? MariResourceIds.mari_host_photo_default : 0;

        Drawable onlineIconResult = null;
        // This runs only when not online. State 2 gives the busy drawable and every other state
        // the offline one; for example, state 0 gives offline.
        if ((dirtyFlags & 0x200L) != 0L) {
            boolean busy = state == 2;
            if (busy) {
                dirtyFlags |= 64L;
            } else {
                dirtyFlags |= 32L;
            }
            Context context = onlineIcon.getContext();
            int onlineIconRes = busy ? DrawableIds.mari_state_busy : DrawableIds.mari_state_offline;
            onlineIconResult = AppCompatResources.getDrawable(context, onlineIconRes);
        }

        // Online wins; otherwise the busy/offline drawable computed above is used.
        if ((dirtyFlags & 5L) != 0L) {
            if (isOnline) {
                Context context = onlineIcon.getContext();
                int onlineIconRes = DrawableIds.mari_state_online;
                onlineIconDrawable = AppCompatResources.getDrawable(context, onlineIconRes);
            } else {
                onlineIconDrawable = onlineIconResult;
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            // avatarImage loads backgroundUrl and portraitImage loads the small portrait, both
            // falling back to the same default photo.
            ImageBindings.loadWithPlaceholder(avatarImage, backgroundUrl, avatarPlaceholder);
            ViewBindingAdapter.setBackground(genderBadge, genderBackground);
            // genderBadge shows the age text over the male or female drawable chosen above.
            TextViewBindingAdapter.setText(genderBadge, age);
            ImageBindings.loadWithPlaceholder(portraitImage, portrait, avatarPlaceholder);
            videoContainer.setVisibility(levelVisibility);
            // videoStatusIcon follows isNew through the helper, and a null user leaves isNew
            // false.
            ViewBindings.setVisibleOrInvisible(videoStatusIcon, isNew);
            levelContainer.setVisibility(onlineBadgeVisibility);
            badgeIcon.setVisibility(maleIconVisibility);
            onlineBadge.setVisibility(femaleIconVisibility);
            ImageViewBindingAdapter.setImageDrawable(onlineIcon, onlineIconDrawable);
            TextViewBindingAdapter.setText(levelText, nickname);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // The whole card triggers the detail action and infoContainer the call action. Both
            // receive the current user, which may be null.
            ViewBindings.setOnClickWithValue(cardView, detailAction, popularUser);
            ViewBindings.setOnClickWithValue(infoContainer, callAction, popularUser);
        }

        if ((dirtyFlags & 4L) != 0L) {
            ImageBindings.loadResourceImage(callIcon, videoPlaceholderFinal);
        }
    }

    /**
     * Creates the binding from the views mapped for the layout.
     */
    public MariPopularUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class order differs from the slot order. For example, slot 12 becomes
        // avatarImage, slot 2 portraitImage and slot 5 genderBadge.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[12], (TextView) bindings[16],
                (TextView) bindings[17], (TextView) bindings[5], (ImageView) bindings[14], (TextView) bindings[13],
                (RoundedImageView) bindings[2], (ConstraintLayout) bindings[8], (ImageView) bindings[3],
                (VideoView) bindings[15], (TextView) bindings[4]);
        avatarImage.setTag(null);
        genderBadge.setTag(null);
        portraitImage.setTag(null);
        // These views are held only by this class: the card root plus the containers and icons
        // that executeBindings toggles.
        cardView = (MaterialCardView) bindings[0];
        cardView.setTag(null);
        videoContainer = (ConstraintLayout) bindings[1];
        videoContainer.setTag(null);
        videoStatusIcon = (ImageView) bindings[10];
        videoStatusIcon.setTag(null);
        levelContainer = (ConstraintLayout) bindings[11];
        levelContainer.setTag(null);
        badgeIcon = (ImageView) bindings[6];
        badgeIcon.setTag(null);
        onlineBadge = (ImageView) bindings[7];
        onlineBadge.setTag(null);
        callIcon = (ImageView) bindings[9];
        callIcon.setTag(null);
        infoContainer.setTag(null);
        onlineIcon.setTag(null);
        levelText.setTag(null);
        // This registers the binding on the root and schedules the first full pass, the one that
        // loads the call icon.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
