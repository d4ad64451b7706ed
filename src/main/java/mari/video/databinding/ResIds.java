package mari.video.databinding;

/**
 * The strings the video-call view models and bindings show.
 */
public final class ResIds {
    public static final int mari_base_uid = R.string.mari_base_uid;
    public static final int mari_base_dialog_report_succeed = R.string.mari_base_dialog_report_succeed;
    public static final int mari_video_diamond_insufficient = R.string.mari_video_diamond_insufficient;
}
