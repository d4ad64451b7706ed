/*
 * Resolves the login screen's layout to its binding class for the data-binding framework. A layout
 * resource id is first mapped to a local index through LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected layout tag, and only a match constructs LoginActivityBinding.
 * getLayoutId runs the reverse lookup from tag to resource id, and collectDependencies names
 * further mappers for layouts this one does not know.
 */
package app.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.CommonDataBinderMapper;
import mari.binding.login.LoginActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class LoginDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_MARI_ACTIVITY_LOGIN = 1;

    /**
     * Maps the layout resource id to the local index. SparseIntArray.get returns 0 for any key not
     * present, which is why callers test for a value above 0.
     */
    public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    static {
        LAYOUT_ID_LOOKUP.put(LayoutRes.mari_activity_login, LAYOUT_MARI_ACTIVITY_LOGIN);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data-binding framework also consults these mappers, so layouts they handle resolve
        // alongside this one's.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new CommonDataBinderMapper());

        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_MARI_ACTIVITY_LOGIN: {
                    // A null tag has already thrown above, and any tag other than this exact
                    // string raises IllegalArgumentException rather than returning null.
                    if("layout/mari_activity_login_0".equals(tag)) {
                        return new LoginActivityBinding(component, view);
                    }
                        throw new IllegalArgumentException("The tag for mari_activity_login is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids not in the lookup, telling the caller this mapper has no binding
        // for them.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/mari_activity_login_0".equals(tag) ? LayoutRes.mari_activity_login : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == DataBindingIds.viewModel ? "viewModel" : null;
    }
}
