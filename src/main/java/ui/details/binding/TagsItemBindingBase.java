/*
 * Holds the tag model variable and icon view shared with TagsItemBinding, which assigns tags in
 * setModel and reads both in executeBindings.
 */
package ui.details.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dralalin.modulemaridetails.data.model.MariTagsModel;

public abstract class TagsItemBindingBase extends ViewDataBinding {
    // variables
    public MariTagsModel tags;
    // views
    public final ImageView icon;

    public TagsItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
