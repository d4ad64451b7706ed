/*
 * Binds a VideoDetailsViewModel's tags LiveData and details LiveData to a profile section. The tag
 * list and its title appear only when there are tags, and the uid and intro texts come from the
 * details, with a default intro when none is given. Model and LiveData changes set bits in
 * mDirtyFlags. Each executeBindings pass clears those bits, re-registers the LiveData it reads and
 * updates only the views whose bits are set.
 */
package ui.details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewBindings;

import com.dralalin.modulemaridetails.data.model.MariDetailsModel;
import com.dralalin.modulemaridetails.data.model.MariTagsModel;

import java.util.List;

import mari.details.layout.BindingIds;
import mari.details.layout.IdRes;
import ui.details.StringRes;
import app.ui.details.VideoDetailsViewModel;

public class DetailsProfileBinding extends DetailsBaseBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    public final LinearLayout layoutRoot;
    /**
     * Bits: 0x1 tags, 0x2 details, 0x4 model, 0x8 full invalidation; 0x10 and 0x20 are set only
     * inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    public DetailsProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: five are found by tag, and slots 5 and 6 are found through VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_MAP));
    }

    public DetailsProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field 0 is the tags LiveData and field 1 is the details LiveData. The slots map to
        // rvTags 4, tvTitle 5, tvUid 1, tvIntro 2, tvProfile 6 and tvTagsTitle 3.
        super(bindingComponent, root, 2, (RecyclerView) bindings[4], (TextView) bindings[5], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[3]);
        rvTags.setTag(null);
        tvUid.setTag(null);
        tvIntro.setTag(null);
        tvTagsTitle.setTag(null);
        layoutRoot = (LinearLayout) bindings[0];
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
            // Bit 8 is in both the 0xD and 0xE masks, so both view groups refresh.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTags((MutableLiveData<List<MariTagsModel>>) object, fieldId);
            case 1:
                return onChangeDetailsModel((MutableLiveData<MariDetailsModel>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setModel((VideoDetailsViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeTags(MutableLiveData<List<MariTagsModel>> LiveData, int fieldId) {
        // Only a whole-object change (_all) marks tags dirty.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDetailsModel(MutableLiveData<MariDetailsModel> LiveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public void setModel(@Nullable VideoDetailsViewModel model) {
        viewModel = model;
        synchronized (this) {
            // Bit 4 is in both masks, so a new model refreshes tags and details.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String uidString = null;
        synchronized (this) {
            // The bits are taken and cleared in one locked step, so changes made during the pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VideoDetailsViewModel model = viewModel;
        String intro = null;
        List<MariTagsModel> tags = null;
        String uid = null;
        int uidInt = 0;
        int tagsCount = 0;
        MariDetailsModel details = null;
        boolean hasTags = false;
        if ((dirtyFlags & 0xFL) != 0) {
            MutableLiveData<List<MariTagsModel>> tagsLiveData = null;
            // 0xD covers a full invalidation, a model change or a tags change.
            if ((dirtyFlags & 0xDL) != 0) {
                if (model != null) {
                    tagsLiveData = model.getTagsLive();
                }
                // Watches the tags LiveData as field 0, so its changes arrive through
                // onChangeTags; null drops any earlier registration.
                updateLiveDataRegistration(0, tagsLiveData);
                if (tagsLiveData != null) {
                    tags = tagsLiveData.getValue();
                }
                // Example: a null or empty list gives a count of 0, hasTags is false, and both the
                // list and its title are hidden.
                tagsCount = tags != null ? tags.size() : 0;
                hasTags = tagsCount > 0;
            }
            MutableLiveData<MariDetailsModel> detailsLiveData = null;
            // 0xE covers a full invalidation, a model change or a details change.
            if ((dirtyFlags & 0xEL) != 0) {
                if (model != null) {
                    detailsLiveData = model.getDetailsLive();
                }
                // Watches the details LiveData as field 1, so its changes arrive through
                // onChangeDetailsModel.
                updateLiveDataRegistration(1, detailsLiveData);
                if (detailsLiveData != null) {
                    details = detailsLiveData.getValue();
                }
                int introLength;
                if (details != null) {
                    uidInt = details.getUid();
                    intro = details.getIntro();
                }
                // Example: when details are missing, uidInt stays 0, and "0" is formatted into the
                // mari_base_uid string.
                uidString = uidInt + "";
                introLength = intro != null ? intro.length() : 0;
                uid = tvUid.getResources().getString(StringRes.mari_base_uid, uidString);
                if ((dirtyFlags & 0xEL) != 0) {
                    if (introLength > 0) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        int introLen = 0;
        if ((dirtyFlags & 0xEL) != 0) {
            // An empty intro falls back to the default text.
            introLen = intro != null ? intro.length() : 0;
            intro = introLen > 0 ? intro : tvIntro.getResources().getString(StringRes.mari_details_default_intro);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            ViewBindings.setVisibleOrGone(rvTags, hasTags);
            ViewBindings.setVisibleOrGone(tvTagsTitle, hasTags);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            TextViewBindingAdapter.setText(tvUid, uid);
            TextViewBindingAdapter.setText(tvIntro, intro);
        }
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        // These ids fill slots 5 and 6, tvTitle and tvProfile, which have no expressions and so
        // carry no binding tag.
        VIEW_ID_MAP.put(IdRes.details_tv_about, 5);
        VIEW_ID_MAP.put(IdRes.details_tv_profile, 6);
    }


}
