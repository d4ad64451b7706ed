// Stand-in for Google sign-in's GoogleSignInStatusCodes, written for this project: Google's
// sign-in service can't be had here.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** The user left Google's account picker without choosing an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
