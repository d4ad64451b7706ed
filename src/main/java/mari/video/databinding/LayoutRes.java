/*
 * Names the data-bound video-call layouts by their R.layout ids, one constant per layout file;
 * removing a layout breaks compilation here.
 */
package mari.video.databinding;

/**
 * The data-bound video-call layouts.
 */
public final class LayoutRes {
    public static final int mari_video_activity_call = R.layout.mari_video_activity_call;
    public static final int mari_video_activity_called = R.layout.mari_video_activity_called;
    public static final int mari_video_activity_settlement = R.layout.mari_video_activity_settlement;
    public static final int mari_video_activity_video_chat = R.layout.mari_video_activity_video_chat;
    public static final int mari_video_item_tag = R.layout.mari_video_item_tag;
}
