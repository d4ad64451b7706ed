/*
 * Binds the mari_activity_details1 layout to a VideoDetailsViewModel and to the MariDetailsModel
 * held in its details LiveData. Views are found once through mapBindings and passed to the base
 * class. setViewModel, a LiveData change or invalidateAll sets bits in dirtyFlags under the object
 * lock and requests a rebind. executeBindings then snapshots and clears those bits, derives
 * display values from both models, picks fallbacks through extra bits above 0x7, and writes the
 * results to the views. The details LiveData is observed as local field 0 and is re-registered on
 * each recomputation.
 */
package ui.details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;

import app.ui.details.VideoDetailsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dralalin.libmaribase.widget.MariIToolbar;
import com.dralalin.modulemaridetails.data.model.MariAreaInfoModel;
import com.dralalin.modulemaridetails.data.model.MariDetailsModel;

import kotlin.jvm.functions.Function1;

import mari.details.layout.BindingIds;
import app.module.details.DrawableRes;
import mari.details.layout.IdRes;
import mari.details.layout.MariDrawables;
import mari.details.layout.StringRes;

/**
 * Needed for the cast of the observed object to MutableLiveData<MariDetailsModel> in
 * onFieldChange.
 */
@SuppressWarnings("unchecked")
public class MariActivityDetails1Binding extends MariActivityDetails1BaseBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps view ids to slots 12 through 19 of the 20-slot bindings array; executeBindings writes to
   * none of these views.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(IdRes.app_bar, 12);
    VIEW_ID_MAP.put(IdRes.toolbar_layout, 13);
    VIEW_ID_MAP.put(IdRes.iv_bg, 14);
    VIEW_ID_MAP.put(IdRes.details_tv_rate_title, 15);
    VIEW_ID_MAP.put(IdRes.toolbar, 16);
    VIEW_ID_MAP.put(IdRes.details_tab_layout, 17);
    VIEW_ID_MAP.put(IdRes.tv_vedio, 18);
    VIEW_ID_MAP.put(IdRes.tv_price, 19);
  }

  // views
  public final CoordinatorLayout coordinatorRoot;

  public final TextView tvLikeCount;

  // dirty flag: 0x1 details data, 0x2 view model, 0x4 full rebind
  public long dirtyFlags = -1L;

  public MariActivityDetails1Binding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 20 slots, 12 to 19 through VIEW_ID_MAP; slots 0 to 11 are the views the
    // other constructor reads by index and whose tags it then clears.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_ID_MAP));
  }

  public MariActivityDetails1Binding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves observer slot 0 for the details LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[12]
        , (RoundedImageView) bindings[7]
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[9]
        , (TabLayout) bindings[17]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[15]
        , (TextView) bindings[4]
        , (ImageView) bindings[11]
        , (ImageView) bindings[10]
        , (ImageView) bindings[14]
        , (MariIToolbar) bindings[16]
        , (CollapsingToolbarLayout) bindings[13]
        , (TextView) bindings[19]
        , (TextView) bindings[18]
        );
    // Clears the tags used while mapping, so after construction these views carry no tag.
    this.avatarImage.setTag(null);
    this.ivLike.setTag(null);
    this.followButton.setTag(null);
    this.tvAge.setTag(null);
    this.tvArea.setTag(null);
    this.tvNickname.setTag(null);
    this.tvRate.setTag(null);
    this.tvStatus.setTag(null);
    this.ivMessage.setTag(null);
    this.ivVideoCall.setTag(null);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.tvLikeCount = (TextView) bindings[2];
    this.tvLikeCount.setTag(null);
    // Ties this binding to the root view so the view can later be resolved back to it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x4 alone falls inside the 0x7 mask, so a full pass recomputes
        // everything the other bits would.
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
    // Only the viewModel variable belongs to this layout; any other id returns false so the caller
    // knows it was not set.
    if (BindingIds.viewModel == variableId) {
      setViewModel((VideoDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the details LiveData registered in executeBindings; any other slot reports no
      // change.
      case 0 :
        return onChangeDetailsData((MutableLiveData<MariDetailsModel>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeDetailsData(MutableLiveData<MariDetailsModel> DetailsData, int fieldId) {
    // Only a change reported with BindingIds.data sets bit 0x1; returning true asks the base class
    // to schedule a rebind, and false ignores the change.
    if (fieldId == BindingIds.data) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  public void setViewModel(VideoDetailsViewModel ViewModel) {
    // The field is assigned before the dirty bit, so the pass triggered by the rebind request
    // reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and clearing under the lock means bits set by another thread during this pass
    // survive for the next one instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VideoDetailsViewModel viewModel = mViewModel;
    int detailsDataGender = 0;
    // The icon is a fixed resource, so it is needed only on a full invalidate; other passes leave
    // 0 and skip the icon write at the end.
    int videoCallIcon = (dirtyFlags & 0x4L) != 0L ? MariDrawables.mari_details_icon_video_call : 0;
    long viewModelDirtyFlags = dirtyFlags & 0x7L;
    String viewModelUserFlag;
    String viewModelUserArea;
    MariDetailsModel detailsDataValue;
    boolean hasUserFlag;
    boolean hasUserArea;
    int detailsDataState;
    boolean isOnline;
    String likeCountText;
    String connectRateText;
    Drawable ageBackground;
    Function1 likeAction;
    Function1 followAction;
    Function1 messageAction;
    int detailsDataLikeIcon;
    String detailsDataAge;
    String detailsDataNickname;
    // Every derived value is recomputed when any of bits 0x1, 0x2 or 0x4 is set; otherwise the
    // else branch leaves them null or zero and no text, image or click view is written.
    if (viewModelDirtyFlags != 0L) {
      LiveData viewModelDetails;
      VideoDetailsViewModel.DetailsActions viewModelActions;
      if (viewModel != null) {
        viewModelDetails = viewModel.getDetailsLive();
        viewModelUserFlag = viewModel.getUserFlag();
        viewModelActions = viewModel.getActions();
        viewModelUserArea = viewModel.getUserArea();
      } else {
        viewModelUserArea = null;
        viewModelDetails = null;
        viewModelUserFlag = null;
        viewModelActions = null;
      }
      // Points observer slot 0 at the current details LiveData, so replacing the view model or its
      // LiveData moves the observation; null leaves the slot unobserved.
      updateLiveDataRegistration(0, viewModelDetails);
      if (viewModelDetails != null) {
        detailsDataValue = (MariDetailsModel) viewModelDetails.getValue();
      } else {
        detailsDataValue = null;
      }
      hasUserFlag = viewModelUserFlag != null;
      hasUserArea = viewModelUserArea != null;
      if (viewModelDirtyFlags != 0L) {
        // 0x80 records that the view model has no user flag, which later makes the area info path
        // the fallback; 0x100 records that it has one.
        if (hasUserFlag) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      if ((dirtyFlags & 0x7L) != 0L) {
        // Likewise, 0x20 means there is no user area, so the area info country is used instead;
        // 0x40 means the view model area wins.
        if (hasUserArea) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      if (viewModelActions != null) {
        likeAction = viewModelActions.getLikeAction();
        messageAction = viewModelActions.getMessageAction();
        // followButton is given the like action, so it and ivLike invoke the same callback.
        followAction = viewModelActions.getLikeAction();
      } else {
        likeAction = null;
        followAction = null;
        messageAction = null;
      }
      float detailsDataConnectRate;
      int detailsDataLikeCount;
      if (detailsDataValue != null) {
        detailsDataState = detailsDataValue.getState();
        detailsDataConnectRate = detailsDataValue.getConnectRate();
        detailsDataLikeIcon = detailsDataValue.getLikeIcon();
        detailsDataLikeCount = detailsDataValue.getLikeCount();
        detailsDataAge = detailsDataValue.getAge();
        detailsDataNickname = detailsDataValue.getNickname();
        detailsDataGender = detailsDataValue.getGender();
      } else {
        // With no details model yet, state 0 shows as offline, the rate as "0.0%" and the like
        // count as "0", and gender 0 picks the red age background.
        detailsDataAge = null;
        detailsDataNickname = null;
        detailsDataState = 0;
        detailsDataConnectRate = 0.0F;
        detailsDataLikeIcon = 0;
        detailsDataLikeCount = 0;
      }
      // State 1 is online; state 2 is treated as busy further down, and every other value as
      // offline.
      isOnline = detailsDataState == 1;
      String connectRateString = String.valueOf(detailsDataConnectRate);
      likeCountText = String.valueOf(detailsDataLikeCount);
      boolean isGenderOne = detailsDataGender == 1;
      if ((dirtyFlags & 0x7L) != 0L) {
        if (isOnline) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
      if ((dirtyFlags & 0x7L) != 0L) {
        dirtyFlags |= isGenderOne ? 0x1000L : 0x800L;
      }
      // String.valueOf on the float keeps at least one decimal: a rate of 87.5 gives "87.5%" and a
      // rate of 90 gives "90.0%".
      connectRateText = connectRateString + "%";
      // Gender 1 selects the purple background; every other value, including a missing model,
      // selects the red one.
      ageBackground = AppCompatResources.getDrawable(tvAge.getContext(),
          isGenderOne ? DrawableRes.mari_base_text_purple_bg : DrawableRes.mari_base_text_red_bg);
    } else {
      viewModelUserArea = null;
      connectRateText = null;
      likeCountText = null;
      ageBackground = null;
      likeAction = null;
      detailsDataValue = null;
      viewModelUserFlag = null;
      followAction = null;
      messageAction = null;
      detailsDataAge = null;
      detailsDataNickname = null;
      detailsDataState = 0;
      hasUserFlag = false;
      hasUserArea = false;
      isOnline = false;
      detailsDataLikeIcon = 0;
    }
    // area info is only read where the view model gives no flag or area of its own
    String areaInfoPath;
    String areaInfoCountry;
    // 0xa0 is 0x80 | 0x20, so the area info is read only when the flag, the area, or both must
    // fall back to it.
    if ((dirtyFlags & 0xa0L) != 0L) {
      MariAreaInfoModel detailsDataAreaInfo;
      if (detailsDataValue != null) {
        detailsDataAreaInfo = detailsDataValue.getAreaInfo();
      } else {
        detailsDataAreaInfo = null;
      }
      // Each value is read only when its own fallback bit is set, so with a view model flag but no
      // area, only the country is fetched.
      areaInfoPath = (dirtyFlags & 0x80L) != 0L && detailsDataAreaInfo != null ? detailsDataAreaInfo.getPath() : null;
      areaInfoCountry = (dirtyFlags & 0x20L) != 0L && detailsDataAreaInfo != null ? detailsDataAreaInfo.getCountry() : null;
    } else {
      areaInfoCountry = null;
      areaInfoPath = null;
    }
    // 0x200 is set only when the user is not online; the state then picks busy for 2 and offline
    // otherwise.
    long offlineDirtyFlags = dirtyFlags & 0x200L;
    String offlineStatusText;
    if (offlineDirtyFlags != 0L) {
      boolean isBusy = detailsDataState == 2;
      if (offlineDirtyFlags != 0L) {
        dirtyFlags |= isBusy ? 0x10L : 0x8L;
      }
      offlineStatusText = tvStatus.getResources().getString(isBusy ? StringRes.mari_base_busy : StringRes.mari_base_offline);
    } else {
      offlineStatusText = null;
    }
    long textDirtyFlags = dirtyFlags & 0x7L;
    String statusText;
    String areaText;
    if (textDirtyFlags != 0L) {
      // Example: a null view model area with an area info country present gives tvArea the
      // country; a null flag is likewise replaced by the area info path before the avatar load.
      areaText = hasUserArea ? viewModelUserArea : areaInfoCountry;
      if (!hasUserFlag) {
        viewModelUserFlag = areaInfoPath;
      }
      // Online wins; the busy or offline text computed above is null whenever the user is online.
      statusText = isOnline ? tvStatus.getResources().getString(StringRes.mari_base_online) : offlineStatusText;
    } else {
      areaText = null;
      statusText = null;
      viewModelUserFlag = null;
    }
    if (textDirtyFlags != 0L) {
      // All texts, images and click handlers are rewritten together on any of bits 0x1, 0x2 or
      // 0x4, so a LiveData change alone refreshes every one of them.
      ImageBindings.loadWithDefaultImage(this.avatarImage, viewModelUserFlag);
      ImageBindings.setResourceImage(this.ivLike, detailsDataLikeIcon);
      ViewBindings.setOnClickWithValue(this.ivLike, likeAction, detailsDataValue);
      ViewBindings.setOnClickWithValue(this.followButton, followAction, detailsDataValue);
      ViewBindingAdapter.setBackground(this.tvAge, ageBackground);
      TextViewBindingAdapter.setText(this.tvAge, detailsDataAge);
      TextViewBindingAdapter.setText(this.tvArea, areaText);
      TextViewBindingAdapter.setText(this.tvNickname, detailsDataNickname);
      TextViewBindingAdapter.setText(this.tvRate, connectRateText);
      TextViewBindingAdapter.setText(this.tvStatus, statusText);
      ViewBindings.setOnClickWithValue(this.ivMessage, messageAction, detailsDataValue);
      TextViewBindingAdapter.setText(this.tvLikeCount, likeCountText);
    }
    if ((dirtyFlags & 0x4L) != 0L) {
      // Applied only on a full invalidate, using the blank-final MariDrawables value read at the
      // start of this pass.
      ImageBindings.loadResourceImage(this.ivVideoCall, videoCallIcon);
    }
  }
}
