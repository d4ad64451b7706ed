/*
 * Names the details screens' string ids, each copied from the same-named R.string field; a string
 * removed from the resources makes this fail to compile.
 */
package mari.details.layout;

/**
 * String ids of the details screens, equal to R's.
 */
public final class StringRes {
    public static final int mari_base_dialog_report_succeed = R.string.mari_base_dialog_report_succeed;
    public static final int mari_base_online = R.string.mari_base_online;
    public static final int mari_base_busy = R.string.mari_base_busy;
    public static final int mari_base_offline = R.string.mari_base_offline;
    public static final int mari_base_video_price = R.string.mari_base_video_price;
    public static final int mari_details_tag = R.string.mari_details_tag;
}
