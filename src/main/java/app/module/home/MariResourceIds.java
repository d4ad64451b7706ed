/*
 * Keeps a fixed table of named int ids in the home package. All fields but two are literal
 * constants. The other two are blank finals filled by the static block during class
 * initialisation. Nothing in the class reads or checks these values; it only pairs names with
 * numbers.
 */
package app.module.home;

/**
 * Integer resource ids, one per name. The values are distinct and rise with the names in
 * alphabetical order. Gaps between neighbouring values are left as they are, so a new entry must
 * not reuse an existing value.
 */
public final class MariResourceIds {
    /**
     * Fields with an initializer are compile-time constants. The Java compiler copies their values
     * into every class that reads them, so a changed value only takes effect in callers that are
     * recompiled.
     */
    public static final int fuya_base_vip_level_3 = 2131689475;
    /**
     * One above fuya_base_vip_level_3. Names are ordered by character code, comparing letter by
     * letter as plain strings, so f, g, m and v names follow each other in that order.
     */
    public static final int gotop = 2131689476;
    /**
     * Five values, 2131689477 to 2131689481, have no name between gotop and this field.
     */
    public static final int mari_assistant = 2131689482;
    public static final int mari_banner_default = 2131689483;
    /**
     * This field holds a literal. It shares its name with a field in app.module.details that reads
     * MariDrawables instead; the two are separate fields, and nothing shown ties their values
     * together.
     */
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
    /**
     * Skips 2131689494 and 2131689495 after mari_base_icon_play's 2131689493.
     */
    public static final int mari_base_indicator_bg = 2131689496;
    public static final int mari_base_tag_default = 2131689497;
    /**
     * Three values, 2131689498 to 2131689500, are unnamed before this one.
     */
    public static final int mari_channel_close = 2131689501;
    public static final int mari_channel_open = 2131689502;
    /**
     * Five values, 2131689503 to 2131689507, are unnamed before this one.
     */
    public static final int mari_con_country_tag = 2131689508;
    public static final int mari_default_my_portrait = 2131689509;
    /**
     * Seven values, 2131689510 to 2131689516, are unnamed after mari_default_my_portrait.
     */
    public static final int mari_diamonds_bg = 2131689517;
    public static final int mari_diamonds_give70 = 2131689518;
    public static final int mari_diamonds_hot_tips = 2131689519;
    public static final int mari_diamonds_icon_arrow = 2131689520;
    public static final int mari_diamonds_icon_down_gray = 2131689521;
    public static final int mari_diamonds_icon_up_white = 2131689522;
    public static final int mari_diamonds_off = 2131689523;
    /**
     * 2131689524 is unnamed.
     */
    public static final int mari_fastrecharge_bg = 2131689525;
    public static final int mari_focus_dislike = 2131689526;
    public static final int mari_focus_like = 2131689527;
    public static final int mari_focus_message = 2131689528;
    public static final int mari_focus_video_call = 2131689529;
    public static final int mari_follow_gift = 2131689530;
    public static final int mari_gender_boy = 2131689531;
    public static final int mari_gender_girl = 2131689532;
    public static final int mari_getvip_bg = 2131689533;
    public static final int mari_getvip_icon1 = 2131689534;
    public static final int mari_getvip_icon2 = 2131689535;
    public static final int mari_getvip_icon3 = 2131689536;
    public static final int mari_getvip_icon4 = 2131689537;
    /**
     * A gap of fourteen values, 2131689538 to 2131689551, follows mari_getvip_icon4.
     */
    public static final int mari_home_active_iconbg = 2131689552;
    public static final int mari_home_busy_ring = 2131689553;
    public static final int mari_home_icon_end = 2131689554;
    public static final int mari_home_icon_popular_all = 2131689555;
    public static final int mari_home_icon_recommend = 2131689556;
    public static final int mari_home_list_callbg = 2131689557;
    /**
     * Declared without a value and set in the static block, where 2131689558 fits between its
     * neighbours. As a blank final it is not a compile-time constant. Readers load it at runtime,
     * and it cannot serve as a switch case label.
     */
    public static final int mari_home_list_videocall;

    /**
     * One past 2131689558, the value the static block gives mari_home_list_videocall, so the run
     * from mari_home_list_callbg to mari_homebg has no gap once both parts are counted.
     */
    public static final int mari_home_offline_ring = 2131689559;
    public static final int mari_home_online_ring = 2131689560;
    public static final int mari_home_selector_area_bg = 2131689561;
    /**
     * Follows mari_home_selector_area_bg because '_' has a lower character code than 'b', so names
     * starting mari_home_ sort before mari_homeb.
     */
    public static final int mari_homebg = 2131689562;
    /**
     * Also a blank final. 2131689563 is assigned in the static block and keeps the ascending
     * order. It has the same runtime-read behaviour as the field above.
     */
    public static final int mari_host_photo_default;
    /**
     * One past the static block's 2131689563 for mari_host_photo_default.
     */
    public static final int mari_hoticon = 2131689564;
    public static final int mari_ic_gift_default = 2131689565;

