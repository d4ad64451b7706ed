package app.media

import android.net.Uri

/**
 * Hears of one voice message's playback in [AudioPlayer]; positions are in milliseconds.
 */
interface MediaPlayerCallback {
    fun onStart(uri: Uri)
    fun onProgress(uri: Uri?, position: Int, total: Int)
    fun onCompletion(uri: Uri)
    fun onStop(uri: Uri)
    fun onError()
    fun hasRemaining(): Boolean
}
