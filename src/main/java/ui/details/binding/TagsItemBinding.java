/*
 * Binds one tag row: the icon loads from the tag model's content with a default tag drawable as
 * placeholder, and the count text is formatted from the mari_details_tag string resource with the
 * tag's count. setModel stores the model in the base class's tags field and marks bit 0x1,
 * invalidateAll marks 0x2, and executeBindings redraws both views when either bit is set.
 */
package ui.details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageBindings;
import mari.details.layout.BindingIds;
import app.module.details.Drawables;
import mari.details.layout.StringRes;
import com.dralalin.modulemaridetails.data.model.MariTagsModel;

public class TagsItemBinding extends TagsItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = null;

    public final LinearLayout tagsContainer;
    public final TextView countText;

    public TagsItemBinding(DataBindingComponent bindingComponent, View root, Object[] layouts) {
        // mapBindings fills three slots: the container at 0, the icon at 1, which the base class
        // keeps, and the count text at 2; each mapped view then has its tag cleared.
        super(bindingComponent, root, 0
                , (ImageView) layouts[1] // 1:icon
        );
        icon.setTag(null);

        tagsContainer = (LinearLayout) layouts[0];
        tagsContainer.setTag(null);
        countText = (TextView) layouts[2];
        countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 初始化 layout
     *
     * @param bindingComponent 组件
     * @param root             view
     */
    public TagsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root
                , ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    /**
     * All bits set, so a binding is pending from construction; the constructor's invalidateAll
     * then sets exactly 0x2.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BindingIds.model is accepted; every other id returns false and leaves the binding
        // untouched.
        boolean flag = false;
        if (BindingIds.model == variableId) {
            setModel((MariTagsModel) variable);
            flag = true;
        }
        return flag;
    }

    public void setModel(MariTagsModel tags) {
        this.tags = tags;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Reading and zeroing the flags in one locked step means a concurrent setModel re-marks
        // bit 0x1 for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MariTagsModel tags = this.tags;
        String iconText = null;
        String countTextStr = null;
        int iconPlaceholder = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            iconPlaceholder = Drawables.mari_base_tag_default;
            // With no model the count stays 0 and the icon source stays null, so the text is still
            // formatted, with 0, and null goes to the image loader.
            int count = 0;
            if (tags != null) {
                // read tags.content
                iconText = tags.getContent();
                // read tags.count
                count = tags.getCount();
            }
            countTextStr = this.countText.getResources().getString(StringRes.mari_details_tag, count);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadWithPlaceholder(this.icon, iconText, iconPlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextStr);
        }
    }
}
