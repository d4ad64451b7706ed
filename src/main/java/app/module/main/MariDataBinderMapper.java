/*
 * Serves as the app-level data binding mapper that binds no layout itself and instead names the
 * mappers of the other modules. Its layoutIds table is created empty and nothing here fills it, so
 * every lookup yields SparseIntArray's default of 0 and both getDataBinder overloads return null;
 * the tag check would only matter for an id with a positive entry.
 */
package app.module.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class MariDataBinderMapper extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added below, one per library or feature
    // module, MariDetailsDataBinder among them.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.common.CommonDataBinderMapper());
    result.add(new mari.details.layout.MariDetailsDataBinder());
    result.add(new app.module.home.HomeDataBinderMapper());
    result.add(new app.login.LoginDataBinderMapper());
    result.add(new mari.policy.PolicyDataBinderMapper());
    // Fully qualified because this mapper shares its simple name with the enclosing class.
    result.add(new app.mari.binding.MariDataBinderMapper());
    result.add(new mine.databinding.MineDataBinderMapper());
    result.add(new app.databinding.RechargeDataBinderMapper());
    result.add(new app.search.SearchDataBinderMapper());
    result.add(new mari.video.databinding.VideoDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read, so the tag check cannot index past
    // the end.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) { return 0; }

  @Override
  public String convertBrIdToString(int localId) { return null; }
}
