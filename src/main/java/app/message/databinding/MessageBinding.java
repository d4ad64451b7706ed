/*
 * Binds the gift chat message layout to a GiftChatViewModel and coordinates two included layouts,
 * the input bar and the more menu. The view model's InputState is observed as an Observable
 * object: its enabled flag shows or hides topLayout, and its selected flag shows or hides
 * messageLayout. Setting the view model passes it down to both includes. Every pending-binding
 * check, invalidation, lifecycle owner and binding pass is forwarded to them, so parent and
 * children stay in step. The dirtyFlags bits are 0x1 whole state changed, 0x2 view model replaced,
 * 0x4 selected changed, 0x8 enabled changed and 0x10 full invalidation.
 */
package app.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewBindings;
import app.mari.binding.ChatFlags;
import app.core.message.ChatLayoutRes;
import app.mari.binding.IdRes;
import app.chat.viewmodel.GiftChatViewModel;

import com.dralalin.libmaribase.widget.MariIToolbar;
import com.dralalin.libmarigift.widget.MariGiftShowerView;
import com.dralalin.modulemarimessage.widget.MariNoHorizontalScrollerViewPager;

public class MessageBinding extends MessageBaseBinding {

    /**
     * The 16 slots match mapBindings in the constructor. setIncludes puts the two included layouts
     * in slots 3 and 4 under the view in slot 2, which is topLayout.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(16);
    public static final SparseIntArray sViewsWithIds;
    static {
        includes.setIncludes(2
            , new String[] {"mari_include_input", "mari_include_more_menu"}
            , new int[] {3, 4}
            , new int[] {ChatLayoutRes.mari_include_input, ChatLayoutRes.mari_include_more_menu});
        // Views found by id fill slots 5 to 15; slots 0 to 2 are the tagged root, messageLayout
        // and topLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.message_ll_root, 5);

        sViewsWithIds.put(IdRes.message_toolbar, 6);

        sViewsWithIds.put(IdRes.iv_icon_close, 7);

        sViewsWithIds.put(IdRes.message_tv_free_tips, 8);

        sViewsWithIds.put(IdRes.message_tv_recharge, 9);

        sViewsWithIds.put(IdRes.message_tv_go, 10);

        sViewsWithIds.put(IdRes.fl_content, 11);

        sViewsWithIds.put(IdRes.message_recycler, 12);

        sViewsWithIds.put(IdRes.ll_emotionGifts, 13);

        sViewsWithIds.put(IdRes.vp_emotionGifts, 14);

        sViewsWithIds.put(IdRes.giftShower, 15);

    }
    public long dirtyFlags = -1;
    // views
    public final FrameLayout rootLayout;

    public final ConstraintLayout messageLayout;

    public final MessageInputBaseBinding inputInclude;

    public final MessageMoreMenuBinding moreMenuInclude;

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16
                , includes, sViewsWithIds));
    }
    public MessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, 0, which is used for InputState.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[11]
            , (MariGiftShowerView) bindings[15]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[12]
            , (MariIToolbar) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (MariNoHorizontalScrollerViewPager) bindings[14]
            );
        this.topLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageLayout = (ConstraintLayout) bindings[1];
        this.messageLayout.setTag(null);
        this.inputInclude = (MessageInputBaseBinding) bindings[3];
        // setContainedBinding makes the child send its rebind requests to this binding, whose
        // executeBindings then runs the child.
        setContainedBinding(inputInclude);
        this.moreMenuInclude = (MessageMoreMenuBinding) bindings[4];
        setContainedBinding(moreMenuInclude);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either include counts as pending for this binding, because this
        // binding's executeBindings is what runs theirs.
        if (inputInclude.hasPendingBindings()) {
            return true;
        }
        if (moreMenuInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        // Invalidates both includes as well, so the next pass rebinds all three layouts.
        inputInclude.invalidateAll();
        moreMenuInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives both includes the same lifecycle owner that this binding uses for its observers.
        inputInclude.setLifecycleOwner(lifecycleOwner);
        moreMenuInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelState((GiftChatViewModel.InputState) object, fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeViewModelState(GiftChatViewModel.InputState onChangeViewModelState, int fieldId) {
        // The whole-object id marks 0x1, which every state mask includes. The selected and enabled
        // ids mark only 0x4 or 0x8, so only the matching visibility is reapplied; any other id is
        // ignored.
        if (fieldId == ChatFlags._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == ChatFlags.selected) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == ChatFlags.enabled) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (ChatFlags.viewModel == variableId) {
            setViewModel((GiftChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(GiftChatViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ChatFlags.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.state
        GiftChatViewModel.InputState viewModelState = null;
        // viewModel
        final GiftChatViewModel viewModel = this.viewModel;
        // viewModel.state.enabled
        boolean viewModelStateEnabled = false;
        // viewModel.state.selected
        boolean viewModelStateSelected;


        // 31 is every bit. The state object is re-read and re-registered whenever any bit is set,
        // so slot 0 follows the current view model's state.
        if ((dirtyFlags & 31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getInputState();
                }
                updateRegistration(0, viewModelState);

                // 27 is 0x10, 0x8, 0x2 and 0x1, which is every bit except selected. Example: a
                // selected-only change (0x4) fails this test and passes 23, so only
                // messageLayout's visibility is updated.
                if ((dirtyFlags & 27L) != 0 && viewModelState != null) {
                    // read viewModel.state.enabled
                    viewModelStateEnabled = viewModelState.getEnabled();
                } else {
                    // A null view model or null state reads as false, which hides the layout this
                    // value controls.
                    viewModelStateEnabled = false;
                }
                if ((dirtyFlags & 23L) != 0 && viewModelState != null) {
                    // read viewModel.state.selected
                    viewModelStateSelected = viewModelState.getSelected();
                } else {
                    viewModelStateSelected = false;
                }
        } else {
            viewModelStateSelected = false;
        }
        if ((dirtyFlags & 27L) != 0) {

            ViewBindings.setVisibleOrGone(this.topLayout, viewModelStateEnabled);
        }
        if ((dirtyFlags & 23L) != 0) {

            ViewBindings.setVisibleOrGone(this.messageLayout, viewModelStateSelected);
        }
        // 18 is 0x10 and 0x2, so the includes get the view model only on full invalidation or when
        // it is replaced, not on state changes.
        if ((dirtyFlags & 18L) != 0) {

                this.inputInclude.setViewModel(viewModel);
                this.moreMenuInclude.setViewModel(viewModel);
        }
        // Runs the includes' own pending bindings on every pass, even when no flag of this binding
        // was set.
        ViewDataBinding.executeBindingsOn(this.inputInclude);
        ViewDataBinding.executeBindingsOn(this.moreMenuInclude);
    }
}
