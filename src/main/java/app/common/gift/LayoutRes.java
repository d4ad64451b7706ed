package app.common.gift;

/**
 * Layouts of the lucky-gift view, equal to R's.
 */
public final class LayoutRes {
    public static final int layout_dia = R.layout.layout_dia;
    public static final int mari_view_lucky_gift = R.layout.mari_view_lucky_gift;
}
