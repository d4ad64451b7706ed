package ui.details;

import mari.details.layout.MariDrawables;

/**
 * Icon ids of the details header: the values MariDrawables holds.
 */
public final class IconRes {
    public static final int mari_details_icon_video_call = MariDrawables.mari_details_icon_video_call;
}
