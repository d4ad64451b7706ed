package mine.databinding;

/** Binding variable ids of the mine module (all: a whole-object change; viewModel as the login's). */
public class BR {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int clickHandler = 1;
    public static final int dndEnabled = 2;
    public static final int soundEnabled = 3;
    public static final int position = 4;
    public static final int item = 5;
    public static final int viewModel = 43;
}
