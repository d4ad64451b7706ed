package app.module.home;

public class BindingConstants {
    /**
     * Set in the static block, so readers load the values at runtime.
     */
    public static final int MODE_NONE;
    public static final int MODE_NINETEEN;
    public static final int MODE_FORTY_THREE;

    static {
        MODE_NONE = 0;
        MODE_NINETEEN = 19;
        MODE_FORTY_THREE = 43;
    }
}
