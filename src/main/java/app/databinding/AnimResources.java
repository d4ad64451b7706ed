/*
 * Declares only int constants, each distinct and a compile-time constant, so any of them can be a
 * switch case label. javac copies each value into every class that reads it, so callers must be
 * recompiled to see a changed value. Values ascend in declaration order and are grouped by name
 * prefix (abc_, aihelp_, btn_, design_, dialog_, fragment_, mari_, mtrl_).
 */
package app.databinding;

/**
 * 动画资源 id
 **/
public final class AnimResources {
  /**
   * A run that rises by exactly one per constant through fragment_fast_out_extra_slow_in starts
   * here. abc_fade_in is 2130771968, so abc_tooltip_exit, the twelfth constant, is 2130771968 + 11
   * = 2130771979.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * The aihelp_ group keeps the step of one and continues from abc_tooltip_exit (2130771979) at
   * 2130771980.
   */
  public static final int aihelp_bottom_in = 2130771980;
  public static final int aihelp_bottom_out = 2130771981;
  public static final int aihelp_enter_scale = 2130771982;
  public static final int aihelp_enter_trans = 2130771983;
  public static final int aihelp_exit_trans = 2130771984;
  public static final int aihelp_right_in = 2130771985;
  public static final int aihelp_right_out = 2130771986;
  public static final int aihelp_slide_in_from_left = 2130771987;
  public static final int aihelp_slide_in_from_right = 2130771988;
  public static final int aihelp_slide_out_to_left = 2130771989;
  public static final int aihelp_slide_out_to_right = 2130771990;
  public static final int aihelp_toast_fade_out = 2130771991;
  public static final int aihelp_toast_scale_in = 2130771992;
  /**
   * The btn_checkbox_ and btn_radio_ names differ from each other by only a word or two
   * (to_checked vs to_unchecked, to_off vs to_on), yet each holds its own value, so choose by full
   * name.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771993;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771994;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771995;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771996;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771997;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771998;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771999;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772000;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772001;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772002;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772003;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772004;
  public static final int design_bottom_sheet_slide_in = 2130772005;
  public static final int design_bottom_sheet_slide_out = 2130772006;
  public static final int design_snackbar_in = 2130772007;
  public static final int design_snackbar_out = 2130772008;
  public static final int dialog_from_bottom_anim_in = 2130772009;
  public static final int dialog_from_bottom_anim_out = 2130772010;
  public static final int fragment_fast_out_extra_slow_in = 2130772011;
  /**
   * From the previous constant the step here is two (2130772011 to 2130772013), not one; nothing
   * in this class relies on the values being contiguous.
   */
  public static final int mari_default_dialog_anim_in = 2130772013;
  public static final int mari_default_dialog_anim_out = 2130772014;
  public static final int mari_dialog_from_bottom_anim_in = 2130772015;
  public static final int mari_dialog_from_bottom_anim_out = 2130772016;
  public static final int mari_dialog_imageview_animation = 2130772017;
  public static final int mari_fixation_in_anim = 2130772018;
  public static final int mari_fixation_out_anim = 2130772019;
  /**
   * These two are separate from dialog_from_bottom_anim_in/out and
   * mari_dialog_from_bottom_anim_in/out despite the overlapping names; each has its own value.
   */
  public static final int mari_slide_in_bottom = 2130772023;
  public static final int mari_slide_out_bottom = 2130772024;
  /**
   * Any constant added to this class needs a value no other constant here uses, or a switch that
   * lists both will not compile.
   */
  public static final int mtrl_bottom_sheet_slide_in = 2130772027;
  public static final int mtrl_bottom_sheet_slide_out = 2130772028;
  public static final int mtrl_card_lowers_interpolator = 2130772029;
}
