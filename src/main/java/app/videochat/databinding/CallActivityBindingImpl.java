/*
 * Binds the call layout to a ChannelViewModel. The user held in the view model's call LiveData
 * fills the portrait, title and avatar views, the call actions supply the more icon's click
 * handler, and a fixed drawable fills the background. Setters and the LiveData callback only set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings then snapshots
 * and clears those bits and refreshes only the view groups they cover.
 */
package app.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo;

import mari.video.databinding.BR;
import mari.video.databinding.DrawableRes;
import mari.video.databinding.IdRes;
import app.video.call.state.CallViewModel;
import app.video.call.state.ChannelViewModel;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

public class CallActivityBindingImpl extends AbstractCallActivityBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views without binding expressions to their slots in the array that mapBindings
   * builds. Slots 6, 7 and 8 become the inherited closeIcon, backIcon and nameText.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.mari_video_call_header_bg, 6);
    sViewsWithIds.put(IdRes.mari_call_wrong, 7);
    sViewsWithIds.put(IdRes.video_waiting, 8);
  }

  public final ConstraintLayout rootLayout;

  public final ImageView portraitView;

  public final ImageView bgView;

  // bit 0: user info live data, bit 1: view model, bit 2: full rebind
  public long mDirtyFlags = -1L;

  public CallActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  /**
   * Slot 0 is the root, and slots 1 to 5 are the views that executeBindings writes. The 1 passed
   * to super reserves one observed field: the LiveData watched as local field 0.
   */
  public CallActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (ImageView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[5], (TextView) bindings[4], (RoundedImageView) bindings[3], (TextView) bindings[8]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.portraitView = (ImageView) bindings[1];
    this.portraitView.setTag(null);
    this.bgView = (ImageView) bindings[2];
    this.bgView.setTag(null);
    this.moreIcon.setTag(null);
    this.titleText.setTag(null);
    this.avatarView.setTag(null);
    setRootTag(root);
    // Replaces the field's initial -1 with 4, so the first pass runs every branch, since 4 & 7, 4
    // & 4 and 4 & 6 are all non-zero.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onUserInfoChanged((MutableLiveData<MariCallUserInfo>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ChannelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only a BR._all notification sets bit 0 and reports a change. Any other field id leaves the
   * flags alone and returns false.
   */
  public final boolean onUserInfoChanged(MutableLiveData<MariCallUserInfo> UserInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 1 lies in masks 7 and 6 but not in 4. With flags 2, the next pass rereads the user info
   * and the click action but skips the background load.
   */
  public void setViewModel(ChannelViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Reading and zeroing in one locked step means a change arriving mid-pass sets fresh bits and
    // triggers another pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelBgBgDrawableRes = 0;
    java.lang.String userInfoPortrait = null;
    java.lang.String userInfoNickname = null;
    kotlin.jvm.functions.Function0 viewModelCallActionsCallAction = null;
    com.dralalin.modulemarivideochat.data.model.MariCallUserInfo userInfo = null;
    androidx.lifecycle.LiveData viewModelCallLiveDataLiveData = null;
    ChannelViewModel viewModel = mViewModel;
    CallViewModel.CallActions viewModelCallActions = null;
    CallViewModel.CallLiveData viewModelCallLiveData = null;

    if ((dirtyFlags & 7L) != 0) {



        if (viewModel != null) {
          // read viewModel.callLiveData
          viewModelCallLiveData = viewModel.getCallLiveData();
        }
        if (viewModelCallLiveData != null) {
          // read viewModel.callLiveData.liveData
          viewModelCallLiveDataLiveData = viewModelCallLiveData.getLiveData();
        }

        // Registered before the value is read, so later changes of this LiveData come back through
        // onFieldChange as local field 0.
        updateLiveDataRegistration(0, viewModelCallLiveDataLiveData);


        if (viewModelCallLiveDataLiveData != null) {
          // read viewModel.callLiveData.liveData.getValue()
          userInfo = (MariCallUserInfo) viewModelCallLiveDataLiveData.getValue();
        }


        if (userInfo != null) {
          // read viewModel.callLiveData.liveData.getValue().nickname
          userInfoNickname = userInfo.getNickname();
          // read viewModel.callLiveData.liveData.getValue().portrait
          userInfoPortrait = userInfo.getPortrait();
        }
    }
    if ((dirtyFlags & 4L) != 0) {

        // A fixed constant, not taken from the view model, so the background is loaded only when
        // bit 2 is set.
        viewModelBgBgDrawableRes = DrawableRes.mari_video_portrait_bg;
    }
    if ((dirtyFlags & 6L) != 0) {



        if (viewModel != null) {
          // read viewModel.callActions
          viewModelCallActions = viewModel.getCallActions();
        }
        if (viewModelCallActions != null) {
          // read viewModel.callActions.callAction
          viewModelCallActionsCallAction = viewModelCallActions.getCallAction();
        }
    }
    if ((dirtyFlags & 7L) != 0) {

      ImageBindings.loadWithFallbackImage(this.portraitView, userInfoPortrait);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, userInfoNickname);
      ImageBindings.loadWithDefaultWomanIcon(this.avatarView, userInfoPortrait);
    }
    if ((dirtyFlags & 4L) != 0) {

      ImageBindings.loadResourceImage(this.bgView, viewModelBgBgDrawableRes);
    }
    // A LiveData change alone gives flags 1, and 1 & 6 is 0, so the existing click handler stays
    // in place.
    if ((dirtyFlags & 6L) != 0) {

      ViewBindings.setOnClickAction(this.moreIcon, viewModelCallActionsCallAction);
    }
  }
}
