/*
 * Names the home module's layouts in app.module.home, with each field holding the matching
 * R.layout value of this package.
 */
package app.module.home;

/**
 * Layout ids of the home module, equal to R's.
 */
public final class LayoutIds {
    /**
     * A field can only name a layout that R.layout defines, or the class fails to compile.
     */
    public static final int mari_activity_recommend = R.layout.mari_activity_recommend;
    public static final int mari_fragment_home = R.layout.mari_fragment_home;
    public static final int mari_fragment_my_focus_layout = R.layout.mari_fragment_my_focus_layout;
    public static final int mari_fragment_popular = R.layout.mari_fragment_popular;
    public static final int mari_fragment_soulmate = R.layout.mari_fragment_soulmate;
    public static final int mari_home_item_focus = R.layout.mari_home_item_focus;
    public static final int mari_item_popular = R.layout.mari_item_popular;
    public static final int mari_item_soulemate = R.layout.mari_item_soulemate;
}