    /**
     * This blank line marks a gap: 2131689566 to 2131689568 are unnamed.
     */
    public static final int mari_icon_audio_detouch = 2131689569;
    public static final int mari_icon_audio_fail = 2131689570;
    public static final int mari_icon_cb_mine_boy = 2131689571;
    public static final int mari_icon_cb_mine_girl = 2131689572;
    /**
     * 2131689573 is unnamed.
     */
    public static final int mari_icon_country_tag = 2131689574;
    public static final int mari_icon_diamond = 2131689575;
    public static final int mari_icon_diamonds = 2131689576;

    /**
     * 2131689577 to 2131689579 are unnamed.
     */
    public static final int mari_icon_recharge_success = 2131689580;
    public static final int mari_icon_report = 2131689581;
    public static final int mari_icon_small_diamonds = 2131689582;
    public static final int mari_icon_voice_bt = 2131689583;

    /**
     * 2131689584 and 2131689585 are unnamed.
     */
    public static final int mari_item_fast_diamonds = 2131689586;
    public static final int mari_list_info_bg = 2131689587;
    public static final int mari_list_new = 2131689588;

    /**
     * The largest gap: sixty values, 2131689589 to 2131689648, lie between mari_list_new and this
     * field.
     */
    public static final int mari_mydiamonds_bg = 2131689649;
    public static final int mari_mydiamonds_icon = 2131689650;
    public static final int mari_pay_diamond_header = 2131689651;
    public static final int mari_pay_icon_countrys = 2131689652;
    public static final int mari_pay_icon_diamonds = 2131689653;
    public static final int mari_pay_icon_diamonds_1 = 2131689654;
    public static final int mari_pay_icon_diamonds_2 = 2131689655;
    public static final int mari_pay_icon_diamonds_3 = 2131689656;
    public static final int mari_pay_icon_diamonds_4 = 2131689657;
    public static final int mari_pay_icon_diamonds_5 = 2131689658;
    public static final int mari_pay_icon_vip = 2131689659;
    public static final int mari_pay_icon_vip_1 = 2131689660;
    public static final int mari_pay_icon_vip_2 = 2131689661;

    /**
     * Not every blank line marks a gap. Here, and before mari_pay_vip_bg_1 and mari_radio_normal,
     * each value is one past the value above it.
     */
    public static final int mari_pay_icon_vip_3 = 2131689662;
    public static final int mari_pay_icon_vip_4 = 2131689663;
    public static final int mari_pay_icon_vip_5 = 2131689664;
    public static final int mari_pay_quick_vip_bg = 2131689665;

    public static final int mari_pay_vip_bg_1 = 2131689666;
    public static final int mari_pay_vip_bg_2 = 2131689667;
    public static final int mari_pay_vip_bg_3 = 2131689668;
    public static final int mari_pay_vip_bg_4 = 2131689669;
    public static final int mari_pay_vip_bg_5 = 2131689670;
    public static final int mari_pay_vip_header = 2131689671;
    public static final int mari_profile_bg = 2131689672;
    public static final int mari_profile_set_nickname = 2131689673;
    public static final int mari_profile_set_portrait = 2131689674;

    public static final int mari_radio_normal = 2131689675;
    public static final int mari_radio_press = 2131689676;
    public static final int mari_rate_star0 = 2131689677;
    public static final int mari_rate_star1 = 2131689678;
    /**
     * 2131689679 is unnamed.
     */
    public static final int mari_recharge_icon_close = 2131689680;
    public static final int mari_recommend_bg = 2131689681;

    /**
     * Nineteen values, 2131689682 to 2131689700, are unnamed.
     */
    public static final int mari_vip_bg = 2131689701;
    public static final int mari_vip_bg1 = 2131689702;
    public static final int mari_vip_bg2 = 2131689703;
    public static final int mari_vip_bg3 = 2131689704;
    public static final int mari_vip_bg4 = 2131689705;
    public static final int mari_vip_dialog_back = 2131689706;
    public static final int mari_vip_header = 2131689707;
    public static final int mari_vip_icon = 2131689708;
    public static final int mari_vip_icon_selectored = 2131689709;
    public static final int mari_vip_left_icon = 2131689710;
    public static final int mari_vip_recharge_bg = 2131689711;
    public static final int mari_vip_right_icon = 2131689712;
    public static final int mari_vip_rvbg = 2131689713;
    public static final int mari_vip_selector_icon = 2131689714;

    /**
     * 2131689715 is unnamed.
     */
    public static final int mari_vip_shape1 = 2131689716;
    public static final int mari_vip_shape2 = 2131689717;
    public static final int mari_vip_shape3 = 2131689718;
    public static final int mari_vip_shape4 = 2131689719;
    public static final int mari_voice_source = 2131689720;

    /**
     * Twelve values, 2131689721 to 2131689732, lie between mari_voice_source and this last field,
     * which also sorts last because 'v' follows every 'm' name.
     */
    public static final int vad_close = 2131689733;

    static {
        // Each blank final must be assigned exactly once here. Dropping or repeating an assignment
        // fails compilation.
        mari_home_list_videocall = 2131689558;
        // Neither value depends on the other, so their order in the block does not matter. Each
        // sits one above the constant just before its field, mari_home_list_callbg and
        // mari_homebg, and one below the constant after it.
        mari_host_photo_default = 2131689563;
    }
}
