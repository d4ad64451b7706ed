/*
 * Binds the called layout to a DiamondCallViewModel using the same dirty-bit scheme as the call
 * binding. The call LiveData's user fills the portrait, the time text and the avatar. callActions
 * drives the camera icon's click and actionHolder drives the speaker icon's click, while two fixed
 * drawables fill the background and speaker images. onFieldChange routes LiveData notifications
 * for local field 0 to onUserInfoChanged, and executeBindings applies only the view groups whose
 * masks the snapshotted flags hit.
 */
package app.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import app.video.call.state.DiamondCallViewModel;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

public class CalledActivityBindingImpl extends AbstractCalledActivityBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The constructor turns slots 7 to 10 of the mapBindings array into micIcon, rootLayout,
   * backIcon and nameText, in that order.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.mari_video_called_header_bg, 7);
    sViewsWithIds.put(IdRes.mari_tips_layout, 8);
    sViewsWithIds.put(IdRes.mari_call_wrong, 9);
    sViewsWithIds.put(IdRes.video_the_new_call, 10);
  }

  public final RelativeLayout rootLayout2;

  public final ImageView portraitView;

  public final ImageView bgView;

  // bit 0: user info live data, bit 1: view model, bit 2: full rebind
  public long mDirtyFlags = -1L;

  public CalledActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public CalledActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The layout root at slot 0 is kept as rootLayout2, a RelativeLayout, apart from the inherited
    // rootLayout, which is the ConstraintLayout at slot 8. Slots 1 to 6 hold the views that
    // executeBindings writes.
    super(bindingComponent, root, 1, (ImageView) bindings[9], (ConstraintLayout) bindings[8], (ImageView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[4], (RoundedImageView) bindings[3], (TextView) bindings[10]);
    this.rootLayout2 = (RelativeLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.portraitView = (ImageView) bindings[1];
    this.portraitView.setTag(null);
    this.bgView = (ImageView) bindings[2];
    this.bgView.setTag(null);
    this.cameraIcon.setTag(null);
    this.speakerIcon.setTag(null);
    this.timeText.setTag(null);
    this.avatarView.setTag(null);
    setRootTag(root);
    // Sets the flags to 4, so the first pass loads both drawables and installs both click handlers
    // as well as the user info.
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
    // Assigned, not ORed, since bit 2 alone meets masks 7, 4 and 6 and so already covers bits 0
    // and 1.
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
      setViewModel((DiamondCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public final boolean onUserInfoChanged(MutableLiveData<MariCallUserInfo> UserInfo, int fieldId) {
    // Only BR._all marks bit 0; other field ids return false and leave the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(DiamondCallViewModel viewModel) {
    this.mViewModel = viewModel;
    // With flags 2, the next pass hits masks 7 and 6 but not 4. Both click handlers are replaced,
    // while the background and speaker images are left as they are.
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so bits set by a change during this pass survive and
    // schedule the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelBgBgDrawableRes = 0;
    int viewModelActionHolderSpeakerDrawableRes = 0;
    java.lang.String userInfoPortrait = null;
    java.lang.String userInfoNickname = null;
    kotlin.jvm.functions.Function0 viewModelActionHolderAction = null;
    kotlin.jvm.functions.Function0 viewModelCallActionsCallAction = null;
    com.dralalin.modulemarivideochat.data.model.MariCallUserInfo userInfo = null;
    androidx.lifecycle.LiveData viewModelCallLiveDataLiveData = null;
    DiamondCallViewModel viewModel = mViewModel;
    DiamondCallViewModel.ActionHolder viewModelActionHolder = null;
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

        // Registering before getValue means later changes to this LiveData arrive as local field 0
        // and set bit 0.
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
    // Both drawables are constants that do not depend on the view model, so they are applied only
    // when bit 2 is set.
    if ((dirtyFlags & 4L) != 0) {

        viewModelBgBgDrawableRes = DrawableRes.mari_video_portrait_bg;
        viewModelActionHolderSpeakerDrawableRes = DrawableRes.mari_video_icon_pink_up;
    }
    if ((dirtyFlags & 6L) != 0) {



        // One null check guards both reads, so a null view model leaves both click actions null
        // for the mask-6 step.
        if (viewModel != null) {
          // read viewModel.actionHolder
          viewModelActionHolder = viewModel.getActionHolder();
          // read viewModel.callActions
          viewModelCallActions = viewModel.getCallActions();
        }
        if (viewModelActionHolder != null) {
          // read viewModel.actionHolder.action
          viewModelActionHolderAction = viewModelActionHolder.getAction();
        }
        if (viewModelCallActions != null) {
          // read viewModel.callActions.callAction
          viewModelCallActionsCallAction = viewModelCallActions.getCallAction();
        }
    }
    if ((dirtyFlags & 7L) != 0) {

      ImageBindings.loadWithFallbackImage(this.portraitView, userInfoPortrait);
      // The nickname goes into timeText; nameText receives nothing from this binding.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, userInfoNickname);
      ImageBindings.loadWithDefaultWomanIcon(this.avatarView, userInfoPortrait);
    }
    if ((dirtyFlags & 4L) != 0) {

      ImageBindings.loadResourceImage(this.bgView, viewModelBgBgDrawableRes);
      ImageBindings.loadResourceImage(this.speakerIcon, viewModelActionHolderSpeakerDrawableRes);
    }
    // The speaker icon's image follows bit 2, but its click action follows bits 1 and 2. A new
    // view model therefore swaps the action without reloading the image.
    if ((dirtyFlags & 6L) != 0) {

      ViewBindings.setOnClickAction(this.cameraIcon, viewModelCallActionsCallAction);
      ViewBindings.setOnClickAction(this.speakerIcon, viewModelActionHolderAction);
    }
  }
}
