/*
 * Names the mine module's layout ids from mari.mine.R, one constant per layout file, so a removed
 * or renamed layout fails to compile here.
 */
package mine.databinding;

import mari.mine.R;

/** Layout ids of the mine module, equal to R's. */
public class MineLayouts {
    public static final int mari_activity_mine_setting_sex = R.layout.mari_activity_mine_setting_sex;
    public static final int mari_activity_person_setting = R.layout.mari_activity_person_setting;
    public static final int mari_activity_profile_layout = R.layout.mari_activity_profile_layout;
    /**
     * Must keep the layout file's exact name, as every field here does.
     */
    public static final int mari_custom_datepicker_dialog_ant = R.layout.mari_custom_datepicker_dialog_ant;
    public static final int mari_item_introduction_layout = R.layout.mari_item_introduction_layout;
    public static final int mari_mine_fragment_mine = R.layout.mari_mine_fragment_mine;
}
