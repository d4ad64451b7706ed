/*
 * Creates the binding objects for the details module's seven layouts. A static table maps each
 * layout resource id to a case number from 1 to 7. getDataBinder for a single view looks that
 * number up, requires the root view to carry a tag, and constructs the binding class whose
 * expected tag string matches. collectDependencies names the base adapters mapper and the common
 * module mapper that this module relies on. Tag-to-layout lookup and BR id naming are not provided
 * and return 0 and null.
 */
package mari.details.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.details.binding.MariActivityDetails1Binding;

import java.util.ArrayList;
import java.util.List;

public class MariDetailsDataBinder extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are switch cases; an absent id reads as 0, which
   * getDataBinder treats as a layout this mapper does not own.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);

  static {
    layoutIdToIndex.put(LayoutRes.mari_activity_details, 1);

    layoutIdToIndex.put(LayoutRes.mari_activity_details1, 2);

    layoutIdToIndex.put(LayoutRes.mari_activity_mari_photo_blur, 3);

    layoutIdToIndex.put(LayoutRes.mari_fragment_album, 4);

    layoutIdToIndex.put(LayoutRes.mari_fragment_details_info, 5);

    layoutIdToIndex.put(LayoutRes.mari_item_meida_layout, 6);

    layoutIdToIndex.put(LayoutRes.mari_item_tag, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.common.CommonDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: LayoutRes.mari_activity_details1 maps to 2, and a root tagged
    // "layout/mari_activity_details1_0" produces a MariActivityDetails1Binding; a null tag throws
    // RuntimeException before any case is tried.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; a differently tagged root for a known layout
      // throws IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/mari_activity_details_0".equals(tag)) {
            return new ui.details.binding.AlbumFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_activity_details is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/mari_activity_details1_0".equals(tag)) {
            return new MariActivityDetails1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_activity_details1 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/mari_activity_mari_photo_blur_0".equals(tag)) {
            return new ui.details.binding.UnlockDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_activity_mari_photo_blur is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/mari_fragment_album_0".equals(tag)) {
            return new ui.details.binding.AlbumRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_fragment_album is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/mari_fragment_details_info_0".equals(tag)) {
            return new ui.details.binding.DetailsProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_fragment_details_info is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/mari_item_meida_layout_0".equals(tag)) {
            return new ui.details.binding.PopularItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_item_meida_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/mari_item_tag_0".equals(tag)) {
            return new ui.details.binding.TagsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mari_item_tag is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no entry in layoutIdToIndex.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Known layouts are checked for a tag on the first view only, and this overload then returns
    // null for them as well as for unknown ids.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
