/*
 * Names the string ids the details bindings read, each copied from the same-named R.string field;
 * a removed string makes this fail to compile.
 */
package ui.details;

/**
 * String ids of the details bindings, equal to R's.
 */
public final class StringRes {
    public static final int mari_base_busy = R.string.mari_base_busy;
    public static final int mari_base_offline = R.string.mari_base_offline;
    public static final int mari_base_uid = R.string.mari_base_uid;
    public static final int mari_details_default_intro = R.string.mari_details_default_intro;
    public static final int mari_unlock_photos = R.string.mari_unlock_photos;
    public static final int mari_unlock_video = R.string.mari_unlock_video;
}
