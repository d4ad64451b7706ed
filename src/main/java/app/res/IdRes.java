/*
 * Gives each gift-layout id a second home here: every field copies the matching R.id value, and R
 * resolves to this package's R because it is not imported.
 */
package app.res;

/**
 * View ids of the gift layouts, equal to R's.
 */
public final class IdRes {
    /**
     * Each name must match an R.id field, so renaming an id in a layout needs the same rename
     * here, or this will not compile.
     */
    public static final int animIv = R.id.animIv;
    public static final int banlanceTv = R.id.banlanceTv;
    public static final int chargeTv = R.id.chargeTv;
    public static final int countTv = R.id.countTv;
    public static final int endView = R.id.endView;
    public static final int fl_gift_item_cover = R.id.fl_gift_item_cover;
    public static final int giftImg = R.id.giftImg;
    public static final int giftIv = R.id.giftIv;
    public static final int gift_number = R.id.gift_number;
    public static final int infoTv = R.id.infoTv;
    public static final int itembgLayout = R.id.itembgLayout;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int ll_number = R.id.ll_number;
    public static final int luckyView = R.id.luckyView;
    public static final int lucky_base_view = R.id.lucky_base_view;
    public static final int lucky_bg_guang = R.id.lucky_bg_guang;
    public static final int lucky_txt_2 = R.id.lucky_txt_2;
    public static final int nameTv = R.id.nameTv;
    public static final int nickNameTv = R.id.nickNameTv;
    public static final int pb_gift = R.id.pb_gift;
    public static final int priceTv = R.id.priceTv;
    public static final int rv_emotionGifts = R.id.rv_emotionGifts;
    public static final int svga_gift_small = R.id.svga_gift_small;
    public static final int tv_send = R.id.tv_send;
    public static final int userHeadIv = R.id.userHeadIv;
    public static final int userItemContainer = R.id.userItemContainer;
    public static final int video_animation_view = R.id.video_animation_view;
}
