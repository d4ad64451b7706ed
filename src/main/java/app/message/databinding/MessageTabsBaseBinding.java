/*
 * Abstract holder for the message tabs screen: the root ConstraintLayout, the tab bar, the
 * ViewPager2 pager, the clear button and the notify row with its text, button and icon. It binds
 * no view model. The subclass only locates these views in the inflated layout and passes them to
 * the constructor, which stores them as final fields for callers to use directly.
 */
package app.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MessageTabsBaseBinding extends ViewDataBinding {
    /**
     * This is also the layout's root view, taken from slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView clearButton;

    public final ViewPager2 messagePager;

    public final TextView notifyButton;

    public final ImageView notifyItemIcon;

    public final RelativeLayout notifyItem;

    public final TextView notifyTextOne;

    public final TabLayout tabLayout;

    public MessageTabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , ConstraintLayout rootLayout, ImageView clearButton, ViewPager2 messagePager
        , TextView notifyButton, ImageView notifyItemIcon, RelativeLayout notifyItem, TextView notifyTextOne
        , TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.clearButton = clearButton;
        this.messagePager = messagePager;
        this.notifyButton = notifyButton;
        this.notifyItemIcon = notifyItemIcon;
        this.notifyItem = notifyItem;
        this.notifyTextOne = notifyTextOne;
        this.tabLayout = tabLayout;
    }
}
