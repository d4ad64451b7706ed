package app.common.gift;

/**
 * Shapes of the gift countdown, equal to R's drawables.
 */
public final class ShapeRes {
    public static final int mari_gift_shape_oval = R.drawable.mari_gift_shape_oval;
}
