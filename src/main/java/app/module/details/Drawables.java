package app.module.details;

import mari.details.layout.MariDrawables;

/**
 * Placeholder images of the details items: the values MariDrawables holds.
 */
public final class Drawables {
    public static final int mari_base_default_image = MariDrawables.mari_base_default_image;
    public static final int mari_base_tag_default = MariDrawables.mari_base_tag_default;
}
