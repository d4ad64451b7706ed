/*
 * Binds a RechargePromptViewModel to an unlock dialog: the action image's click and visibility,
 * the video image's click, the title text and the cover image. No LiveData is observed, so only
 * setCloseModel or invalidateAll schedule a refresh. Each pass reads plain getters from the model,
 * so later changes inside the model show only after one of those calls.
 */
package ui.details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mari.details.layout.BindingIds;
import mari.details.layout.IdRes;
import ui.details.StringRes;
import app.ui.details.RechargePromptViewModel;

public class UnlockDialogBinding extends UnlockBaseBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    public final ImageView ivCover;
    /**
     * Bits: 0x1 model, 0x2 full invalidation; 0x4 and 0x8 are set only inside executeBindings, to
     * choose the title text.
     */
    public long mDirtyFlags = -1L;

    public UnlockDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots; slot 5, the large close image, is found through VIEW_ID_MAP and receives no
        // bound values.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }

    public UnlockDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: action 2, large close 5, video 4, title 3, root 0; the cover is taken from slot 1
        // below.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[4],
                (TextView) bindings[3], (RelativeLayout) bindings[0]);
        ivAction.setTag(null);
        ivVideo.setTag(null);
        tvTitle.setTag(null);
        ivCover = (ImageView) bindings[1];
        ivCover.setTag(null);
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setCloseModel((RechargePromptViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCloseModel(@Nullable RechargePromptViewModel model) {
        viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared in one locked step, so a new model set during the
            // pass schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RechargePromptViewModel model = viewModel;
        boolean flag = false;
        boolean visible = false;
        Function0<Unit> callback = null;
        int photoTextRes = 0;
        int videoTextRes = 0;
        String coverUrl = null;
        int textRes = 0;
        // Example: with a null model, flag and visible stay false and callback and coverUrl stay
        // null. The action image is hidden, and the title uses the photos text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                visible = model.getFlag();
                callback = model.getOnRecharge();
                flag = model.getFlag();
                coverUrl = model.getTitle();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Exactly one of 0x8 (video text) or 0x4 (photos text) is set, so textRes never
                // falls back to 0 once this branch has run.
                if (flag) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            videoTextRes = StringRes.mari_unlock_video;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            photoTextRes = StringRes.mari_unlock_photos;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            textRes = flag ? videoTextRes : photoTextRes;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The action image and the video image share the same recharge callback.
            ViewBindings.setOnClickAction(ivAction, callback);
            ViewBindings.setVisibleOrGone(ivAction, visible);
            ViewBindings.setOnClickAction(ivVideo, callback);
            // textRes is a string resource id, so setText(int) resolves it from the view's
            // resources.
            tvTitle.setText(textRes);
            // The value returned by getTitle is passed as the image source for the cover.
            ImageBindings.loadWithFallbackImage(ivCover, coverUrl);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(IdRes.large_close, 5);
    }

}
