/*
 * Resolves data bindings for seven home-screen layouts: a layout resource id is first turned into
 * a local index from 1 to 7 through VIEW_IDS, and the root view's tag must then equal that
 * layout's "layout/<name>_0" string before the matching binding class is built. getLayoutId runs
 * the other direction, from tag string back to resource id. Layouts unknown here yield null or 0,
 * leaving them to the mappers returned by collectDependencies. convertBrIdToString names the
 * variable ids defined in BindingConstants.
 */
package app.module.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.CommonDataBinderMapper;
import app.home.binding.MariFocusUserItemBinding;
import app.home.binding.PopularBannerBinding;
import app.home.binding.MariPopularUserItemBinding;
import app.home.binding.RecommendBinding;
import app.home.binding.RefreshFrameBinding;
import app.home.binding.MariSoulMateItemBinding;
import app.home.binding.SoulmateRefreshBinding;
import app.module.shared.SharedDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class HomeDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers switched on in getDataBinder;
     * SparseIntArray.get answers 0 for a missing key, which is why numbering starts at 1 and 0
     * means the layout is not one of these seven.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray(7);

    static {
        VIEW_IDS.put(LayoutIds.mari_activity_recommend, 1);
        VIEW_IDS.put(LayoutIds.mari_fragment_my_focus_layout, 2);
        VIEW_IDS.put(LayoutIds.mari_fragment_popular, 3);
        VIEW_IDS.put(LayoutIds.mari_fragment_soulmate, 4);
        VIEW_IDS.put(LayoutIds.mari_home_item_focus, 5);
        VIEW_IDS.put(LayoutIds.mari_item_popular, 6);
        VIEW_IDS.put(LayoutIds.mari_item_soulemate, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers for the base adapters, the common module and the shared module, returned so the
        // data binding library can resolve layouts owned by those modules too.
        ArrayList<DataBinderMapper> dataBinders = new ArrayList<>(3);
        dataBinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinders.add(new CommonDataBinderMapper());
        dataBinders.add(new SharedDataBinderMapper());
        return dataBinders;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId maps to 0, skips every tag check and falls through to the final
        // return null instead of throwing.
        int localizedLayoutId = VIEW_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Checked before the switch, so every known layout fails with the same message when
            // its root view carries no tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag is compared with equals against a fixed string, so a tag of another
                    // type or another layout variant ends in the IllegalArgumentException below
                    // rather than building a binding.
                    if ("layout/mari_activity_recommend_0".equals(tag)) {
                        return new RecommendBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_activity_recommend is invalid. Received: " + tag);
                case 2: {
                    if ("layout/mari_fragment_my_focus_layout_0".equals(tag)) {
                        return new RefreshFrameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_fragment_my_focus_layout is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/mari_fragment_popular_0".equals(tag)) {
                        return new PopularBannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_fragment_popular is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/mari_fragment_soulmate_0".equals(tag)) {
                        return new SoulmateRefreshBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_fragment_soulmate is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/mari_home_item_focus_0".equals(tag)) {
                        return new MariFocusUserItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_home_item_focus is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/mari_item_popular_0".equals(tag)) {
                        return new MariPopularUserItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_item_popular is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/mari_item_soulemate_0".equals(tag)) {
                        return new MariSoulMateItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mari_item_soulemate is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array form never builds a binding: it returns null for a null or empty array, an
        // unknown layout or a tagged first view, and throws only when a known layout arrives with
        // an untagged first view.
        if (views == null || views.length == 0
                || VIEW_IDS.get(layoutId) <= 0 || views[0].getTag() != null) return null;
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A String switch throws NullPointerException on a null tag; any other unmatched tag
        // returns 0, the same value VIEW_IDS reports for unknown layouts.
        switch (tag) {
            case "layout/mari_activity_recommend_0": return LayoutIds.mari_activity_recommend;
            case "layout/mari_fragment_my_focus_layout_0": return LayoutIds.mari_fragment_my_focus_layout;
            case "layout/mari_fragment_popular_0": return LayoutIds.mari_fragment_popular;
            case "layout/mari_fragment_soulmate_0": return LayoutIds.mari_fragment_soulmate;
            case "layout/mari_home_item_focus_0": return LayoutIds.mari_home_item_focus;
            case "layout/mari_item_popular_0": return LayoutIds.mari_item_popular;
            case "layout/mari_item_soulemate_0": return LayoutIds.mari_item_soulemate;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // model and viewModel are both 43 and only viewModel is tested, so 43 yields "viewModel";
        // 0 yields "_all", 19 yields "item" and every other id yields null.
        return localId == BindingConstants._all ? "_all"
                : localId == BindingConstants.item ? "item"
                : localId == BindingConstants.viewModel ? "viewModel" : null;
    }
}
