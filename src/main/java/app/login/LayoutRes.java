package app.login;

/**
 * Layout ids of the login module, equal to R's.
 */
public final class LayoutRes {
    public static final int mari_activity_login = R.layout.mari_activity_login;
}
