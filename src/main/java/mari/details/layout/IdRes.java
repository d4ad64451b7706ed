/*
 * Gives the details screens' view ids names in this package; each constant is read from the
 * same-named R.id field, so removing or renaming that id in a layout stops this class from
 * compiling.
 */
package mari.details.layout;

/**
 * View ids of the details layouts, equal to R's.
 */
public final class IdRes {
    public static final int album_recycler = R.id.album_recycler;
    public static final int app_bar = R.id.app_bar;
    public static final int details_tab_layout = R.id.details_tab_layout;
    public static final int details_tv_about = R.id.details_tv_about;
    public static final int details_tv_profile = R.id.details_tv_profile;
    public static final int details_tv_rate_title = R.id.details_tv_rate_title;
    public static final int iv_bg = R.id.iv_bg;
    public static final int large_close = R.id.large_close;
    public static final int play_view = R.id.play_view;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_layout = R.id.toolbar_layout;
    public static final int tv_price = R.id.tv_price;
    /**
     * The name must match the layout's id exactly as it is spelled there.
     */
    public static final int tv_vedio = R.id.tv_vedio;
}
