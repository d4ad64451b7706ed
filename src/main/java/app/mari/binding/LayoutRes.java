/*
 * Gives the message module's layouts a second set of names in app.mari.binding. There is one int
 * field per layout resource, each read from the R class of the same package, so each holds the
 * same id. The class is final and has only static fields, so it works purely as a table of names.
 */
package app.mari.binding;

/**
 * Layout ids of the message module, equal to R's.
 */
public final class LayoutRes {
    /**
     * A field may only name a layout that R.layout defines; otherwise its initializer fails to
     * compile.
     */
    public static final int mari_activity_feed_back = R.layout.mari_activity_feed_back;
    public static final int mari_activity_message_chat = R.layout.mari_activity_message_chat;
    public static final int mari_fragment_main_message = R.layout.mari_fragment_main_message;
    public static final int mari_fragment_recycler_layout = R.layout.mari_fragment_recycler_layout;
    public static final int mari_include_input = R.layout.mari_include_input;
    public static final int mari_include_more_menu = R.layout.mari_include_more_menu;
    public static final int mari_item_feed_back_question = R.layout.mari_item_feed_back_question;
    public static final int mari_item_message_conversation = R.layout.mari_item_message_conversation;
    public static final int mari_message_receive_img_text = R.layout.mari_message_receive_img_text;
    public static final int mari_message_send_call_status = R.layout.mari_message_send_call_status;
    public static final int mari_message_send_gift = R.layout.mari_message_send_gift;
    public static final int mari_message_send_image = R.layout.mari_message_send_image;
    public static final int mari_message_send_text = R.layout.mari_message_send_text;
    public static final int mari_message_send_voice = R.layout.mari_message_send_voice;
    public static final int mari_message_tip = R.layout.mari_message_tip;
}
