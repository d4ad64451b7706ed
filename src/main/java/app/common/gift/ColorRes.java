package app.common.gift;

/**
 * Colours of the gift countdown, equal to R's.
 */
public final class ColorRes {
    public static final int mari_colorAccent = R.color.mari_colorAccent;
}
