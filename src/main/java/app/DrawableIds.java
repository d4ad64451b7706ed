package app;

/**
 * Drawable ids of the shared image bindings, equal to R's.
 */
public final class DrawableIds {
    public static final int mari_base_default_image = R.drawable.mari_base_default_image;
    public static final int mari_base_icon_default_woman = R.drawable.mari_base_icon_default_woman;
}
