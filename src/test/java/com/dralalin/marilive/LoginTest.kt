/*
 * Drives the login screen under Robolectric through account login, a name the dialog refuses, a
 * password the server refuses, and Google and Facebook sign-in, the last two answered as activity
 * results. Before each test the store is emptied, the login screen is launched, and the privacy
 * tip is confirmed. Each test then polls the key-value store for the "sp_token" session token and
 * checks the next started activity for the main screen. The screens are closed after each test.
 */
package com.dralalin.marilive

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.util.store.KvStore
import com.dralalin.modulemarilogin.ui.MariLoginActivity
import com.dralalin.modulemarimain.ui.MariMainActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var login: MariLoginActivity

    @Before
    fun setUp() {
        // Resetting first means no token from an earlier test is left for the isEmpty and
        // isNotEmpty checks below to see.
        AppDriver.resetStore()
        login = AppDriver.launch(MariLoginActivity::class.java).get()
        // The privacy tip shows on the first visit; the user confirms it.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_dialog_confirm).performClick()
    }

    /**
     * True only when the next started intent targets the main screen; a null intent or component
     * gives false, so waitUntil keeps polling.
     */
    private fun openedMain() = AppDriver.nextStarted()?.component?.className == MariMainActivity::class.java.name

    /** Opens the account dialog with the third icon and logs in with name and password. */
    private fun logInWithAccount(name: String, password: String) {
        login.findViewById<android.view.View>(R.id.login_tv_loginNumber).performClick()
        // The name, password and button ids belong to the dialog the tap opened, so they are
        // looked up on the latest dialog, not on the activity.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.loginNumber).setText(name)
        dialog.findViewById<EditText>(R.id.loginPas).setText(password)
        dialog.findViewById<android.view.View>(R.id.bg_login).performClick()
    }

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun accountLoginSavesTheSessionAndOpensTheMainScreen() {
        logInWithAccount("testuser1", "password1")
        // The token is saved asynchronously; once it exists, the backend maps it back to its user
        // so the saved "my_user_id" can be matched against the server's uid.
        AppDriver.waitUntil { KvStore.getString("sp_token").isNotEmpty() }
        val user = AppDriver.backend.userForToken(KvStore.getString("sp_token"))
        assertEquals("testuser1", user.loginName)
        assertEquals(user.uid, KvStore.getInt("my_user_id"))
        AppDriver.waitUntil { openedMain() }
    }

    @Test
    fun theDialogRefusesAShortNameItself() {
        // "abc" is short enough for the dialog to show the length toast itself, so the toast is
        // read at once with no wait and no token may be saved.
        logInWithAccount("abc", "password1")
        assertEquals(login.getString(R.string.mari_loginNamelength), ShadowToast.getTextOfLatestToast())
        assertTrue(KvStore.getString("sp_token").isEmpty())
    }

    @Test
    fun theServerRefusesAWrongPassword() {
        logInWithAccount("testuser1", "wrong-password")
        // The refusal text comes back from the server, so it is awaited instead of asserted right
        // away.
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong password" }
        assertTrue(KvStore.getString("sp_token").isEmpty())
    }

    @Test
    fun googleSignInRegistersAndSavesTheSession() {
        login.findViewById<android.view.View>(R.id.login_iv_google).performClick()
        // The click must start the sign-in intent for a result; the test reads it back and answers
        // it with receiveResult in place of a real account picker.
        val picker = shadowOf(login).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, picker.intent.action)
        // Google's own screen answers with the account the user picked.
        val account = GoogleSignInAccount("g-42", "Gina", "google-id-token-".repeat(3), null)
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account))
        AppDriver.waitUntil { KvStore.getString("sp_token").isNotEmpty() }
        // The saved nickname is the display name of the account passed in the result.
        assertEquals("Gina", KvStore.getString("nick_name"))
        AppDriver.waitUntil { openedMain() }
    }

    @Test
    fun facebookLoginSavesTheSession() {
        login.findViewById<android.view.View>(R.id.login_iv_facebook).performClick()
        val facebook = shadowOf(login).nextStartedActivityForResult
        // The request code shows the flow was started with the login manager's own code, which the
        // result below answers.
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, facebook.requestCode)
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-7"))
        AppDriver.waitUntil { KvStore.getString("sp_token").isNotEmpty() }
        assertTrue(AppDriver.backend.userForToken(KvStore.getString("sp_token")) != null)
        AppDriver.waitUntil { openedMain() }
    }
}
