/*
 * Binds one soul-mate row. A MariSoulMateModel.SoulMateList supplies the avatar, nickname and
 * status icon, and a SoulMateViewModel supplies the profile, chat and call actions. Setters OR bit
 * 1 (row) or bit 2 (presenter) into mDirtyFlags and request a rebind, while invalidateAll writes
 * 4. executeBindings snapshots and clears the flags. It refreshes the avatar, nickname and icon
 * when mask 5 is hit and reattaches the three click listeners when mask 7 is hit.
 */
package app.home.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.module.home.BindingConstants;
import app.module.home.DrawableIds;
import app.module.home.MariResourceIds;
import app.home.viewmodel.SoulMateViewModel;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarihome.data.model.MariSoulMateModel;

import kotlin.jvm.functions.Function1;

public class MariSoulMateItemBinding extends MariSoulMateItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    /**
     * The constructor's invalidateAll replaces the initial value with 4 before any pass. Zero
     * means nothing is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The background, level image, age text and progress bar are found by id in slots 6 to 9.
        // They are passed to the base class and never written by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.module.home.MariIdRes.soul_mate_bg, 6);
        sViewsWithIds.put(app.module.home.MariIdRes.soulmate_level_img, 7);
        sViewsWithIds.put(app.module.home.MariIdRes.tv_age, 8);
        sViewsWithIds.put(app.module.home.MariIdRes.progress_bar_soul, 9);
    }

    /**
     * Creates a binding instance using the given binding component and root view.
     */
    public MariSoulMateItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are ten slots: 0 is the root, 1 to 5 are tagged views, and 6 to 9 are the
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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
     * Marks all observable fields as dirty to force rebinding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 meets both the 5 and 7 masks, so the next pass refreshes every bound view and
            // listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Routes variable updates to the correct setter based on the variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Unknown ids return false. A value of another type throws ClassCastException at the cast.
        if (BindingConstants.item == variableId) {
            setSoulMate((MariSoulMateModel.SoulMateList) value);
        } else {
            if (BindingConstants.viewModel != variableId) {
                return false;
            }
            setPresenter((SoulMateViewModel) value);
        }
        return true;
    }

    /**
     * Sets the soul mate model displayed by the row.
     */
    public void setSoulMate(MariSoulMateModel.SoulMateList mSoulMate) {
        // The field is set before the bit is raised, so the rebind requested next reads the new
        // row. ORing keeps a pending presenter change.
        this.mSoulMate = mSoulMate;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingConstants.item);
        super.requestRebind();
    }

    /**
     * Provides the presenter for handling soul mate actions.
     */
    public void setPresenter(SoulMateViewModel presenter) {
        this.mPresenter = presenter;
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
            // Snapshot and clear happen under the lock, so a setter during this pass raises fresh
            // bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MariSoulMateModel.SoulMateList soulMate = mSoulMate;
        SoulMateViewModel presenter = mPresenter;
        String nickname = null;
        String portrait = null;
        boolean isOnline = false;
        Function1 detailAction = null;
        Function1 chatAction = null;
        Function1 callAction = null;
        Drawable status = null;
        int placeholderResId = 0;
        int state = 0;

        if ((dirtyFlags & 7L) != 0) {
            if ((dirtyFlags & 5L) != 0) {
                // A null row leaves state 0 and isOnline false. The row then shows an empty
                // nickname, the placeholder avatar and the offline icon.
                if (soulMate != null) {
                    portrait = soulMate.getPortrait();
                    nickname = soulMate.getNickname();
                    state = soulMate.getState();
                    isOnline = (state == 1);
                }
                if ((dirtyFlags & 5L) != 0) {
                    // Bit 0x20 marks the row as not online and enables the busy/offline block
                    // below. Bits 64, 16 and 8 are not tested afterward.
                    dirtyFlags |= isOnline ? 64L : 32L;
                }
            }
            if (presenter != null) {
                SoulMateViewModel.SoulMateActions actions = presenter.getActions();
                if (actions != null) {
                    detailAction = actions.profile();
                    chatAction = actions.chat();
                    callAction = actions.call();
                }
            }
        }

        // The placeholder is set only on a row or full pass, which are the only passes that load
        // the avatar.
        if ((dirtyFlags & 5L) != 0) {
            placeholderResId = MariResourceIds.mari_host_photo_default;
        }

        Drawable baseStatus = null;
        // State 2 gives the busy drawable and any other non-online state the offline one; for
        // example, state 0 or 3 gives offline.
        if ((dirtyFlags & 0x20L) != 0) {
            boolean busy = (state == 2);
            if ((dirtyFlags & 0x20L) != 0) {
                long extra = busy ? 16L : 8L;
                dirtyFlags |= extra;
            }
            int drawableRes = busy ? DrawableIds.mari_state_busy : DrawableIds.mari_state_offline;
            Context context = statusIcon.getContext();
            baseStatus = AppCompatResources.getDrawable(context, drawableRes);
        }

        // Online takes precedence; otherwise the busy/offline drawable from above is shown.
        if ((dirtyFlags & 5L) != 0) {
            if (isOnline) {
                int onlineRes = DrawableIds.mari_state_online;
                Context context = statusIcon.getContext();
                status = AppCompatResources.getDrawable(context, onlineRes);
            } else {
                status = baseStatus;
            }
        }

        if ((dirtyFlags & 5L) != 0) {
            ImageBindings.loadWithPlaceholder(avatarImage, portrait, placeholderResId);
            TextViewBindingAdapter.setText(nicknameText, nickname);
            ImageViewBindingAdapter.setImageDrawable(statusIcon, status);
        }

        if ((dirtyFlags & 7L) != 0) {
            // Chat goes to backgroundContainer, call to levelContainer and profile to the whole
            // row. Each listener receives the current row model, which may be null.
            ViewBindings.setOnClickWithValue(backgroundContainer, chatAction, soulMate);
            ViewBindings.setOnClickWithValue(levelContainer, callAction, soulMate);
            ViewBindings.setOnClickWithValue(rootLayout, detailAction, soulMate);
        }
    }

    /**
     * Creates the binding from the views mapped for the layout.
     */
    public MariSoulMateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by role, so slot 9 (the progress bar) is passed before
        // slots 7 and 6.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5],
                (ProgressBar) bindings[9], (ImageView) bindings[7], (ImageView) bindings[6], (TextView) bindings[8]);
        avatarImage.setTag(null);
        nicknameText.setTag(null);
        statusIcon.setTag(null);
        backgroundContainer.setTag(null);
        levelContainer.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // This registers the binding on the root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
