/*
 * Gives the module's code one class of view ids under the same names as R's. Each field holds the
 * R.id value of the same name, so findViewById(IdRes.message_et) finds the same view as
 * R.id.message_et. A new view id used through this class needs a line here with the matching name.
 */
package app.mari.binding;

/**
 * View ids of the message module's layouts, equal to R's.
 */
public final class IdRes {
    public static final int tabLayout = R.id.tabLayout;
    public static final int message_clear = R.id.message_clear;
    public static final int notify_item = R.id.notify_item;
    public static final int notify_text1 = R.id.notify_text1;
    public static final int notify_button = R.id.notify_button;
    public static final int notify_finish = R.id.notify_finish;
    public static final int messageViewPager = R.id.messageViewPager;
    public static final int feed_back_toolbar = R.id.feed_back_toolbar;
    public static final int message_recycler = R.id.message_recycler;
    public static final int message_ll_root = R.id.message_ll_root;
    public static final int message_toolbar = R.id.message_toolbar;
    public static final int iv_icon_close = R.id.iv_icon_close;
    public static final int message_tv_free_tips = R.id.message_tv_free_tips;
    public static final int message_tv_recharge = R.id.message_tv_recharge;
    public static final int message_tv_go = R.id.message_tv_go;
    public static final int fl_content = R.id.fl_content;
    public static final int ll_emotionGifts = R.id.ll_emotionGifts;
    public static final int vp_emotionGifts = R.id.vp_emotionGifts;
    public static final int giftShower = R.id.giftShower;
    public static final int glide_tag_id = R.id.glide_tag_id;
    public static final int ll_layout = R.id.ll_layout;
    public static final int message_img_text_bg = R.id.message_img_text_bg;
    public static final int message_img_text_click = R.id.message_img_text_click;
    public static final int message_img_text_des = R.id.message_img_text_des;
    public static final int message_img_text_id = R.id.message_img_text_id;
    public static final int message_img_text_location = R.id.message_img_text_location;
    public static final int message_img_text_name = R.id.message_img_text_name;
    public static final int message_img_text_portrait = R.id.message_img_text_portrait;
    public static final int message_iv_icon_gift = R.id.message_iv_icon_gift;
    public static final int message_iv_image = R.id.message_iv_image;
    public static final int message_tv_content = R.id.message_tv_content;
    public static final int message_tv_duration = R.id.message_tv_duration;
    public static final int message_tv_gift = R.id.message_tv_gift;
    public static final int message_tv_time_stamp = R.id.message_tv_time_stamp;
    public static final int message_tv_tip = R.id.message_tv_tip;
    public static final int message_voice_play = R.id.message_voice_play;
    public static final int question_tv_content = R.id.question_tv_content;
    public static final int question_tv_more = R.id.question_tv_more;
    public static final int feed_back_more = R.id.feed_back_more;
    public static final int message_et = R.id.message_et;
}
