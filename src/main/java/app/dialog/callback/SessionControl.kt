package app.dialog.callback

/**
 * The login session: ends it, and tells whether one is active.
 */
interface SessionControl {
    fun logout()
    fun isLoggedIn(): Boolean
}
