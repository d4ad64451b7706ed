package app.mari.binding;

/**
 * View ids of the message module's layouts, equal to R's.
 */
public final class IdRes {
    public static final int tabLayout = R.id.tabLayout;
    public static final int message_clear = R.id.message_clear;
    public static final int notify_item = R.id.notify_item;
    public static final int notify_text1 = R.id.notify_text1;
    public static final int notify_button = R.id.notify_button;
    public static final int notify_finish = R.id.notify_finish;
    public static final int messageViewPager = R.id.messageViewPager;
    public static final int feed_back_toolbar = R.id.feed_back_toolbar;
    public static final int message_recycler = R.id.message_recycler;
}
