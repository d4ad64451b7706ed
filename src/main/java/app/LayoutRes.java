package app;

/**
 * Layout ids of the shared base layouts, equal to R's.
 */
public final class LayoutRes {
    public static final int mari_base_not_data = R.layout.mari_base_not_data;
}
