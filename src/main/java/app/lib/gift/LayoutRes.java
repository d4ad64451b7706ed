package app.lib.gift;

/**
 * Layouts of the gift list, equal to R's.
 */
public final class LayoutRes {
    public static final int mari_gitf_item = R.layout.mari_gitf_item;
}
