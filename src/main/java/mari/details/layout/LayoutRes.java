/*
 * Names the details screens' layout ids in this package, each copied from the same-named R.layout
 * field, so a removed or renamed layout fails to compile here.
 */
package mari.details.layout;

/**
 * Layout ids of the details screens, equal to R's.
 */
public final class LayoutRes {
    public static final int mari_activity_details = R.layout.mari_activity_details;
    public static final int mari_activity_details1 = R.layout.mari_activity_details1;
    public static final int mari_activity_mari_photo_blur = R.layout.mari_activity_mari_photo_blur;
    public static final int mari_fragment_album = R.layout.mari_fragment_album;
    public static final int mari_fragment_details_info = R.layout.mari_fragment_details_info;
    /**
     * Spelled exactly as the layout file is named.
     */
    public static final int mari_item_meida_layout = R.layout.mari_item_meida_layout;
    public static final int mari_item_tag = R.layout.mari_item_tag;
}
