/*
 * Gives the home module's view ids public names, one static final int per id, each read from R.id
 * in the same package. Callers can use these in place of R.id.
 */
package app.module.home;

/**
 * View ids of the home module, equal to R's.
 */
public final class MariIdRes {
    /**
     * Fields keep R's names exactly, mixed case included, such as goTob and homePager, so each
     * name here matches its R.id name.
     */
    public static final int banner = R.id.banner;
    public static final int extra_time = R.id.extra_time;
    public static final int goTob = R.id.goTob;
    public static final int go_pay = R.id.go_pay;
    public static final int homePager = R.id.homePager;
    public static final int home_list_callbg = R.id.home_list_callbg;
    public static final int home_tv_price = R.id.home_tv_price;
    public static final int it_title = R.id.it_title;
    public static final int mari_recommend_tips1 = R.id.mari_recommend_tips1;
    public static final int popular_refresh = R.id.popular_refresh;
    public static final int popular_video = R.id.popular_video;
    public static final int progress_bar_soul = R.id.progress_bar_soul;
    public static final int recommend_iv = R.id.recommend_iv;
    public static final int recycler = R.id.recycler;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int soul_mate_bg = R.id.soul_mate_bg;
    public static final int soulmate_level_img = R.id.soulmate_level_img;
    public static final int soulmate_refresh = R.id.soulmate_refresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tv_age = R.id.tv_age;
    /**
     * A new field here needs the id to exist in R.id first, or its initializer does not compile.
     */
    public static final int tv_no_content = R.id.tv_no_content;
}
