/*
 * Keeps the views of a live video-call screen in step with a presenter. setViewModel and the
 * observed-field callbacks OR bits into mDirtyFlags and request a rebind; executeBindings later
 * copies and clears those bits, re-reads only the presenter values whose bits are set, and pushes
 * them to the views. Three sources are observed under local ids 0 to 2: the presenter's settings
 * object twice (ids 0 and 2, each mapping to its own property bits) and the user-info LiveData (id
 * 1). Inside executeBindings, extra high bits record which side of each boolean branch was taken,
 * so later steps read only the properties that branch needs.
 */
package app.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo;

import app.db.store.UserInfoStore;
import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import mari.video.databinding.BR;
import app.core.videochat.R;
import app.video.call.state.VideoCallPresenter;
import app.video.call.state.CallViewModel.CallLiveData;
import app.core.videochat.viewmodel.call.CameraActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class CallLiveBinding extends VideoChatBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with no binding expression are found by id rather than by layout tag and get fixed slots
   * 30 to 32 of the bindings array; the three-argument constructor casts exactly those slots, so
   * the two must change together.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.video_tv_voice_mode_tips, 30);
    sViewsWithIds.put(R.id.fragment_content, 31);
    sViewsWithIds.put(R.id.giftShower, 32);
  }
  // views
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final TextView uidText;
  @NonNull
  public final ImageView likeImage;
  @NonNull
  public final TextView countText;
  @NonNull
  public final ConstraintLayout liveStateLayout;
  @NonNull
  public final ImageView giftIcon;
  @NonNull
  public final ImageView micIcon;
  @NonNull
  public final LinearLayout bottomBar;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final Group groupView;

  /**
   * Bit layout, as set by the methods below: 0x1, 0x2 and 0x4 are whole-object changes of observed
   * ids 0, 1 and 2; 0x10 is a new presenter; 0x20 to 0x1000 are single settings properties; 0x2000
   * is localAudioMuted; 0x4000 is a full refresh. The initial -1L is replaced by invalidateAll at
   * the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public void onCallEvent(@Nullable UserInfoStore variable) {

  }

  /**
   * Routes a variable by its BR id; the return value tells the caller whether this binding knows
   * the id, so an unknown id yields false and changes nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.callEvent == variableId) {
      onCallEvent((UserInfoStore) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((VideoCallPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the presenter, then sets bit 0x10, which every presenter-dependent mask in
   * executeBindings includes, so the next pass re-reads settings, user info and click handlers
   * from the new presenter. A null presenter is accepted: derived values fall back to null or
   * false, and the uid text is built from 0.
   */
  public void setViewModel(@Nullable VideoCallPresenter variable) {
    this.viewModel = variable;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public CallLiveBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // Allocates 33 slots (indexes 0 to 32): mapBindings fills the tagged views and the three
    // id-mapped views from sViewsWithIds, then the three-argument constructor casts each slot to
    // its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  public CallLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 passed to super is the number of observed local fields, matching ids 0 to 2 used by
    // updateRegistration, updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 3,
        (android.widget.ImageView) bindings[23],
        (android.widget.FrameLayout) bindings[1],
        (com.dralalin.modulemarivideochat.widget.MariDragSmallFrameLayout) bindings[2],
        (android.widget.FrameLayout) bindings[31],
        (android.view.View) bindings[27],
        (com.dralalin.libmarigift.widget.MariGiftShowerView) bindings[32],
        (com.dralalin.modulemarivideochat.widget.MariCircleTextProgressbar) bindings[28],
        (android.widget.TextView) bindings[17],
        (android.widget.TextView) bindings[8],
        (android.widget.TextView) bindings[14],
        (android.widget.ImageView) bindings[3],
        (android.widget.ImageView) bindings[10],
        (android.widget.ImageView) bindings[18],
        (android.widget.ImageView) bindings[5],
        (android.widget.ImageView) bindings[20],
        (android.widget.ImageView) bindings[11],
        (android.widget.ImageView) bindings[19],
        (android.widget.TextView) bindings[7],
        (com.makeramen.roundedimageview.RoundedImageView) bindings[6],
        (com.makeramen.roundedimageview.RoundedImageView) bindings[13],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[12],
        (android.widget.TextView) bindings[30],
        (android.view.View) bindings[4]);
    // Views located through their layout tags have those tags reset to null once they are held in
    // a field.
    this.closeImage.setTag(null);
    this.frameContainer.setTag(null);
    this.smallWindowLayout.setTag(null);
    this.dividerView.setTag(null);
    // Slot 0 is the root layout of the screen.
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.uidText = (TextView) bindings[15];
    this.uidText.setTag(null);
    this.likeImage = (ImageView) bindings[16];
    this.likeImage.setTag(null);
    this.countText = (TextView) bindings[21];
    this.countText.setTag(null);
    this.liveStateLayout = (ConstraintLayout) bindings[22];
    this.liveStateLayout.setTag(null);
    this.giftIcon = (ImageView) bindings[24];
    this.giftIcon.setTag(null);
    this.micIcon = (ImageView) bindings[25];
    this.micIcon.setTag(null);
    this.bottomBar = (LinearLayout) bindings[26];
    this.bottomBar.setTag(null);
    this.nameText = (TextView) bindings[29];
    this.nameText.setTag(null);
    this.groupView = (Group) bindings[9];
    this.groupView.setTag(null);
    this.countdownProgress.setTag(null);
    this.durationText.setTag(null);
    this.statusText.setTag(null);
    super.uidText.setTag(null);
    this.reportIcon.setTag(null);
    this.portraitImage.setTag(null);
    this.moreImage.setTag(null);
    this.switchCameraImage.setTag(null);
    this.beautyImage.setTag(null);
    this.speakerImage.setTag(null);
    this.muteImage.setTag(null);
    this.titleText.setTag(null);
    this.avatarImage.setTag(null);
    this.smallPortraitImage.setTag(null);
    this.contentLayout.setTag(null);
    this.overlayView.setTag(null);
    setRootTag(root);
    // Leaves one full pass pending so every view gets its first values; this overwrites the
    // field's -1L initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR: pending bits are dropped because 0x4000 is in every mask that
        // guards a view update in executeBindings, so a full pass recomputes everything anyway.
        mDirtyFlags = 0x4000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work while any bit is still set; executeBindings clears the field at its
    // start.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches a change from an observed source by the local id it was registered under; ids 0
    // and 2 are the same settings object but map to different bits, and an unknown id returns
    // false, reporting the change as not relevant here.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelState((VideoCallPresenter.CallControlState) object, fieldId);
      case 1 :
        return onChangeUserInfo((MutableLiveData<MariCallUserInfo>) object, fieldId);
      case 2 :
        return onChangeViewModelTipsState((VideoCallPresenter.CallControlState) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a settings property id to its bit. BR._all sets 0x1, which every settings mask includes,
   * while a single property sets only its own bit so just the views depending on it are rebound.
   * Unlisted property ids return false.
   */
  public final boolean onChangeViewModelState(VideoCallPresenter.CallControlState ViewModelState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.filterEnabled) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.localVideoVisible) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.elapsedText) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == BR.cameraOn) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == BR.videoPaused) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == BR.cameraSwitched) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == BR.remoteMuted) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == BR.pipEnabled) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only BR._all marks the user info dirty (bit 0x2); any other id returns false.
   */
  public final boolean onChangeUserInfo(MutableLiveData<MariCallUserInfo> UserInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Handles the second registration of the settings object: a whole change sets 0x4 and a
   * localAudioMuted change sets 0x2000, and of all the view-update masks only 0x6014 includes
   * either bit.
   */
  public final boolean onChangeViewModelTipsState(VideoCallPresenter.CallControlState ViewModelTipsState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.localAudioMuted) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags in one locked step, so a change that arrives while views are
    // being updated sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The presenter is read once into a local so the whole pass works from one reference even if
    // setViewModel runs meanwhile.
    VideoCallPresenter viewModel = this.viewModel;
    int portraitBgRes;
    int giftRes;
    // The two fixed drawables are needed only on a full refresh, which is the only case where the
    // images they feed are reloaded at the end.
    if ((dirtyFlags & 0x4000L) != 0L) {
      portraitBgRes = R.drawable.mari_video_portrait_bg;
      giftRes = R.drawable.mari_video_gift;
    } else {
      portraitBgRes = 0;
      giftRes = 0;
    }
    VideoCallPresenter.CallControlState state = null;
    boolean notVideoPaused;
    boolean localAudioMuted;
    MariCallUserInfo userInfo;
    String uidString;
    Function0<Unit> onSpeakerClick;
    boolean pipEnabled;
    Function1 onLikeClick;
    Function0<Unit> onFrameClick;
    boolean userInfoIsLike;
    Function0<Unit> onDividerClick;
    Function0<Unit> onGiftImageClick;
    Function0<Unit> onCloseClick;
    Function0<Unit> onPortraitClick;
    Function0<Unit> onGiftClick;
    boolean filterEnabled;
    boolean videoPaused;
    boolean notFilterEnabled;
    boolean localVideoVisible;
    Function0<Unit> onMuteClick;
    Function0<Unit> onBeautyClick;
    String nickname;
    String portrait;
    String elapsedText;
    boolean cameraOn;
    // each bit of the dirty flags marks a changed variable, observed property or derived branch
    if ((dirtyFlags & 0x7ff7L) != 0L) {
      VideoCallPresenter.CallControlState viewModelState;
      // Settings are fetched when the presenter, any settings property or a full refresh is
      // pending; each property below is then read only when a mask containing its own bit is set,
      // and otherwise defaults to false or null.
      if ((dirtyFlags & 0x5ff1L) != 0L) {
        if (viewModel != null) {
          viewModelState = viewModel.getSettings();
        } else {
          viewModelState = null;
        }
        // Re-registering on each pass moves observation from the old settings object to the
        // current one, or drops it when the presenter is null.
        updateRegistration(0, viewModelState);
        if ((dirtyFlags & 0x4051L) != 0L && viewModelState != null) {
          localVideoVisible = viewModelState.isLocalVideoVisible();
        } else {
          localVideoVisible = false;
        }
        // Mask 0x4071 adds filterEnabled (0x20) and localVideoVisible (0x40) because
        // smallWindowVisible depends on both; bit 0x10000 records that the filter is off, so
        // localVideoVisible is fetched further down, and 0x8000 that it is on.
        long filterFlags = dirtyFlags & 0x4071L;
        if (filterFlags != 0L) {
          if (viewModelState != null) {
            filterEnabled = viewModelState.isFilterEnabled();
          } else {
            filterEnabled = false;
          }
          notFilterEnabled = !filterEnabled;
          if (filterFlags != 0L) {
            if (notFilterEnabled) {
              dirtyFlags |= 0x10000L;
            } else {
              dirtyFlags |= 0x8000L;
            }
          }
        } else {
          filterEnabled = false;
          notFilterEnabled = false;
        }
        if ((dirtyFlags & 0x5011L) != 0L && viewModelState != null) {
          pipEnabled = viewModelState.isPipEnabled();
        } else {
          pipEnabled = false;
        }
        // Mask 0x4651 covers the views that depend on videoPaused, cameraSwitched or
        // localVideoVisible; bit 0x400000 (not paused) later allows cameraSwitched to be read,
        // 0x200000 marks paused.
        long videoPausedFlags = dirtyFlags & 0x4651L;
        if (videoPausedFlags != 0L) {
          if (viewModelState != null) {
            videoPaused = viewModelState.isVideoPaused();
          } else {
            videoPaused = false;
          }
          notVideoPaused = !videoPaused;
          if (videoPausedFlags != 0L) {
            if (notVideoPaused) {
              dirtyFlags |= 0x400000L;
            } else {
              dirtyFlags |= 0x200000L;
            }
          }
        } else {
          videoPaused = false;
          notVideoPaused = false;
        }
        // cameraOn sets two branch bits: 0x100000 asks for videoPaused to be fetched for the
        // camera-active checks (mask 0x4b51), and 0x1000000 asks for filterEnabled for
        // cameraOnNotFiltered (mask 0x4131), since those masks can fire when the property blocks
        // above did not.
        if ((dirtyFlags & 0x4b71L) != 0L) {
          if (viewModelState != null) {
            cameraOn = viewModelState.isCameraOn();
          } else {
            cameraOn = false;
          }
          if ((dirtyFlags & 0x4b51L) != 0L) {
            if (cameraOn) {
              dirtyFlags |= 0x100000L;
            } else {
              dirtyFlags |= 0x80000L;
            }
          }
          if ((dirtyFlags & 0x4131L) != 0L) {
            if (cameraOn) {
              dirtyFlags |= 0x1000000L;
            } else {
              dirtyFlags |= 0x800000L;
            }
          }
        } else {
          cameraOn = false;
        }
        if ((dirtyFlags & 0x4091L) != 0L && viewModelState != null) {
          elapsedText = viewModelState.getElapsedText();
        } else {
          elapsedText = null;
        }
      } else {
        viewModelState = null;
        elapsedText = null;
        localVideoVisible = false;
        filterEnabled = false;
        notFilterEnabled = false;
        pipEnabled = false;
        videoPaused = false;
        notVideoPaused = false;
        cameraOn = false;
      }
      // User info is rebuilt when the presenter, the user-info LiveData or a full refresh is
      // pending. Handlers fetched under 0x4010 stay null on a pure user-info change, but they are
      // applied to views only under that same mask, so those nulls never reach a view.
      if ((dirtyFlags & 0x4012L) != 0L) {
        CallLiveData callLiveData;
        VideoCallPresenter.CallActions actions;
        if (viewModel != null) {
          callLiveData = viewModel.getCallLiveData();
          actions = viewModel.getActions();
        } else {
          callLiveData = null;
          actions = null;
        }
        LiveData userInfoLiveData;
        if (callLiveData != null) {
          userInfoLiveData = callLiveData.getUserInfo();
        } else {
          userInfoLiveData = null;
        }
        // Observes the current user-info LiveData under id 1, so a new value arrives as bit 0x2
        // through onChangeUserInfo.
        updateLiveDataRegistration(1, userInfoLiveData);
        if (actions != null) {
          onLikeClick = actions.getOnLikeClick();
        } else {
          onLikeClick = null;
        }
        if (userInfoLiveData != null) {
          userInfo = (MariCallUserInfo) userInfoLiveData.getValue();
        } else {
          userInfo = null;
        }
        int userInfoUid;
        if (userInfo != null) {
          userInfoUid = userInfo.getUid();
          nickname = userInfo.getNickname();
          userInfoIsLike = userInfo.isLike();
          portrait = userInfo.getPortrait();
        } else {
          nickname = null;
          portrait = null;
          userInfoUid = 0;
          userInfoIsLike = false;
        }
        // With no user info the uid is 0, so the uid text is formatted from "0" rather than left
        // empty; a uid of 1234 is passed as "1234" to the mari_base_uid format string.
        String stringValueOfUserInfoUid = String.valueOf(userInfoUid);
        uidString = uidText.getResources().getString(R.string.mari_base_uid, stringValueOfUserInfoUid);
        if ((dirtyFlags & 0x4010L) != 0L && actions != null) {
          onSpeakerClick = actions.getOnSpeakerClick();
          onMuteClick = actions.getOnMuteClick();
          onBeautyClick = actions.getOnBeautyClick();
          onDividerClick = actions.getOnDividerClick();
          onGiftImageClick = actions.getOnGiftImageClick();
          onFrameClick = actions.getOnFrameClick();
        } else {
          onSpeakerClick = null;
          onMuteClick = null;
          onFrameClick = null;
          onBeautyClick = null;
          onDividerClick = null;
          onGiftImageClick = null;
        }
      } else {
        userInfo = null;
        uidString = null;
        onSpeakerClick = null;
        onMuteClick = null;
        onLikeClick = null;
        onFrameClick = null;
        onBeautyClick = null;
        nickname = null;
        portrait = null;
        onDividerClick = null;
        onGiftImageClick = null;
        userInfoIsLike = false;
      }
      // Close, gift and portrait handlers depend only on the presenter, so they are refetched only
      // for bit 0x10 or a full refresh.
      if ((dirtyFlags & 0x4010L) != 0L) {
        VideoCallPresenter.CallActions actions;
        CameraActions cameraActions;
        if (viewModel != null) {
          actions = viewModel.getActions();
          cameraActions = viewModel.getCameraActions();
        } else {
          actions = null;
          cameraActions = null;
        }
        if (actions != null) {
          onGiftClick = actions.getOnGiftClick();
          onCloseClick = actions.getOnCloseClick();
        } else {
          onCloseClick = null;
          onGiftClick = null;
        }
        if (cameraActions != null) {
          onPortraitClick = cameraActions.getOnPortraitClick();
        } else {
          onPortraitClick = null;
        }
      } else {
        onCloseClick = null;
        onPortraitClick = null;
        onGiftClick = null;
      }
      // The settings object is registered a second time under id 2 so localAudioMuted reaches its
      // own bit 0x2000; mask 0x6014 covers the presenter, that registration and a full refresh.
      if ((dirtyFlags & 0x6014L) != 0L) {
        VideoCallPresenter.CallControlState tipsState = null;
        if (viewModel != null) {
          tipsState = viewModel.getSettings();
        }
        updateRegistration(2, tipsState);
        if (tipsState != null) {
          localAudioMuted = tipsState.isLocalAudioMuted();
        } else {
          localAudioMuted = false;
        }
      } else {
        localAudioMuted = false;
      }
      // state keeps the settings object for the derived steps below, which read further properties
      // from it only when their branch bits are set.
      state = viewModelState;
    } else {
      onDividerClick = null;
      onPortraitClick = null;
      onGiftImageClick = null;
      onFrameClick = null;
      onGiftClick = null;
      onCloseClick = null;
      onSpeakerClick = null;
      onMuteClick = null;
      onBeautyClick = null;
      uidString = null;
      onLikeClick = null;
      userInfo = null;
      nickname = null;
      portrait = null;
      elapsedText = null;
      localAudioMuted = false;
      localVideoVisible = false;
      filterEnabled = false;
      notFilterEnabled = false;
      videoPaused = false;
      notVideoPaused = false;
      pipEnabled = false;
      cameraOn = false;
      userInfoIsLike = false;
    }
    // Runs when the camera is on under mask 0x4131; filterEnabled is re-read because the filter
    // block above may have been skipped, then the filter branch bit is set if the small-window
    // mask also applies.
    if ((dirtyFlags & 0x1000000L) != 0L) {
      if (state != null) {
        filterEnabled = state.isFilterEnabled();
      }
      notFilterEnabled = !filterEnabled;
      if ((dirtyFlags & 0x4071L) != 0L) {
        if (notFilterEnabled) {
          dirtyFlags |= 0x10000L;
        } else {
          dirtyFlags |= 0x8000L;
        }
      }
    }
    // The same pattern for videoPaused: a camera-on branch under mask 0x4b51 needs it even when
    // mask 0x4651 did not fire, for example when only remoteMuted changed.
    if ((dirtyFlags & 0x100000L) != 0L) {
      if (state != null) {
        videoPaused = state.isVideoPaused();
      }
      notVideoPaused = !videoPaused;
      if ((dirtyFlags & 0x4651L) != 0L) {
        if (notVideoPaused) {
          dirtyFlags |= 0x400000L;
        } else {
          dirtyFlags |= 0x200000L;
        }
      }
    }
    // cameraOnNotPaused is cameraOn and not videoPaused: camera on with video not paused gives
    // true, a paused video gives false.
    long cameraFlags = dirtyFlags & 0x4b51L;
    boolean cameraOnNotPaused;
    if (cameraFlags != 0L) {
      if (cameraOn) {
        cameraOnNotPaused = notVideoPaused;
      } else {
        cameraOnNotPaused = false;
      }
      if (cameraFlags != 0L) {
        dirtyFlags |= cameraOnNotPaused ? 67108864L : 33554432L;
      }
    } else {
      cameraOnNotPaused = false;
    }
    boolean cameraOnNotFiltered;
    // cameraOnNotFiltered is true only when the camera is on and the filter is off; it drives
    // durationText and contentLayout.
    if ((dirtyFlags & 0x4131L) != 0L) {
      cameraOnNotFiltered = cameraOn ? notFilterEnabled : false;
    } else {
      cameraOnNotFiltered = false;
    }
    boolean notLocalVideoVisible;
    // Bit 0x10000 is set only when the filter is off, so localVideoVisible is fetched here just
    // when smallWindowVisible needs it.
    if ((dirtyFlags & 0x10000L) != 0L) {
      if (state != null) {
        localVideoVisible = state.isLocalVideoVisible();
      }
      notLocalVideoVisible = !localVideoVisible;
    } else {
      notLocalVideoVisible = false;
    }
    boolean cameraSwitched;
    // cameraSwitched is fetched only when the video is not paused (bit 0x400000).
    if ((dirtyFlags & 0x400000L) != 0L && state != null) {
      cameraSwitched = state.isCameraSwitched();
    } else {
      cameraSwitched = false;
    }
    boolean cameraActive;
    // cameraActive equals cameraOnNotPaused, since that can only be true with cameraOn true. Its
    // branch bits pick further reads: 0x40000 (active, mask 0x4b11) fetches remoteMuted for
    // countText, and 0x40000000 (active, mask 0x4351) fetches localVideoVisible for the beauty and
    // mute images.
    if ((dirtyFlags & 0x4b51L) != 0L) {
      if (cameraOnNotPaused) {
        cameraActive = cameraOn;
      } else {
        cameraActive = false;
      }
      if ((dirtyFlags & 0x4b11L) != 0L) {
        dirtyFlags |= cameraActive ? 262144L : 131072L;
      }
      if ((dirtyFlags & 0x4351L) != 0L) {
        dirtyFlags |= cameraActive ? 1073741824L : 536870912L;
      }
    } else {
      cameraActive = false;
    }
    boolean smallWindowVisible;
    if ((dirtyFlags & 0x4071L) != 0L) {
      smallWindowVisible = notFilterEnabled ? notLocalVideoVisible : false;
    } else {
      smallWindowVisible = false;
    }
    long switchedFlags = dirtyFlags & 0x4651L;
    // A paused video forces cameraSwitched to false, so the effective value is switched and not
    // paused; bit 0x10000000 then marks that localVideoVisible is needed for the moreImage check.
    if (switchedFlags != 0L) {
      if (!notVideoPaused) {
        cameraSwitched = false;
      }
      if (switchedFlags != 0L) {
        dirtyFlags |= cameraSwitched ? 268435456L : 134217728L;
      }
    } else {
      cameraSwitched = false;
    }
    // 0x50000000 combines the cameraActive-true bit 0x40000000 and the cameraSwitched-true bit
    // 0x10000000; either needs notLocalVideoVisible, which the 0x10000 step computes only when the
    // filter is off.
    if ((dirtyFlags & 0x50000000L) != 0L) {
      if (state != null) {
        localVideoVisible = state.isLocalVideoVisible();
      }
      notLocalVideoVisible = !localVideoVisible;
    }
    // remoteMuted is read only when cameraActive is true (bit 0x40000); otherwise it stays false.
    boolean remoteMuted = (dirtyFlags & 0x40000L) != 0L && state != null ? state.isRemoteMuted() : false;
    long countFlags = dirtyFlags & 0x4b11L;
    boolean countTextInvisible;
    if (countFlags != 0L) {
      // countText is hidden only when the camera is active and the remote side is muted: camera
      // on, video not paused and remoteMuted true hide it; the same with the video paused shows
      // it.
      countTextInvisible = !cameraActive ? false : remoteMuted;
    } else {
      countTextInvisible = false;
    }
    long giftFlags = dirtyFlags & 0x4651L;
    // moreImage is hidden when the effective cameraSwitched is true and local video is not
    // visible.
    boolean giftInvisible = giftFlags != 0L ? cameraSwitched ? notLocalVideoVisible : false : false;
    long beautyFlags = dirtyFlags & 0x4351L;
    // beautyImage and muteImage are hidden together when the camera is active and local video is
    // not visible.
    boolean beautyInvisible = beautyFlags != 0L ? cameraActive ? notLocalVideoVisible : false : false;
    // Click handlers are attached only when the presenter changes or on a full refresh; a null
    // handler from a null presenter is passed to ViewBindings as it is.
    if ((dirtyFlags & 0x4010L) != 0L) {
      ViewBindings.setOnClickAction(this.closeImage, onCloseClick);
      ViewBindings.setOnClickAction(this.frameContainer, onFrameClick);
      ViewBindings.setOnClickAction(this.smallWindowLayout, onMuteClick);
      ViewBindings.setOnClickAction(this.dividerView, onDividerClick);
      ViewBindings.setOnClickAction(this.giftIcon, onGiftClick);
      ViewBindings.setOnClickAction(this.micIcon, onBeautyClick);
      ViewBindings.setOnClickAction(this.portraitImage, onPortraitClick);
      ViewBindings.setOnClickAction(this.moreImage, onGiftImageClick);
      ViewBindings.setOnClickAction(this.beautyImage, onBeautyClick);
      ViewBindings.setOnClickAction(this.speakerImage, onSpeakerClick);
      ViewBindings.setOnClickAction(this.muteImage, onMuteClick);
      ViewBindings.setOnClickAction(this.overlayView, onFrameClick);
    }
    // frameContainer and groupView are driven by opposite values of filterEnabled.
    if ((0x4031L & dirtyFlags) != 0L) {
      ViewBindings.setVisibleOrGone(this.frameContainer, notFilterEnabled);
      ViewBindings.setVisibleOrGone(this.groupView, filterEnabled);
    }
    if ((dirtyFlags & 0x4071L) != 0L) {
      ViewBindings.setVisibleOrGone(this.smallWindowLayout, smallWindowVisible);
    }
    if ((dirtyFlags & 0x4012L) != 0L) {
      TextViewBindingAdapter.setText(this.uidText, uidString);
      ViewBindings.setVisibleOrGone(this.likeImage, userInfoIsLike);
      // The like click passes the current user info object, which may be null, as its value.
      ViewBindings.setOnClickWithValue(this.likeImage, onLikeClick, userInfo);
      TextViewBindingAdapter.setText(super.uidText, nickname);
      ImageBindings.loadWithFallbackImage(this.reportIcon, portrait);
      TextViewBindingAdapter.setText(this.titleText, nickname);
      ImageBindings.loadWithDefaultWomanIcon(this.avatarImage, portrait);
      ImageBindings.loadWithDefaultWomanIcon(this.smallPortraitImage, portrait);
    }
    if (countFlags != 0L) {
      ViewBindings.setVisibleOrInvisible(this.countText, !countTextInvisible);
    }
    if ((dirtyFlags & 0x6014L) != 0L) {
      // Only this step uses localAudioMuted, so only mask 0x6014 guards it.
      ViewBindings.setVisibleOrGone(this.liveStateLayout, localAudioMuted);
    }
    if ((dirtyFlags & 0x5011L) != 0L) {
      ViewBindings.setVisibleOrGone(this.micIcon, pipEnabled);
    }
    if ((0x4211L & dirtyFlags) != 0L) {
      ViewBindings.setVisibleOrGone(this.bottomBar, videoPaused);
    }
    if ((dirtyFlags & 0x4051L) != 0L) {
      ViewBindings.setVisibleOrGone(this.nameText, localVideoVisible);
      ViewBindings.setVisibleOrGone(this.countdownProgress, localVideoVisible);
    }
    if ((dirtyFlags & 0x4131L) != 0L) {
      ViewBindings.setVisibleOrGone(this.durationText, cameraOnNotFiltered);
      ViewBindings.setVisibleOrGone(this.contentLayout, cameraOnNotFiltered);
    }
    if ((0x4091L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.durationText, elapsedText);
      TextViewBindingAdapter.setText(this.statusText, elapsedText);
    }
    if ((0x4111L & dirtyFlags) != 0L) {
      ViewBindings.setVisibleOrGone(this.portraitImage, cameraOn);
      ViewBindings.setVisibleOrGone(this.speakerImage, cameraOn);
    }
    // Resource images load only on a full refresh; giftRes and portraitBgRes are 0 on any other
    // pass but are not used then.
    if ((dirtyFlags & 0x4000L) != 0L) {
      ImageBindings.loadResourceImage(this.moreImage, giftRes);
      ImageBindings.loadResourceImage(this.switchCameraImage, portraitBgRes);
    }
    if (giftFlags != 0L) {
      ViewBindings.setVisibleOrInvisible(this.moreImage, !giftInvisible);
    }
    if (beautyFlags != 0L) {
      ViewBindings.setVisibleOrInvisible(this.beautyImage, !beautyInvisible);
      ViewBindings.setVisibleOrInvisible(this.muteImage, !beautyInvisible);
    }
  }
}
