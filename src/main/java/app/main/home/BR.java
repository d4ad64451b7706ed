package app.main.home;

import app.module.home.BindingConstants;

/**
 * Binding variable ids of the home list items: the ids their bindings test.
 */
public final class BR {
    public static final int mode = BindingConstants.MODE_NINETEEN;
    public static final int vm = BindingConstants.MODE_FORTY_THREE;
}
