package androidx.databinding;

/**
 * The app's binding component, which the Android build normally generates: the app has no binding
 * adapters that need an instance, so it declares none.
 */
public interface DataBindingComponent {
}
