package app.login

import app.dialog.callback.PlaybackControl
import app.login.session.SessionManager
import app.util.store.KvStore

class AuthManager: PlaybackControl  {
    override fun start() {
        SessionManager.clearSession()
    }
    /**
     * A session counts as active exactly when the stored token is non-empty.
     */
    override fun isPlaying() : Boolean {
        return KvStore.getString("sp_token").isNotEmpty()
    }
}
