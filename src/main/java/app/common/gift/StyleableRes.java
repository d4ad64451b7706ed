/*
 * The four index fields are positions within the MariCountDownView array, so each one only has
 * meaning when read against attributes obtained with that array.
 */
package app.common.gift;

/**
 * Attributes of MariCountDownView, equal to R's.
 */
public final class StyleableRes {
    public static final int[] MariCountDownView = R.styleable.MariCountDownView;
    public static final int MariCountDownView_mari_countdownTime = R.styleable.MariCountDownView_mari_countdownTime;
    public static final int MariCountDownView_mari_progressTextSize = R.styleable.MariCountDownView_mari_progressTextSize;
    public static final int MariCountDownView_mari_ringColor = R.styleable.MariCountDownView_mari_ringColor;
    public static final int MariCountDownView_mari_ringWidth = R.styleable.MariCountDownView_mari_ringWidth;
}
