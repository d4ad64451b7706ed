package app.core.message;

import app.mari.binding.LayoutRes;

/**
 * Layout ids of the chat screen's included layouts, equal to R's.
 */
public final class ChatLayoutRes {
    public static final int mari_include_input = LayoutRes.mari_include_input;
    public static final int mari_include_more_menu = LayoutRes.mari_include_more_menu;
}
