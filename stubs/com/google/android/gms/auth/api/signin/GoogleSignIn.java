// Stand-in for Google sign-in's GoogleSignIn, written for this project: Google's sign-in service
// can't be had here. The sign-in intent opens Google's account picker; whoever stands in for that
// picker answers with Intent().putExtra(EXTRA_ACCOUNT, account), or with no account (or no intent)
// when the user cancels. The last account read that way is the signed-in one, for this process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the sign-in intent (Google's account picker). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Package the sign-in intent is addressed to. */
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /** Extra of the sign-in intent: the server client id given to requestIdToken. */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.EXTRA_SERVER_CLIENT_ID";
    /** Extra of the picker's result intent: the chosen GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.EXTRA_ACCOUNT";

    private static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    @SuppressWarnings("deprecation")
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = null;
        if (data != null) {
            data.setExtrasClassLoader(GoogleSignInAccount.class.getClassLoader());
            account = data.getParcelableExtra(EXTRA_ACCOUNT);
        }
        if (account == null) {
            return Tasks.forException(new ApiException(
                    new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        lastAccount = account;
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    static void forgetAccount() {
        lastAccount = null;
    }
}
