package app.module.home;

public class BindingConstants {
    /**
     * Set in the static block, so readers load the values at runtime.
     */
    public static final int MODE_NONE;
    public static final int MODE_NINETEEN;
    public static final int MODE_FORTY_THREE;
    /**
     * Ids the bindings and their callers name, equal to the values the bindings test: the item
     * is 19, the view model 43 (model2 is the soul-mate screen's name of model) and 0 is the id a
     * LiveData change arrives with.
     */
    public static final int _all;
    public static final int item;
    public static final int model;
    public static final int model2;
    public static final int viewModel;

    static {
        MODE_NONE = 0;
        MODE_NINETEEN = 19;
        MODE_FORTY_THREE = 43;
        _all = MODE_NONE;
        item = MODE_NINETEEN;
        model = MODE_FORTY_THREE;
        model2 = model;
        viewModel = MODE_FORTY_THREE;
    }
}
