package mari.details.layout;

/**
 * Binding variable ids of the details layouts: 0 is the id a LiveData change arrives with; the
 * item or screen model, the list view model and the loading flag each have their own id.
 */
public final class BindingIds {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int viewModel = 2;
    public static final int loading = 3;
    /** The id MariActivityDetails1Binding tests for a LiveData change, which is _all. */
    public static final int data = _all;
}
