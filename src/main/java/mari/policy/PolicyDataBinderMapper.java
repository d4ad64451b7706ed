package mari.policy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.common.CommonDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper with an empty layout table. Both lookups always return 0, so b and c always return null
 * and the tag checks never throw.
 */
public class PolicyDataBinderMapper extends e.k.d_2 {

    public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<e.k.d_2> a() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<e.k.d_2> result = new ArrayList<>(2);
        result.add(new e.k.n.b.a());
        result.add(new CommonDataBinderMapper());

        return result;
    }

    @Override
    public ViewDataBinding b(e.k.f_2 component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(e.k.f_2 component, View[] views, int layoutId) {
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
}
