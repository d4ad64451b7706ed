// Stand-in for Google sign-in's GoogleSignInClient, written for this project: Google's sign-in
// service can't be had here. Its sign-in intent opens Google's account picker (so starting it
// leaves the app, as the real one does); the picker's answer is read by
// GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Carries the server client id under GoogleSignIn.EXTRA_SERVER_CLIENT_ID when one was asked. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(GoogleSignIn.PLAY_SERVICES_PACKAGE);
        if (options.serverClientId != null) {
            intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        }
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.forgetAccount();
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.forgetAccount();
        return Tasks.forResult(null);
    }
}
