/*
 * Ids that binding classes match variables and change callbacks against.
 */
package app.login;

public class DataBindingIds {
    public static final int all = 0;
    public static final int viewModel = 43;
}
