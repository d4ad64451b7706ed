package ui.details;

/**
 * Layout ids the details bindings include, equal to mari.details.layout.LayoutRes.
 */
public final class LayoutRes {
    public static final int mari_fragment_album = mari.details.layout.LayoutRes.mari_fragment_album;
}
