/*
 * Maps this module's layout resource ids to their binding classes. getDataBinder first translates
 * a layout id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the
 * expected "layout/..._0" string before constructing the binding. A layout id it does not know
 * gives null, and the mappers from collectDependencies cover the other modules.
 */
package app.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonDataBinderMapper;
import app.search.binding.SearchActivityBindingImpl;
import app.search.binding.SearchItemBindingImpl;

public class SearchDataBinderMapper extends androidx.databinding.DataBinderMapper {
  private static final int LAYOUT_MARISEARCHACTIVITY = 1;

  private static final int LAYOUT_MARISEARCHITEM = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here;
   * that is why the local constants start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(SearchLayouts.mari_search_activity, LAYOUT_MARISEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(SearchLayouts.mari_search_item, LAYOUT_MARISEARCHITEM);
  }

  // mappers of the modules this one depends on
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new CommonDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects the layout variant, so a view without one cannot be matched and fails
      // immediately.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MARISEARCHACTIVITY: {
          // Only the _0 variant exists; any other tag value throws instead of building a binding.
          if ("layout/mari_search_activity_0".equals(tag)) {
            return new SearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mari_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MARISEARCHITEM: {
          if ("layout/mari_search_item_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mari_search_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root overload builds no binding: for a known layout it only checks that the first
    // view has a tag, then returns null like every other path.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This always returns 0, so no layout is resolved from a tag string through this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This always returns null, so no BR id is turned into a name here.
    return null;
  }
}
