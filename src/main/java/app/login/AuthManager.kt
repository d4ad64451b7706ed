/*
 * Implements SessionControl: a non-empty stored sp_token means logged in, and logout clears it via
 * SessionManager.
 */
package app.login

import app.dialog.callback.SessionControl
import app.login.session.SessionManager
import app.util.store.KvStore

class AuthManager: SessionControl  {
    override fun logout() {
        SessionManager.clearSession()
    }
    override fun isLoggedIn() : Boolean {
        return KvStore.getString("sp_token").isNotEmpty()
    }
}
