/*
 * Holds drawable resource ids as int constants, grouped by name prefix, for code that picks an
 * image by number; the class carries no logic.
 */
package app.mari.binding;

/**
 * Like other constant variables, these literals are inlined into callers at compile time and can
 * serve as case labels in a switch; a changed value reaches other classes only after they are
 * recompiled.
 */
public final class DrawableRes
{
  public static final int bg_light_gif = 2131689473;
  public static final int bg_lucky_gift = 2131689474;
  /**
   * Values are not contiguous across the file: this is 2131689475 and the next field jumps to
   * 2131689482, so neighbours are not always one apart.
   */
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
  public static final int mari_btndiamond = 2131689499;
  public static final int mari_chat_btntalk = 2131689503;
  public static final int mari_chat_btnvip = 2131689504;
  public static final int mari_chat_send = 2131689505;
  public static final int mari_chat_tipsbg = 2131689506;
  public static final int mari_chat_unsend = 2131689507;
  public static final int mari_con_country_tag = 2131689508;
  public static final int mari_default_my_portrait = 2131689509;
  /**
   * The two gender drawables sit on adjacent values, boy then girl, as do the cb_mine boy and girl
   * icons further down.
   */
  public static final int mari_gender_boy = 2131689531;
  public static final int mari_gender_girl = 2131689532;
  public static final int mari_gift_bg = 2131689538;
  public static final int mari_gift_icon_arrow = 2131689539;
  public static final int mari_gift_icon_gift = 2131689540;
  /**
   * mari_gift_multiple itself is 2131689541, one below the digit run, so adding a digit to it
   * instead of to mari_gift_multiple_0 lands one field too low.
   */
  public static final int mari_gift_multiple = 2131689541;
  /**
   * mari_gift_multiple_0 to mari_gift_multiple_9 run without gaps from 2131689542 to 2131689551,
   * so the field for digit d equals mari_gift_multiple_0 + d; for d = 3 that is 2131689545,
   * mari_gift_multiple_3. This holds only while the ten values stay contiguous and in digit order.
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
  /**
   * Between mari_gift_multiple_9 at 2131689551 and this field at 2131689565 the value jumps by
   * fourteen, another point where offsets from a neighbour cannot be used.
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
  public static final int mari_img_text_bg = 2131689584;
  public static final int mari_item_fast_diamonds = 2131689586;
  public static final int mari_list_new = 2131689588;
  /**
   * The mari_message_ drawables run from 2131689608 to 2131689629 in one contiguous block, icons
   * and send-state images together.
   */
  public static final int mari_message_emoji_icon_delete = 2131689608;
  public static final int mari_message_icon_clear_no_read = 2131689609;
  public static final int mari_message_icon_close = 2131689610;
  public static final int mari_message_icon_delete = 2131689611;
  public static final int mari_message_icon_emoji = 2131689612;
  public static final int mari_message_icon_feed_back_more = 2131689613;
  public static final int mari_message_icon_go_vip = 2131689614;
  public static final int mari_message_icon_keyboard = 2131689615;
  public static final int mari_message_icon_msg = 2131689616;
  public static final int mari_message_icon_picture = 2131689617;
  public static final int mari_message_icon_receive_video_call_end = 2131689618;
  public static final int mari_message_icon_send = 2131689619;
  public static final int mari_message_icon_send_video_call_end = 2131689620;
  public static final int mari_message_icon_video_call = 2131689621;
  public static final int mari_message_icon_voice = 2131689622;
  public static final int mari_message_record_voice = 2131689623;
  public static final int mari_message_send_error = 2131689624;
  public static final int mari_message_send_ing = 2131689625;
  public static final int mari_message_send_voice = 2131689626;
  public static final int mari_message_voice_record = 2131689627;
  public static final int mari_message_voice_send = 2131689628;
  public static final int mari_messages_del = 2131689629;
  public static final int mari_profile_bg = 2131689672;
  public static final int mari_profile_set_nickname = 2131689673;
  public static final int mari_profile_set_portrait = 2131689674;
  /**
   * Normal and press radio drawables are adjacent, as are rate_star0 and rate_star1 just below.
   */
  public static final int mari_radio_normal = 2131689675;
  public static final int mari_radio_press = 2131689676;
  public static final int mari_rate_star0 = 2131689677;
  public static final int mari_rate_star1 = 2131689678;
  public static final int mari_recommend_bg = 2131689681;
  public static final int mari_vip_header = 2131689707;
  public static final int mari_vip_left_icon = 2131689710;
  public static final int mari_vip_right_icon = 2131689712;
  public static final int mari_voice_source = 2131689720;
  public static final int notice_close = 2131689721;
  /**
   * number_0 to number_9 also run without gaps, 2131689722 to 2131689731, so number_0 + d gives
   * digit d, e.g. number_0 + 7 = 2131689729 = number_7; number_bei follows at 2131689732, right
   * after the digits.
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
