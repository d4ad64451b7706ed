package mari.policy;

/**
 * Each constant equals the hex value in its comment: 0x7f0f0001 is 2131689473, read as package
 * byte 7f, type byte 0f and entry 0001. Every entry here shares the 0x7f0f prefix, and 0x7f0f0000
 * itself is not listed. Entries have wide gaps: 0x7f0f0003 is followed by 0x7f0f000a, and
 * 0x7f0f0087 by 0x7f0f00c8. So a value cannot be worked out from its neighbour in general. Two
 * runs are consecutive as the values stand. number_0 to number_9 occupy 0x7f0f00fa to 0x7f0f0103,
 * so number_n equals number_0 + n; for example, 2131689722 + 9 = 2131689731, which is number_9.
 * Likewise mari_gift_multiple_0 to mari_gift_multiple_9 run from 2131689542 to 2131689551, so
 * mari_gift_multiple_n equals 2131689542 + n. Code that computes an id by adding a digit to the _0
 * constant holds only while these runs stay unbroken, and number_bei follows number_9 directly. If
 * a decimal value is edited, it must still equal the hex written above it, or the comment and the
 * constant disagree about which resource is meant.
 */
public final class MariDrawableRes {

	// aapt resource value: 0x7f0f0001
	public static final int bg_light_gif = 2131689473;

	// aapt resource value: 0x7f0f0002
	public static final int bg_lucky_gift = 2131689474;

	// aapt resource value: 0x7f0f0003
	public static final int fuya_base_vip_level_3 = 2131689475;

	// aapt resource value: 0x7f0f000a
	public static final int mari_assistant = 2131689482;

	// aapt resource value: 0x7f0f000b
	public static final int mari_banner_default = 2131689483;

	// aapt resource value: 0x7f0f000c
	public static final int mari_base_default_image = 2131689484;

	// aapt resource value: 0x7f0f000d
	public static final int mari_base_dialog_ration = 2131689485;

	// aapt resource value: 0x7f0f000e
	public static final int mari_base_icon_back = 2131689486;

	// aapt resource value: 0x7f0f000f
	public static final int mari_base_icon_close = 2131689487;

	// aapt resource value: 0x7f0f0010
	public static final int mari_base_icon_default_woman = 2131689488;

	// aapt resource value: 0x7f0f0011
	public static final int mari_base_icon_feedback = 2131689489;

	// aapt resource value: 0x7f0f0012
	public static final int mari_base_icon_feedback_bg = 2131689490;

	// aapt resource value: 0x7f0f0013
	public static final int mari_base_icon_logo = 2131689491;

	// aapt resource value: 0x7f0f0014
	public static final int mari_base_icon_not_data = 2131689492;

	// aapt resource value: 0x7f0f0015
	public static final int mari_base_icon_play = 2131689493;

	// aapt resource value: 0x7f0f0019
	public static final int mari_base_tag_default = 2131689497;

	// aapt resource value: 0x7f0f0024
	public static final int mari_con_country_tag = 2131689508;

	// aapt resource value: 0x7f0f0025
	public static final int mari_default_my_portrait = 2131689509;

	// aapt resource value: 0x7f0f003b
	public static final int mari_gender_boy = 2131689531;

	// aapt resource value: 0x7f0f003c
	public static final int mari_gender_girl = 2131689532;

	// aapt resource value: 0x7f0f0042
	public static final int mari_gift_bg = 2131689538;

	// aapt resource value: 0x7f0f0043
	public static final int mari_gift_icon_arrow = 2131689539;

	// aapt resource value: 0x7f0f0044
	public static final int mari_gift_icon_gift = 2131689540;

	// aapt resource value: 0x7f0f0045
	public static final int mari_gift_multiple = 2131689541;

	// aapt resource value: 0x7f0f0046
	public static final int mari_gift_multiple_0 = 2131689542;

	// aapt resource value: 0x7f0f0047
	public static final int mari_gift_multiple_1 = 2131689543;

	// aapt resource value: 0x7f0f0048
	public static final int mari_gift_multiple_2 = 2131689544;

	// aapt resource value: 0x7f0f0049
	public static final int mari_gift_multiple_3 = 2131689545;

	// aapt resource value: 0x7f0f004a
	public static final int mari_gift_multiple_4 = 2131689546;

	// aapt resource value: 0x7f0f004b
	public static final int mari_gift_multiple_5 = 2131689547;

	// aapt resource value: 0x7f0f004c
	public static final int mari_gift_multiple_6 = 2131689548;

	// aapt resource value: 0x7f0f004d
	public static final int mari_gift_multiple_7 = 2131689549;

	// aapt resource value: 0x7f0f004e
	public static final int mari_gift_multiple_8 = 2131689550;

	// aapt resource value: 0x7f0f004f
	public static final int mari_gift_multiple_9 = 2131689551;

	// aapt resource value: 0x7f0f005d
	public static final int mari_ic_gift_default = 2131689565;

	// aapt resource value: 0x7f0f005e
	public static final int mari_ic_pic_no_bad = 2131689566;

	// aapt resource value: 0x7f0f005f
	public static final int mari_ic_pic_no_sex = 2131689567;

	// aapt resource value: 0x7f0f0061
	public static final int mari_icon_audio_detouch = 2131689569;

