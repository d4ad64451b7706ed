package app.mari.binding;

/**
 * The module's BR under the names its bindings and adapters use.
 */
public final class ChatFlags extends BR {
    public static final int viewModelBrId = viewModel;
    public static final int viewModelId = viewModel;
    public static final int itemBrId = item;
}
