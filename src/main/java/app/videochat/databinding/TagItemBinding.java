/*
 * Binds one tag row: it loads the tag's image, marks the row selected when the tag id equals the
 * count of the view model's counter, and passes the tag id to the view model's count-changed
 * callback on click. Setting the tag or view model, or a change on the observed counter, ORs a bit
 * into mDirtyFlags and requests a rebind; executeBindings copies and clears those bits and updates
 * only the affected views.
 */
package app.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemarivideochat.data.model.MariTag;

import app.ui.binding.ImageBindings;
import app.ui.binding.ViewBindings;
import mari.video.databinding.BR;
import app.core.videochat.R;
import app.video.call.state.CallSessionViewModel;

import kotlin.jvm.functions.Function1;

public class TagItemBinding extends TagItemBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No views are looked up by id; all three come from their layout tags through mapBindings.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final ImageView selectedIcon;

  /**
   * Bits: 0x1 whole counter change, 0x2 tag, 0x4 view model, 0x8 count, 0x10 full refresh from
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.tag == variableId) {
      setTagModel((MariTag) variable);
    }
    else if (BR.viewModel == variableId) {
      setTagViewModel((CallSessionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTagModel(@Nullable MariTag variable) {
    this.tag = variable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.tag);
    super.requestRebind();
  }

  public void setTagViewModel(@Nullable CallSessionViewModel variable) {
    this.tagViewModel = variable;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public TagItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public TagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: the counter, registered under id 0.
    super(bindingComponent, root, 1);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.selectedIcon = (ImageView) bindings[2];
    this.selectedIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTagActions((CallSessionViewModel.DiamondCounter) object, fieldId);
    }
    return false;
  }
  /**
   * A count change sets only 0x8, which only the selection mask 0x1f includes, so the image and
   * the click handler are left alone.
   */
  public final boolean onChangeTagActions(CallSessionViewModel.DiamondCounter TagActions, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.count) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MariTag tag = this.tag;
    CallSessionViewModel tagViewModel = this.tagViewModel;
    Function1 onTagClick = null;
    int placeholderRes = 0;
    // Mask 0x1f covers every bit, so the selection state is recomputed on any change.
    long counterFlags = 0x1fL & dirtyFlags;
    int tagId;
    boolean isSelected;
    String tagUrl;
    if (counterFlags != 0L) {
      if (tag != null) {
        tagId = tag.getTagId();
      } else {
        tagId = 0;
      }
      CallSessionViewModel.DiamondCounter tagActions;
      if (tagViewModel != null) {
        tagActions = tagViewModel.getCounterState();
      } else {
        tagActions = null;
      }
      // Registering the current counter moves observation to it. With no view model the counter is
      // null and its count is taken as 0, so a tag with id 0 then counts as selected. Example: tag
      // id 5 and count 5 give isSelected true, and selectedIcon is shown.
      updateRegistration(0, tagActions);
      // the tag is selected when its id matches the counter's current value
      if (tagId == (tagActions != null ? tagActions.getCount() : 0)) {
        isSelected = true;
      } else {
        isSelected = false;
      }
      // The image URL is read only when the tag or a full refresh is pending.
      tagUrl = (dirtyFlags & 0x12L) != 0L && tag != null ? tag.getUrl() : null;
      if ((dirtyFlags & 0x16L) != 0L && tagViewModel != null) {
        onTagClick = tagViewModel.getOnCountChanged();
      }
    } else {
      tagUrl = null;
      tagId = 0;
      isSelected = false;
    }
    long tagFlags = 0x12L & dirtyFlags;
    if (tagFlags != 0L) {
      placeholderRes = R.drawable.mari_base_tag_default;
    }
    if ((dirtyFlags & 0x16L) != 0L) {
      // The click is rebound whenever the tag or view model changes, so the passed tag id stays
      // current; with no tag, 0 is passed.
      ViewBindings.setOnClickWithValue(this.rootLayout, onTagClick, tagId);
    }
    if (counterFlags != 0L) {
      ViewBindings.setSelectedState(this.iconView, isSelected);
      ViewBindings.setVisibleOrGone(this.selectedIcon, isSelected);
    }
    if (tagFlags != 0L) {
      // The default tag drawable is passed as the placeholder together with the URL.
      ImageBindings.loadWithPlaceholder(this.iconView, tagUrl, placeholderRes);
    }
  }
}
