/*
 * Holds the drawable resource ids the details module reads, as public int constants. Most are
 * initialized in their declarations, which makes them compile-time constants that Java copies into
 * any class using them. Seven are blank finals given their values in the static block. Code that
 * reads those seven, such as the video call icon in MariActivityDetails1Binding, loads the field
 * at run time, and they cannot serve as switch case labels.
 */
package mari.details.layout;

public final class MariDrawables {
  public static final int fuya_base_vip_level_3 = 2131689475;

  public static final int mari_assistant = 2131689482;

  public static final int mari_banner_default = 2131689483;

  /**
   * Blank final: assigned once in the static initializer below rather than here.
   */
  public static final int mari_base_default_image;

  public static final int mari_base_dialog_ration = 2131689485;

  public static final int mari_base_icon_back = 2131689486;

  public static final int mari_base_icon_close = 2131689487;

  public static final int mari_base_icon_default_woman = 2131689488;

  public static final int mari_base_icon_feedback = 2131689489;

  public static final int mari_base_icon_feedback_bg = 2131689490;

  public static final int mari_base_icon_logo = 2131689491;

  public static final int mari_base_icon_not_data = 2131689492;

  public static final int mari_base_icon_play = 2131689493;

  public static final int mari_base_tag_default;

  public static final int mari_buka_vip = 2131689500;

  public static final int mari_con_country_tag = 2131689508;

  public static final int mari_default_my_portrait = 2131689509;

  public static final int mari_details_bg = 2131689510;

  /**
   * The like and dislike icons both take their values in the static block, not as constants.
   */
  public static final int mari_details_icon_dislike;

  public static final int mari_details_icon_like;

  public static final int mari_details_icon_message = 2131689513;

  public static final int mari_details_icon_more = 2131689514;

  /**
   * Read by MariActivityDetails1Binding.executeBindings only on a full rebind, where it is passed
   * to ImageBindings.loadResourceImage.
   */
  public static final int mari_details_icon_video_call;

  public static final int mari_details_repot = 2131689516;

  public static final int mari_gender_boy = 2131689531;

  public static final int mari_gender_girl = 2131689532;

  public static final int mari_host_photo_default;

  public static final int mari_ic_gift_default = 2131689565;

  public static final int mari_icon_audio_detouch = 2131689569;

  public static final int mari_icon_audio_fail = 2131689570;

  public static final int mari_icon_cb_mine_boy = 2131689571;

  public static final int mari_icon_cb_mine_girl = 2131689572;

  public static final int mari_icon_close = 2131689573;

  public static final int mari_icon_country_tag = 2131689574;

  /**
   * Distinct from mari_icon_diamonds below, which is a blank final with its own id.
   */
  public static final int mari_icon_diamond = 2131689575;

  public static final int mari_icon_diamonds;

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

  public static final int mari_vip_header = 2131689707;

  public static final int mari_vip_left_icon = 2131689710;

  public static final int mari_vip_right_icon = 2131689712;

  public static final int mari_voice_source = 2131689720;

  public static final int vad_close = 2131689733;

  static {
    // Each blank final must be assigned exactly once here before class initialization ends;
    // leaving one out or assigning one twice is a compile error.
    mari_base_default_image = 2131689484;
    mari_base_tag_default = 2131689497;
    mari_details_icon_dislike = 2131689511;
    mari_details_icon_like = 2131689512;
    mari_details_icon_video_call = 2131689515;
    mari_host_photo_default = 2131689563;
    mari_icon_diamonds = 2131689576;
  }
}
