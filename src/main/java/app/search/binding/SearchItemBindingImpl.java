/*
 * Binds one search result row. setUserInfo sets bit 0x1, setViewModel sets 0x2 and invalidateAll
 * sets 0x4, and executeBindings takes and clears them. User info drives the avatar, nickname and
 * uid text under mask 0x5, while the row click uses mask 0x7 because it pairs the view model's
 * onItemClick with the current user info. With no observable fields registered, updates arrive
 * only through the setters.
 */
package app.search.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo;

import kotlin.jvm.functions.Function1;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import app.search.SearchBR;
import app.search.SearchStrings;
import mari.search.viewmodel.SearchViewModel;

public class SearchItemBindingImpl extends SearchItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because every view is found through binding tags; none is registered by id
     * alone.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final com.google.android.material.card.MaterialCardView cardView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView uidText;
    public long dirtyFlags = 0xffffffffffffffffL;

    public SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the card, 1 the root layout, 2 the avatar, 3 the nickname and 4 the uid
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.uidText = (android.widget.TextView) bindings[4];
        this.uidText.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and 0x7 masks, so a full invalidation rewrites
                // every view and the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (SearchBR.userInfo == variableId) {
            setUserInfo((com.dralalin.modulemarisearch.data.model.MariSearchUserInfo) variable);
        }
        else if (SearchBR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(com.dralalin.modulemarisearch.data.model.MariSearchUserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(SearchBR.userInfo);
        super.requestRebind();
    }
    public void setViewModel(SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(SearchBR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock, so a setter called during the bind leaves its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MariSearchUserInfo userInfo = this.mUserInfo;
        SearchViewModel viewModel = mViewModel;
        long userInfoOrViewModelDirty = dirtyFlags & 0x7L;
        java.lang.String uidTextResourcesGetStringMariBaseUidUserInfoUidString;
        java.lang.String userInfoNickname;
        Function1 viewModelActionsOnItemClick;
        java.lang.String userInfoPortrait;
        if (userInfoOrViewModelDirty != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                int userInfoUid;
                // A null user info gives a null portrait and nickname and a uid of 0, so the uid
                // text shows the formatted "0".
                if (userInfo != null) {
                    // read userInfo.portrait
                    userInfoPortrait = userInfo.getPortrait();
                    // read userInfo.uid
                    userInfoUid = userInfo.getUid();
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                } else {
                    userInfoPortrait = null;
                    userInfoUid = 0;
                    userInfoNickname = null;
                }
                java.lang.String userInfoUidString = java.lang.String.valueOf(userInfoUid);
                // The uid is passed as a format argument to the localized string. For example, uid
                // 1024 fills it with "1024".
                uidTextResourcesGetStringMariBaseUidUserInfoUidString = uidText.getResources().getString(SearchStrings.mari_base_uid, userInfoUidString);
            } else {
                // This branch runs when only the view model changed; these nulls never reach the
                // views because the 0x5 block is skipped.
                uidTextResourcesGetStringMariBaseUidUserInfoUidString = null;
                userInfoPortrait = null;
                userInfoNickname = null;
            }
            SearchViewModel.SearchActions viewModelActions = null;
            if (viewModel != null) {
                // read viewModel.actions
                viewModelActions = viewModel.getActions();
            }
            // A missing view model or missing actions gives a null onItemClick, which is passed on
            // as null.
            if (viewModelActions != null) {
                // read viewModel.actions.onItemClick
                viewModelActionsOnItemClick = viewModelActions.getOnItemClick();
            } else {
                viewModelActionsOnItemClick = null;
            }
        } else {
            uidTextResourcesGetStringMariBaseUidUserInfoUidString = null;
            viewModelActionsOnItemClick = null;
            userInfoPortrait = null;
            userInfoNickname = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindings.loadWithDefaultWomanIcon(this.avatarImage, userInfoPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uidText, uidTextResourcesGetStringMariBaseUidUserInfoUidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userInfoNickname);
        }
        if (userInfoOrViewModelDirty != 0) {
            // The listener captures the user info current at this bind, so it is refreshed
            // whenever either variable changes.
            ViewBindings.setOnClickWithValue(this.rootLayout, viewModelActionsOnItemClick, userInfo);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is ever handled here.
        return false;
    }
}
