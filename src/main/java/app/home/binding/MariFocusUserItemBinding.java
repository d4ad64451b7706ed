/*
 * Binds one followed-user row. A MariFocusUserModel supplies the avatar, nickname, age, like
 * count, gender icons and status badge, and a FocusViewModel supplies four click actions. Each
 * setter ORs a bit into mDirtyFlags (1 for the user, 2 for the view model) and requests a rebind,
 * while invalidateAll writes 4. executeBindings then takes and clears the flags under the lock.
 * Mask 5 (user or full refresh) gates the display values and mask 7 (any change) gates the click
 * listeners, which receive the current user as their argument.
 */
package app.home.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import app.home.viewmodel.FocusViewModel;
import app.ui.binding.ViewBindings;
import app.ui.binding.ImageBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariFocusUserModel;

import kotlin.jvm.functions.Function1;

public class MariFocusUserItemBinding extends FocusUserBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no included layouts and no id-only entries, mapBindings finds every view of this row
     * through its binding tag.
     */
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * The field starts with every bit set, but the constructor's invalidateAll replaces it with 4
     * before any binding pass. Zero means nothing is pending.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final TextView likeCountView;

    public MariFocusUserItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are eleven slots. Index 0 is the root layout and 7 the like-count text; the rest
        // go to the superclass in the order used by the three-argument constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 4 alone meets both the 5 and 7 masks, so the next
            // pass rebuilds every view and listener whatever bits were set before.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the item and viewModel ids return true. A value of the wrong type for either id
        // throws ClassCastException at the cast.
        if (BindingConstants.item == variableId) {
            setFocusUser((MariFocusUserModel) value);
        } else {
            if (BindingConstants.viewModel != variableId) {
                return false;
            }
            setClickHandler((FocusViewModel) value);
        }
        return true;
    }

    public void setFocusUser(MariFocusUserModel model) {
        // The field is written before the dirty bit is raised, so the pass requested next reads
        // the new model. ORing keeps a pending view-model change.
        user = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingConstants.item);
        super.requestRebind();
    }

    public void setClickHandler(FocusViewModel viewModel) {
        model = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingConstants.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing inside the lock means a setter that runs during this pass
            // raises fresh bits and schedules another rebind instead of being lost.
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MariFocusUserModel userModel = user;
        FocusViewModel viewModel = model;
        String portrait = null;
        String age = null;
        Function1 giftChatAction = null;
        Function1 chatAction = null;
        Function1 callAction = null;
        Function1 profileAction = null;
        String likeCount = null;
        Drawable ageBackground = null;
        String nickname = null;
        int gender = 0;
        int state = 0;
        int secondIconVisibility = 0;
        int firstIconVisibility = 0;
        boolean isOnline = false;

        if ((flags & 7L) != 0L) {
            if ((flags & 5L) != 0L) {
                // With a null user, gender and state stay 0. The row then shows as female and
                // offline, with empty texts and the placeholder avatar.
                if (userModel != null) {
                    nickname = userModel.getNickname();
                    age = userModel.getAge();
                    portrait = userModel.getPortrait();
                    gender = userModel.getGender();
                    state = userModel.getState();
                    likeCount = userModel.getLikeCount();
                }
                // Gender 0 shows secondIcon (VISIBLE, 0) and hides firstIcon (GONE, 8). Gender 1
                // does the reverse. Any other value hides both icons and still uses the female
                // background.
                boolean female = gender == 0;
                boolean male = gender == 1;
                isOnline = state == 1;
                // Of the bits ORed into flags here, only 0x200 (not online) is tested later, where
                // it chooses between the busy and offline drawables.
                if ((flags & 5L) != 0L) {
                    flags |= female ? 16L : 8L;
                }
                if ((flags & 5L) != 0L) {
                    flags |= male ? 64L | 4096L : 32L | 2048L;
                }
                if ((flags & 5L) != 0L) {
                    flags |= isOnline ? 1024L : 512L;
                }
                secondIconVisibility = female ? 0 : 8;
                firstIconVisibility = male ? 0 : 8;
                // The age text's own context resolves the male or female drawable that becomes
                // that text's background.
                Context ctx = countText.getContext();
                int drawableId = male ? DrawableIds.mari_base_male : DrawableIds.mari_base_female;
                ageBackground = AppCompatResources.getDrawable(ctx, drawableId);
            }
            // A null view model, or null actions, leaves all four actions null, and they are still
            // handed to the click helper below.
            if (viewModel != null) {
                FocusViewModel.FocusActions actions = viewModel.getActions();
                if (actions != null) {
                    giftChatAction = actions.giftChat();
                    chatAction = actions.chat();
                    callAction = actions.call();
                    profileAction = actions.profile();
                }
            }
        }

        // The placeholder is set only on a user pass. On a view-model-only pass it is 0, but the
        // image load is skipped then anyway.
        int placeholderId = (flags & 5L) != 0L ? MariResourceIds.mari_host_photo_default : 0;

        Drawable statusDrawable = null;
        // This block runs only when the user is not online. State 2 picks the busy drawable and
        // any other state picks offline; for example, state 0 or 3 gives offline.
        if ((flags & 0x200L) != 0L) {
            boolean busy = state == 2;
            if ((flags & 0x200L) != 0L) {
                flags |= busy ? 256L : 128L;
            }
            int drawableId = busy ? DrawableIds.mari_state_busy : DrawableIds.mari_state_offline;
            statusDrawable = AppCompatResources.getDrawable(badgeImage.getContext(), drawableId);
        }
        // Online replaces the busy/offline result; otherwise statusDrawable keeps it.
        if ((flags & 5L) != 0L) {
            if (isOnline) {
                statusDrawable = AppCompatResources.getDrawable(badgeImage.getContext(), DrawableIds.mari_state_online);
            }
        }

        // These views are written only when the user changed or everything was invalidated, so a
        // view-model change alone leaves them untouched.
        if ((flags & 5L) != 0L) {
            ImageBindings.loadWithPlaceholder(avatarImage, portrait, placeholderId);
            TextViewBindingAdapter.setText(nameText, nickname);
            ImageViewBindingAdapter.setImageDrawable(badgeImage, statusDrawable);
            firstIcon.setVisibility(firstIconVisibility);
            secondIcon.setVisibility(secondIconVisibility);
            TextViewBindingAdapter.setText(likeCountView, likeCount);
            TextViewBindingAdapter.setText(countText, age);
            ViewBindingAdapter.setBackground(countText, ageBackground);
        }
        if ((flags & 7L) != 0L) {
            // Gift chat, chat and call go to the three cards and profile to the whole row. Each
            // listener gets the current user, which may be null.
            ViewBindings.setOnClickWithValue(firstCard, giftChatAction, userModel);
            ViewBindings.setOnClickWithValue(secondCard, chatAction, userModel);
            ViewBindings.setOnClickWithValue(thirdCard, callAction, userModel);
            ViewBindings.setOnClickWithValue(rootLayout, profileAction, userModel);
        }
    }

    public MariFocusUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[10], (ImageView) bindings[5], (ImageView) bindings[6],
                (TextView) bindings[4]);
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        avatarImage.setTag(null);
        nameText.setTag(null);
        badgeImage.setTag(null);
        firstCard.setTag(null);
        secondCard.setTag(null);
        thirdCard.setTag(null);
        firstIcon.setTag(null);
        secondIcon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        likeCountView = (TextView) bindings[7];
        likeCountView.setTag(null);
        countText.setTag(null);
        // This registers the binding on the root view; invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
