package app.main.home;

import app.module.home.BindingConstants;

/**
 * Binding variable ids of the home list items: the ids their bindings test.
 */
public final class BR {
    public static final int item = BindingConstants.item;
    public static final int viewModel = BindingConstants.viewModel;
}
