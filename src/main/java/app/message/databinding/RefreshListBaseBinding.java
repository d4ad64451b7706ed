/*
 * Abstract holder for a pull-to-refresh list layout: the SmartRefreshLayout, the SwipeRecyclerView
 * inside it, and the BaseViewModel whose boolean LiveData a subclass binds to them.
 */
package app.message.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.BaseViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass setter and read on each binding pass.
     */
    public BaseViewModel viewModel;

    public final SwipeRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public RefreshListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , SwipeRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
