/*
 * Names fixed integer identifiers for drawable and image resources as compile-time constants,
 * which are inlined into every class that uses them, so changing one means recompiling its
 * callers. The values climb but with gaps between some neighbours. One constant cannot in general
 * be derived from another, except within the numbered runs below.
 */
package app.res;

/**
 * ClassName：DrawableRes
 * Explain：图片资源 ID
 **/
public final class DrawableRes {

    /**
     * Gaps start early: after fuya_base_vip_level_3 at 2131689475, the next value, mari_assistant,
     * is 2131689482.
     */
    public static final int bg_light_gif = 2131689473;

    public static final int bg_lucky_gift = 2131689474;

    public static final int fuya_base_vip_level_3 = 2131689475;

    public static final int mari_assistant = 2131689482;

    public static final int mari_banner_default = 2131689483;

    public static final int mari_base_default_image = 2131689484;

    public static final int mari_base_dialog_ration = 2131689485;

    public static final int mari_base_icon_back = 2131689486;

    public static final int mari_base_icon_close = 2131689487;

    public static final int mari_base_icon_default_woman = 2131689488;

    public static final int mari_base_icon_feedback = 2131689489;

    public static final int mari_base_icon_feedback_bg = 2131689490;

    public static final int mari_base_icon_logo = 2131689491;

    public static final int mari_base_icon_not_data = 2131689492;

    public static final int mari_base_icon_play = 2131689493;

    public static final int mari_base_tag_default = 2131689497;

    public static final int mari_con_country_tag = 2131689508;

    public static final int mari_default_my_portrait = 2131689509;

    public static final int mari_gender_boy = 2131689531;

    public static final int mari_gender_girl = 2131689532;

    public static final int mari_gift_bg = 2131689538;

    public static final int mari_gift_icon_arrow = 2131689539;

    public static final int mari_gift_icon_gift = 2131689540;

    /**
     * mari_gift_multiple is followed directly by mari_gift_multiple_0 through _9 at consecutive
     * values. So _d equals mari_gift_multiple_0 + d; for d = 3 that gives 2131689545, which is
     * mari_gift_multiple_3.
     */
    public static final int mari_gift_multiple = 2131689541;

    public static final int mari_gift_multiple_0 = 2131689542;

    public static final int mari_gift_multiple_1 = 2131689543;

    public static final int mari_gift_multiple_2 = 2131689544;

    public static final int mari_gift_multiple_3 = 2131689545;

    public static final int mari_gift_multiple_4 = 2131689546;

    public static final int mari_gift_multiple_5 = 2131689547;

    public static final int mari_gift_multiple_6 = 2131689548;

    public static final int mari_gift_multiple_7 = 2131689549;

    public static final int mari_gift_multiple_8 = 2131689550;

    public static final int mari_gift_multiple_9 = 2131689551;

    /**
     * After the multiple run the values jump from 2131689551 to 2131689565, so no offset from
     * mari_gift_multiple_9 reaches this constant.
     */
    public static final int mari_ic_gift_default = 2131689565;

    public static final int mari_icon_audio_detouch = 2131689569;

    public static final int mari_icon_audio_fail = 2131689570;

    public static final int mari_icon_cb_mine_boy = 2131689571;

    public static final int mari_icon_cb_mine_girl = 2131689572;

    public static final int mari_icon_country_tag = 2131689574;

    public static final int mari_icon_diamond = 2131689575;

    public static final int mari_icon_diamonds = 2131689576;

    public static final int mari_icon_recharge_success = 2131689580;

    public static final int mari_icon_report = 2131689581;

    public static final int mari_icon_small_diamonds = 2131689582;

    public static final int mari_icon_voice_bt = 2131689583;

    public static final int mari_item_fast_diamonds = 2131689586;

    public static final int mari_list_new = 2131689588;

    /**
     * The values jump here from 2131689588 to 2131689672, the widest gap in this class.
     */
    public static final int mari_profile_bg = 2131689672;

    public static final int mari_profile_set_nickname = 2131689673;

    public static final int mari_profile_set_portrait = 2131689674;

    public static final int mari_radio_normal = 2131689675;

    public static final int mari_radio_press = 2131689676;

    public static final int mari_rate_star0 = 2131689677;

    public static final int mari_rate_star1 = 2131689678;

    public static final int mari_recommend_bg = 2131689681;

    public static final int mari_vip_header = 2131689707;

    public static final int mari_vip_left_icon = 2131689710;

    public static final int mari_vip_right_icon = 2131689712;

    public static final int mari_voice_source = 2131689720;

    /**
     * number_0 through number_9 are consecutive, so digit d maps to number_0 + d: 7 gives
     * 2131689729, which is number_7. number_bei follows at 2131689732, so an offset of 10 lands on
     * it rather than outside the run.
     */
    public static final int number_0 = 2131689722;

    public static final int number_1 = 2131689723;

    public static final int number_2 = 2131689724;

    public static final int number_3 = 2131689725;

    public static final int number_4 = 2131689726;

    public static final int number_5 = 2131689727;

    public static final int number_6 = 2131689728;

    public static final int number_7 = 2131689729;

    public static final int number_8 = 2131689730;

    public static final int number_9 = 2131689731;

    public static final int number_bei = 2131689732;

    public static final int vad_close = 2131689733;

    public static final int x = 2131689734;
}
