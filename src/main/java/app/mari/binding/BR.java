package app.mari.binding;

/**
 * Binding variable and property ids of the message module. viewModel and item keep the values
 * the other modules' bindings use (43 and 19).
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 19;
    public static final int viewModel = 43;
    public static final int text = 44;
    public static final int selected = 45;
    public static final int enabled = 46;
    public static final int hasText = 47;
}
