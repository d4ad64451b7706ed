package app.common.gift;

/**
 * Texts of the gift countdown, equal to R's.
 */
public final class StringRes {
    public static final int mari_gift_click = R.string.mari_gift_click;
    public static final int mari_gift_send_again = R.string.mari_gift_send_again;
}
