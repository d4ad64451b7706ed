/*
 * Lets the data-binding framework turn an inflated view into its binding object. getDataBinder
 * checks the layout id and the root's tag, and getLayoutId maps a tag back to its layout id. Every
 * other request gets null or 0.
 */
package app.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.LayoutRes;
import app.core.base.databinding.BaseNotDataBinding;

/**
 * Binding mapper of the common module: its one data-bound layout is mari_base_not_data, the
 * "no content" view that the list screens include.
 */
public class CommonDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both the id and the root tag must match, so an untagged or differently tagged root
        // yields null rather than a binding over the wrong views.
        if (layoutId == LayoutRes.mari_base_not_data && "layout/mari_base_not_data_0".equals(view.getTag())) {
            return new BaseNotDataBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag this module does not know gives 0, which is not a layout id.
        return "layout/mari_base_not_data_0".equals(tag) ? LayoutRes.mari_base_not_data : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
