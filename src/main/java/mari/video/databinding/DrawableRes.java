/*
 * Holds public static final int constants named after images. The call bindings pass
 * mari_video_portrait_bg and mari_video_icon_pink_up straight to ImageBindings.loadResourceImage,
 * so these values feed an image loader as resource numbers. Being compile-time constants, they are
 * copied into each reading class, which must be recompiled to see a new value.
 */
package mari.video.databinding;

public final class DrawableRes {
  public static final int ad_topup = 2131689472;

  public static final int bg_light_gif = 2131689473;

  public static final int bg_lucky_gift = 2131689474;

  public static final int fuya_base_vip_level_3 = 2131689475;

  /**
   * The values leave gaps, such as the one between fuya_base_vip_level_3 and this entry, so in
   * general a neighbour cannot be found by adding one.
   */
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

  public static final int mari_btn_switch = 2131689498;

  public static final int mari_con_country_tag = 2131689508;

  public static final int mari_default_my_portrait = 2131689509;

  public static final int mari_gender_boy = 2131689531;

  public static final int mari_gender_girl = 2131689532;

  public static final int mari_gift_bg = 2131689538;

  public static final int mari_gift_icon_arrow = 2131689539;

  public static final int mari_gift_icon_gift = 2131689540;

  public static final int mari_gift_multiple = 2131689541;

  /**
   * mari_gift_multiple_0 through mari_gift_multiple_9 rise by one each from here. While this run
   * stays unbroken, mari_gift_multiple_0 + n equals the constant with suffix n for n from 0 to 9.
   */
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

  public static final int mari_profile_bg = 2131689672;

  public static final int mari_profile_set_nickname = 2131689673;

  public static final int mari_profile_set_portrait = 2131689674;

  public static final int mari_radio_normal = 2131689675;

  public static final int mari_radio_press = 2131689676;

  public static final int mari_rate_star0 = 2131689677;

  public static final int mari_rate_star1 = 2131689678;

  public static final int mari_recommend_bg = 2131689681;

  public static final int mari_video_gift = 2131689684;

  public static final int mari_video_icon_ban_microphone = 2131689685;

  public static final int mari_video_icon_calling_bg = 2131689686;

  public static final int mari_video_icon_calling_user_bg = 2131689687;

  public static final int mari_video_icon_cancel = 2131689688;

  public static final int mari_video_icon_decoration = 2131689689;

  public static final int mari_video_icon_dislike = 2131689690;

  public static final int mari_video_icon_error = 2131689691;

  public static final int mari_video_icon_long_cancel = 2131689692;

  public static final int mari_video_icon_open_microphone = 2131689693;

  /**
   * The called-screen binding reads this for its speaker icon, and only on a full rebind. A new
   * value therefore shows up after invalidateAll rather than after a view model change.
   */
  public static final int mari_video_icon_pink_up = 2131689694;

  public static final int mari_video_icon_recharge = 2131689695;

  public static final int mari_video_icon_report = 2131689696;

  public static final int mari_video_icon_select = 2131689697;

  public static final int mari_video_icon_switch_camera = 2131689698;

  public static final int mari_video_icon_voice_mode = 2131689699;

  /**
   * Both call bindings read this for their background image on full rebinds, so a change here
   * alters both screens.
   */
  public static final int mari_video_portrait_bg = 2131689700;

  public static final int mari_vip_header = 2131689707;

  public static final int mari_vip_left_icon = 2131689710;

  public static final int mari_vip_right_icon = 2131689712;

  public static final int mari_voice_source = 2131689720;

  /**
   * number_0 through number_9 rise by one each from here and are followed directly by number_bei.
   * So number_0 + n gives the constant for suffix n, with n from 0 to 9.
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
