package app.lib.details;

import mari.details.layout.BindingIds;

/**
 * Binding variable id of the details screens' model: the id their bindings test.
 */
public final class BR {
    public static final int model = BindingIds.model;
}
