/*
 * Names the video-call layouts' view ids that their bindings look up, each read from the
 * same-named R.id field, so a view id removed from a layout fails to compile here.
 */
package mari.video.databinding;

/**
 * The view ids of the video-call layouts that their bindings find by id.
 */
public final class IdRes {
    public static final int mari_video_call_header_bg = R.id.mari_video_call_header_bg;
    public static final int mari_call_wrong = R.id.mari_call_wrong;
    public static final int video_waiting = R.id.video_waiting;
    public static final int mari_video_called_header_bg = R.id.mari_video_called_header_bg;
    public static final int mari_tips_layout = R.id.mari_tips_layout;
    public static final int video_the_new_call = R.id.video_the_new_call;
    public static final int video_iv_report = R.id.video_iv_report;
    public static final int video_tv_title = R.id.video_tv_title;
    public static final int video_tv_tip = R.id.video_tv_tip;
    /**
     * Each field holds R's value as generated at build time, not a fixed number.
     */
    public static final int video_recycler_view = R.id.video_recycler_view;
}