	// aapt resource value: 0x7f0f0062
	public static final int mari_icon_audio_fail = 2131689570;

	// aapt resource value: 0x7f0f0063
	public static final int mari_icon_cb_mine_boy = 2131689571;

	// aapt resource value: 0x7f0f0064
	public static final int mari_icon_cb_mine_girl = 2131689572;

	// aapt resource value: 0x7f0f0066
	public static final int mari_icon_country_tag = 2131689574;

	// aapt resource value: 0x7f0f0067
	public static final int mari_icon_diamond = 2131689575;

	// aapt resource value: 0x7f0f0068
	public static final int mari_icon_diamonds = 2131689576;

	// aapt resource value: 0x7f0f006c
	public static final int mari_icon_recharge_success = 2131689580;

	// aapt resource value: 0x7f0f006d
	public static final int mari_icon_report = 2131689581;

	// aapt resource value: 0x7f0f006e
	public static final int mari_icon_small_diamonds = 2131689582;

	// aapt resource value: 0x7f0f006f
	public static final int mari_icon_voice_bt = 2131689583;

	// aapt resource value: 0x7f0f0072
	public static final int mari_item_fast_diamonds = 2131689586;

	// aapt resource value: 0x7f0f0074
	public static final int mari_list_new = 2131689588;

	// aapt resource value: 0x7f0f0079
	public static final int mari_main_game_check = 2131689593;

	// aapt resource value: 0x7f0f007a
	public static final int mari_main_game_normal = 2131689594;

	// aapt resource value: 0x7f0f007b
	public static final int mari_main_home_check = 2131689595;

	// aapt resource value: 0x7f0f007c
	public static final int mari_main_home_normal = 2131689596;

	// aapt resource value: 0x7f0f007d
	public static final int mari_main_home_select = 2131689597;

	// aapt resource value: 0x7f0f0080
	public static final int mari_main_message_check = 2131689600;

	// aapt resource value: 0x7f0f0081
	public static final int mari_main_message_normal = 2131689601;

	// aapt resource value: 0x7f0f0082
	public static final int mari_main_message_select = 2131689602;

	// aapt resource value: 0x7f0f0083
	public static final int mari_main_my_check = 2131689603;

	// aapt resource value: 0x7f0f0084
	public static final int mari_main_my_normal = 2131689604;

	// aapt resource value: 0x7f0f0085
	public static final int mari_main_my_select = 2131689605;

	// aapt resource value: 0x7f0f0086
	public static final int mari_main_rank_check = 2131689606;

	// aapt resource value: 0x7f0f0087
	public static final int mari_main_rank_normal = 2131689607;

	// aapt resource value: 0x7f0f00c8
	public static final int mari_profile_bg = 2131689672;

	// aapt resource value: 0x7f0f00c9
	public static final int mari_profile_set_nickname = 2131689673;

	// aapt resource value: 0x7f0f00ca
	public static final int mari_profile_set_portrait = 2131689674;

	// aapt resource value: 0x7f0f00cb
	public static final int mari_radio_normal = 2131689675;

	// aapt resource value: 0x7f0f00cc
	public static final int mari_radio_press = 2131689676;

	// aapt resource value: 0x7f0f00cd
	public static final int mari_rate_star0 = 2131689677;

	// aapt resource value: 0x7f0f00ce
	public static final int mari_rate_star1 = 2131689678;

	// aapt resource value: 0x7f0f00d1
	public static final int mari_recommend_bg = 2131689681;

	// aapt resource value: 0x7f0f00db
	public static final int mari_video_icon_error = 2131689691;

	// aapt resource value: 0x7f0f00eb
	public static final int mari_vip_header = 2131689707;

	// aapt resource value: 0x7f0f00ee
	public static final int mari_vip_left_icon = 2131689710;

	// aapt resource value: 0x7f0f00f0
	public static final int mari_vip_right_icon = 2131689712;

	// aapt resource value: 0x7f0f00f8
	public static final int mari_voice_source = 2131689720;

	// aapt resource value: 0x7f0f00fa
	public static final int number_0 = 2131689722;

	// aapt resource value: 0x7f0f00fb
	public static final int number_1 = 2131689723;

	// aapt resource value: 0x7f0f00fc
	public static final int number_2 = 2131689724;

	// aapt resource value: 0x7f0f00fd
	public static final int number_3 = 2131689725;

	// aapt resource value: 0x7f0f00fe
	public static final int number_4 = 2131689726;

	// aapt resource value: 0x7f0f00ff
	public static final int number_5 = 2131689727;

	// aapt resource value: 0x7f0f0100
	public static final int number_6 = 2131689728;

	// aapt resource value: 0x7f0f0101
	public static final int number_7 = 2131689729;

	// aapt resource value: 0x7f0f0102
	public static final int number_8 = 2131689730;

	// aapt resource value: 0x7f0f0103
	public static final int number_9 = 2131689731;

	// aapt resource value: 0x7f0f0104
	public static final int number_bei = 2131689732;

	// aapt resource value: 0x7f0f0105
	public static final int vad_close = 2131689733;

	// aapt resource value: 0x7f0f0106
	public static final int x = 2131689734;
}
