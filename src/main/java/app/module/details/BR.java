package app.module.details;

import mari.details.layout.BindingIds;

/**
 * Binding variable ids of the details list items: the ids their bindings test.
 */
public final class BR {
    public static final int item = BindingIds.model;
    public static final int viewModel = BindingIds.viewModel;
}
