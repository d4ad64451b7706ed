package app.login;

/**
 * Each constant equals the hex value in its comment: 0x7f010000 is 2130771968, read as package
 * byte 7f, type byte 01 and entry 0000. Every entry here shares the 0x7f01 prefix. Entries are not
 * contiguous: 0x7f010028 is followed by 0x7f01002b, and 0x7f010031 by 0x7f010034. So a value
 * cannot be worked out from its neighbour by adding one. If a decimal value is edited, it must
 * still equal the hex written above it, or the comment and the constant disagree about which
 * resource is meant.
 */
public final class MariAnimRes {

	// aapt resource value: 0x7f010000
	public static final int abc_fade_in = 2130771968;

	// aapt resource value: 0x7f010001
	public static final int abc_fade_out = 2130771969;

	// aapt resource value: 0x7f010002
	public static final int abc_grow_fade_in_from_bottom = 2130771970;

	// aapt resource value: 0x7f010003
	public static final int abc_popup_enter = 2130771971;

	// aapt resource value: 0x7f010004
	public static final int abc_popup_exit = 2130771972;

	// aapt resource value: 0x7f010005
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;

	// aapt resource value: 0x7f010006
	public static final int abc_slide_in_bottom = 2130771974;

	// aapt resource value: 0x7f010007
	public static final int abc_slide_in_top = 2130771975;

	// aapt resource value: 0x7f010008
	public static final int abc_slide_out_bottom = 2130771976;

	// aapt resource value: 0x7f010009
	public static final int abc_slide_out_top = 2130771977;

	// aapt resource value: 0x7f01000a
	public static final int abc_tooltip_enter = 2130771978;

	// aapt resource value: 0x7f01000b
	public static final int abc_tooltip_exit = 2130771979;

	// aapt resource value: 0x7f01000c
	public static final int aihelp_bottom_in = 2130771980;

	// aapt resource value: 0x7f01000d
	public static final int aihelp_bottom_out = 2130771981;

	// aapt resource value: 0x7f01000e
	public static final int aihelp_enter_scale = 2130771982;

	// aapt resource value: 0x7f01000f
	public static final int aihelp_enter_trans = 2130771983;

	// aapt resource value: 0x7f010010
	public static final int aihelp_exit_trans = 2130771984;

	// aapt resource value: 0x7f010011
	public static final int aihelp_right_in = 2130771985;

	// aapt resource value: 0x7f010012
	public static final int aihelp_right_out = 2130771986;

	// aapt resource value: 0x7f010013
	public static final int aihelp_slide_in_from_left = 2130771987;

	// aapt resource value: 0x7f010014
	public static final int aihelp_slide_in_from_right = 2130771988;

	// aapt resource value: 0x7f010015
	public static final int aihelp_slide_out_to_left = 2130771989;

	// aapt resource value: 0x7f010016
	public static final int aihelp_slide_out_to_right = 2130771990;

	// aapt resource value: 0x7f010017
	public static final int aihelp_toast_fade_out = 2130771991;

	// aapt resource value: 0x7f010018
	public static final int aihelp_toast_scale_in = 2130771992;

	// aapt resource value: 0x7f010019
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771993;

	// aapt resource value: 0x7f01001a
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771994;

	// aapt resource value: 0x7f01001b
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771995;

	// aapt resource value: 0x7f01001c
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771996;

	// aapt resource value: 0x7f01001d
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771997;

	// aapt resource value: 0x7f01001e
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771998;

	// aapt resource value: 0x7f01001f
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771999;

	// aapt resource value: 0x7f010020
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772000;

	// aapt resource value: 0x7f010021
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772001;

	// aapt resource value: 0x7f010022
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772002;

	// aapt resource value: 0x7f010023
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772003;

	// aapt resource value: 0x7f010024
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772004;

	// aapt resource value: 0x7f010025
	public static final int design_bottom_sheet_slide_in = 2130772005;

	// aapt resource value: 0x7f010026
	public static final int design_bottom_sheet_slide_out = 2130772006;

	// aapt resource value: 0x7f010027
	public static final int design_snackbar_in = 2130772007;

	// aapt resource value: 0x7f010028
	public static final int design_snackbar_out = 2130772008;

	// aapt resource value: 0x7f01002b
	public static final int fragment_fast_out_extra_slow_in = 2130772011;

	// aapt resource value: 0x7f01002d
	public static final int mari_default_dialog_anim_in = 2130772013;

	// aapt resource value: 0x7f01002e
	public static final int mari_default_dialog_anim_out = 2130772014;

	// aapt resource value: 0x7f01002f
	public static final int mari_dialog_from_bottom_anim_in = 2130772015;

	// aapt resource value: 0x7f010030
	public static final int mari_dialog_from_bottom_anim_out = 2130772016;

	// aapt resource value: 0x7f010031
	public static final int mari_dialog_imageview_animation = 2130772017;

	// aapt resource value: 0x7f010034
	public static final int mari_login_animation = 2130772020;

	// aapt resource value: 0x7f010035
	public static final int mari_login_animationyellow = 2130772021;

	// aapt resource value: 0x7f01003b
	public static final int mtrl_bottom_sheet_slide_in = 2130772027;

	// aapt resource value: 0x7f01003c
	public static final int mtrl_bottom_sheet_slide_out = 2130772028;

	// aapt resource value: 0x7f01003d
	public static final int mtrl_card_lowers_interpolator = 2130772029;
}
