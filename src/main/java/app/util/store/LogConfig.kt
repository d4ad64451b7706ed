package app.util.store

import android.util.Log

/**
 * Debug log switch: log() writes only while debug is on.
 */
object LogConfig {
    private var debug = false

    fun setDebug(enabled: Boolean) {
        debug = enabled
    }

    fun log(message: String) {
        if (debug) Log.d("Mari", message)
    }
}
