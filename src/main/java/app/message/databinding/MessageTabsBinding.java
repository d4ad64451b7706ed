/*
 * Locates the message tabs layout's views without binding any data. It has no variables and
 * observes nothing, so a binding pass only clears the pending flag.
 */
package app.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.mari.binding.IdRes;

import com.google.android.material.tabs.TabLayout;

public class MessageTabsBinding extends MessageTabsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is the tagged root. Every other view is found by id and placed in slots 1 to 7,
     * giving the 8 slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        sViewsWithIds.put(IdRes.tabLayout, 1);

        sViewsWithIds.put(IdRes.message_clear, 2);

        sViewsWithIds.put(IdRes.notify_item, 3);

        sViewsWithIds.put(IdRes.notify_text1, 4);

        sViewsWithIds.put(IdRes.notify_button, 5);

        sViewsWithIds.put(IdRes.notify_finish, 6);

        sViewsWithIds.put(IdRes.messageViewPager, 7);

    }

    public long dirtyFlags = -1;
    public MessageTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8
                , includes, sViewsWithIds));
    }
    public MessageTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ViewPager2) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (TabLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit ever set; it keeps hasPendingBindings true until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for every id while storing nothing, since the class keeps no variables.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
