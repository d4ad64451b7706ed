/*
 * Turns a layout resource id and its inflated root view into the matching ViewDataBinding for six
 * layouts of this module. layoutIds maps each layout to a case number from 1 to 6; getDataBinder
 * looks up that number, checks the root's tag string and constructs the binding class for that
 * layout. Layouts not in the table yield null, and collectDependencies names three further mappers
 * for the data binding library to consult as well.
 */
package mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mine.databinding.CustomDatePickerDialogBinding;
import app.mine.databinding.FragmentMineBinding;
import app.mine.databinding.ItemIntroductionBinding;
import app.mine.databinding.PersonSettingBindingImpl;
import app.mine.databinding.ProfileBindingImpl;
import app.mine.databinding.SexSettingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class MineDataBinderMapper extends androidx.databinding.DataBinderMapper {

    /**
     * The initial capacity of 6 matches the six entries put below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(MineLayouts.mari_activity_mine_setting_sex, 1);
        layoutIds.put(MineLayouts.mari_activity_person_setting, 2);
        layoutIds.put(MineLayouts.mari_activity_profile_layout, 3);
        layoutIds.put(MineLayouts.mari_custom_datepicker_dialog_ant, 4);
        layoutIds.put(MineLayouts.mari_item_introduction_layout, 5);
        layoutIds.put(MineLayouts.mari_mine_fragment_mine, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.common.CommonDataBinderMapper());
        result.add(new app.module.shared.SharedDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                         View view,
                                         int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and case numbers start at 1, so 0 means
        // the layout is not handled here.
        int id = layoutIds.get(layoutId);

        if (id > 0) {
            final Object tag = view.getTag();

            // Without a tag no variant string can be compared, so a missing tag is an error rather
            // than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch (id) {
                case 1: {
                    // Each case accepts only one exact tag string; any other tag throws
                    // IllegalArgumentException quoting the layout name and the tag received.
                    if ("layout/mari_activity_mine_setting_sex_0".equals(tag)) {
                        return new SexSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_activity_mine_setting_sex is invalid. Received: " + tag);
                }
                case 2: {
                    // For example, a root whose tag is layout/mari_activity_person_setting_0 maps
                    // to case 2 and gets a new PersonSettingBindingImpl, which itself walks the
                    // view tree.
                    if ("layout/mari_activity_person_setting_0".equals(tag)) {
                        return new PersonSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_activity_person_setting is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/mari_activity_profile_layout_0".equals(tag)) {
                        return new ProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_activity_profile_layout is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/mari_custom_datepicker_dialog_ant_0".equals(tag)) {
                        return new CustomDatePickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_custom_datepicker_dialog_ant is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/mari_item_introduction_layout_0".equals(tag)) {
                        return new ItemIntroductionBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_item_introduction_layout is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/mari_mine_fragment_mine_0".equals(tag)) {
                        return new FragmentMineBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for mari_mine_fragment_mine is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids absent from layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                          View[] views,
                                          int layoutId) {
        // This multi-view form builds no binding. It returns null for a null or empty array and
        // for every id, and throws only when the layout is known and the first view has no tag.
        if (views == null || views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);

        if (id > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any tag maps to 0 here, so this mapper resolves no layout id from a tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR id names are provided; every id gives null.
        return null;
    }
}
