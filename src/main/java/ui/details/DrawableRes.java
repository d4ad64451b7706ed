package ui.details;

/**
 * Drawable ids of the details header, equal to R's.
 */
public final class DrawableRes {
    public static final int mari_base_female = R.drawable.mari_base_female;
    public static final int mari_base_male = R.drawable.mari_base_male;
    public static final int mari_state_busy = R.drawable.mari_state_busy;
    public static final int mari_state_offline = R.drawable.mari_state_offline;
    public static final int mari_state_online = R.drawable.mari_state_online;
}
