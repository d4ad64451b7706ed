/*
 * Binds a layout to a CallSessionViewModel. It finds its views once through mapBindings, then
 * observes three LiveData values of the view model in local slots 0 to 2: call user info, balance
 * and the join-end result. From these it writes portrait images, nickname, uid, balance, income,
 * call time and a button click action. Each change only ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and recomputes
 * only the groups whose bits are set. With no view model, the texts fall back to values such as
 * "0" or null.
 */
package app.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo;
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import mari.video.databinding.BR;
import mari.video.databinding.IdRes;
import mari.video.databinding.ResIds;
import app.video.call.state.CallSessionViewModel;
import kotlin.jvm.functions.Function0;

public class VideoChatBindingImpl extends AbstractSettlementActivityBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Indices 9 to 12 of the bindings array are filled by view id, for views with no binding
     * expression. The constructor reads indices 0 to 8, which mapBindings finds through the views'
     * tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(IdRes.video_iv_report, 9);
        VIEW_IDS.put(IdRes.video_tv_title, 10);
        VIEW_IDS.put(IdRes.video_tv_tip, 11);
        VIEW_IDS.put(IdRes.video_recycler_view, 12);
    }
    public final ConstraintLayout rootLayout;
    public final ImageView backImage;
    public final AppCompatButton actionButton;

    public VideoChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array, one slot for each index 0 to 12 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }
    public VideoChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots this binding observes, matching the cases in
        // onFieldChange. The views go to the superclass by position, so the indices and casts must
        // line up with its constructor parameters.
        super(bindingComponent, root, 3
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (RoundedImageView) bindings[2]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Resets the tag that mapBindings used to find this view, once the reference is held. The
        // same is done for each bound view below.
        this.rootLayout.setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.actionButton = (AppCompatButton) bindings[8];
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.avatarView.setTag(null);
        this.balanceText.setTag(null);
        this.incomeText.setTag(null);
        this.callTimeText.setTag(null);
        this.uidText.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first full bind. Without it the views would stay empty until some observed
        // value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x10 alone satisfies every mask tested in
                // executeBindings, so any other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a change that arrived after the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised, and any other id returns false. A value that
        // is not a CallSessionViewModel fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CallSessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // callUserInfo, 1 is balance and 2 is joinEnd. Returning true reports that this binding is
        // affected by the change.
        switch (localFieldId) {
            case 0 :
                return onUserInfoChanged((MutableLiveData<MariCallUserInfo>) object, fieldId);
            case 1 :
                return onCallTimeChanged((MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onJoinEndChanged((MutableLiveData<MariJoinEndModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Runs for slot 1, which executeBindings registers to viewModel.getBalance(). Bit 0x2 makes
     * the next pass re-read the balance and rewrite only balanceText. Field ids other than BR._all
     * are ignored and return false.
     */
    public final boolean onCallTimeChanged(MutableLiveData<java.lang.Long> CallTime, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1 makes the next pass reload both portrait images and rewrite the nickname and uid
     * text.
     */
    public final boolean onUserInfoChanged(MutableLiveData<MariCallUserInfo> UserInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass rewrite the income and call time texts.
     */
    public final boolean onJoinEndChanged(MutableLiveData<MariJoinEndModel> JoinEnd, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(CallSessionViewModel viewModel) {
        // Bit 0x8 is part of every group mask, so a new view model re-reads and re-registers all
        // three LiveData values and the click action.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it inside this call.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving mid-pass
            // sets fresh bits for another pass instead of being wiped. Example: if only the
            // balance changed, the bits are 0x2. Of the masks 0x19, 0x1a, 0x1c and 0x18, only 0x1a
            // matches, so only balanceText is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCallUserInfoUidText = null;
        java.lang.String viewModelJoinEndCallTime = null;
        java.lang.String viewModelBalanceText = null;
        MariJoinEndModel viewModelJoinEndGetValue = null;
        LiveData<MariCallUserInfo> viewModelCallUserInfo = null;
        MariCallUserInfo viewModelCallUserInfoGetValue = null;
        CallSessionViewModel viewModel = this.viewModel;
        java.lang.String viewModelCallUserInfoNickname = null;
        LiveData<MariJoinEndModel> viewModelJoinEnd = null;
        java.lang.String viewModelJoinEndIncomeText = null;
        long viewModelJoinEndGift = 0;
        long viewModelJoinEndVideo = 0;
        long viewModelJoinEndIncome = 0;
        Function0 viewModelOnChargeFinished = null;
        java.lang.String viewModelCallUserInfoPortrait = null;
        LiveData<java.lang.Long> viewModelCallTime = null;
        java.lang.Long viewModelBalanceGetValue = null;
        int viewModelCallUserInfoUid = 0;
        java.lang.String viewModelCallUserInfoUidString = null;
        long viewModelBalanceUnboxed = 0;
        LiveData<java.lang.Long> viewModelBalance = null;

        // 0x1f covers all five flag bits. When none is set, nothing is read and nothing is
        // written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callUserInfo
                        viewModelCallUserInfo = viewModel.getCallUserInfo();
                    }
                    // Called even with null, so that when the view model is replaced or cleared,
                    // the slot 0 observer leaves the old LiveData. The slot number must match case
                    // 0 in onFieldChange.
                    updateLiveDataRegistration(0, viewModelCallUserInfo);


                    if (viewModelCallUserInfo != null) {
                        // read viewModel.callUserInfo.getValue()
                        viewModelCallUserInfoGetValue = viewModelCallUserInfo.getValue();
                    }


                    // With no user info, the nickname and portrait stay null and the uid stays 0,
                    // so the uid text is formatted with "0". Example: uid 12345 becomes "12345",
                    // the format argument of ResIds.mari_base_uid.
                    if (viewModelCallUserInfoGetValue != null) {
                        // read viewModel.callUserInfo.getValue().getNickname()
                        viewModelCallUserInfoNickname = viewModelCallUserInfoGetValue.getNickname();
                        // read viewModel.callUserInfo.getValue().getPortrait()
                        viewModelCallUserInfoPortrait = viewModelCallUserInfoGetValue.getPortrait();
                        // read viewModel.callUserInfo.getValue().getUid()
                        viewModelCallUserInfoUid = viewModelCallUserInfoGetValue.getUid();
                    }


                    // read (viewModel.callUserInfo.getValue().getUid() + "")
                    viewModelCallUserInfoUidString = (viewModelCallUserInfoUid) + "";



                    // read uidText.getResources().getString(ResIds.mari_base_uid, viewModel.callUserInfo.getValue().getUid() + "")
                    viewModelCallUserInfoUidText = ((uidText.getResources().getString(ResIds.mari_base_uid, viewModelCallUserInfoUidString)));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.balance
                        viewModelBalance = viewModel.getBalance();
                    }
                    // Slot 1 tracks the balance. A null LiveData or a null value becomes 0 through
                    // safeUnbox, giving the text "0".
                    updateLiveDataRegistration(1, viewModelBalance);


                    if (viewModelBalance != null) {
                        // read viewModel.balance.getValue()
                        viewModelBalanceGetValue = viewModelBalance.getValue();
                    }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.balance.getValue()))
                    viewModelBalanceUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBalanceGetValue);
                    // read ((androidx.databinding.ViewDataBinding.safeUnbox(viewModel.balance.getValue())) + "")
                    viewModelBalanceText = (viewModelBalanceUnboxed) + "";
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.joinEnd
                        viewModelJoinEnd = viewModel.getJoinEnd();
                    }
                    // Slot 2 tracks joinEnd, matching case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelJoinEnd);


                    if (viewModelJoinEnd != null) {
                        // read viewModel.joinEnd.getValue()
                        viewModelJoinEndGetValue = viewModelJoinEnd.getValue();
                    }


                    // With no join-end value, the call time stays null and gift and video stay 0.
                    // Income is video plus gift as a long: video 30 and gift 20 give "50". A sum
                    // past Long.MAX_VALUE wraps to a negative number.
                    if (viewModelJoinEndGetValue != null) {
                        // read viewModel.joinEnd.getValue().getCallTime()
                        viewModelJoinEndCallTime = viewModelJoinEndGetValue.getCallTime();
                        // read viewModel.joinEnd.getValue().getGift()
                        viewModelJoinEndGift = viewModelJoinEndGetValue.getGift();
                        // read viewModel.joinEnd.getValue().getVideo()
                        viewModelJoinEndVideo = viewModelJoinEndGetValue.getVideo();
                    }


                    // read (viewModel.joinEnd.getValue().getVideo() + viewModel.joinEnd.getValue().getGift())
                    viewModelJoinEndIncome = (viewModelJoinEndVideo + viewModelJoinEndGift);
                    // read (viewModel.joinEnd.getValue().getVideo() + viewModel.joinEnd.getValue().getGift() + "")
                    viewModelJoinEndIncomeText = ((viewModelJoinEndIncome) + "");
            }
            // The click action is a plain getter, not LiveData. It is read only when the view
            // model is set or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onChargeFinished
                        viewModelOnChargeFinished = viewModel.getOnChargeFinished();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both images load the same portrait string. A null portrait is passed to
            // loadWithDefaultImage unchanged.
            ImageBindings.loadWithDefaultImage(this.backImage, viewModelCallUserInfoPortrait);
            ImageBindings.loadWithDefaultImage(this.avatarView, viewModelCallUserInfoPortrait);
            TextViewBindingAdapter.setText(this.titleText, viewModelCallUserInfoNickname);
            TextViewBindingAdapter.setText(this.uidText, viewModelCallUserInfoUidText);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null view model, a null action is passed here.
            ViewBindings.setOnClickAction(this.actionButton, viewModelOnChargeFinished);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.balanceText, viewModelBalanceText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.incomeText, viewModelJoinEndIncomeText);
            // The call time string is shown exactly as the join-end model returns it, with no
            // formatting applied here.
            TextViewBindingAdapter.setText(this.callTimeText, viewModelJoinEndCallTime);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callUserInfo
        flag 1 (0x2L): viewModel.balance
        flag 2 (0x4L): viewModel.joinEnd
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
