/*
 * Base of the search screen binding. It holds seven layout views as final fields, assigned once in
 * the constructor, and a mutable mViewModel. The subclass's setter writes mViewModel and
 * executeBindings reads it.
 */
package app.search.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchActivityBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout clTitle;
    public final android.widget.EditText searchInput;
    public final com.dralalin.libmaribase.widget.MariFlowLayout flowLayout;
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout containerLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public mari.search.viewmodel.SearchViewModel mViewModel;

    public SearchActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clTitle
        , android.widget.EditText searchInput
        , com.dralalin.libmaribase.widget.MariFlowLayout flowLayout
        , android.widget.ImageView ivBack
        , android.widget.LinearLayout containerLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        ) {
        // The local field count tells ViewDataBinding how many observable slots to reserve; the
        // implementation passes 1, used for the input state.
        super(_bindingComponent, _root, _localFieldCount);
        this.clTitle = clTitle;
        this.searchInput = searchInput;
        this.flowLayout = flowLayout;
        this.ivBack = ivBack;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
