package app.module.details;

/**
 * Age backgrounds of the details header, equal to R's.
 */
public final class DrawableRes {
    public static final int mari_base_text_purple_bg = R.drawable.mari_base_text_purple_bg;
    public static final int mari_base_text_red_bg = R.drawable.mari_base_text_red_bg;
}
