// Stand-in for the Facebook SDK's LoginManager, written for this project: Facebook's login service
// can't be had here. Logging in starts Facebook's login screen for a result (so it leaves the app,
// as the real one does). Whoever stands in for that screen answers request LOGIN_REQUEST_CODE with
// RESULT_OK and an intent carrying EXTRA_ACCESS_TOKEN (and EXTRA_USER_ID), or with RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    /** Request code of the login screen (the value the real SDK uses). */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** Action of the login intent. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    /** Package the login intent is addressed to (the Facebook app). */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    /** Extra of the login intent: the requested read permissions, a String ArrayList. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.EXTRA_PERMISSIONS";
    /** Extra of the result intent: the access token string. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.EXTRA_ACCESS_TOKEN";
    /** Extra of the result intent: the Facebook user id. */
    public static final String EXTRA_USER_ID = "com.facebook.login.EXTRA_USER_ID";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(FACEBOOK_PACKAGE)
                .putStringArrayListExtra(EXTRA_PERMISSIONS,
                        new ArrayList<>(permissions != null ? permissions : new ArrayList<>()));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
            if (token == null) {
                if (callback != null) callback.onError(new FacebookException("No access token in the login result"));
                return true;
            }
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            if (callback != null) callback.onSuccess(new LoginResult(accessToken));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) callback.onCancel();
        } else if (callback != null) {
            callback.onError(new FacebookException("Login failed, result code " + resultCode));
        }
        return true;
    }
}
