/*
 * Keeps a single MediaPlayer behind a lazily created singleton. play stops any current playback,
 * prepares the new uri synchronously, and starts a main-thread loop that reports the position once
 * a second. Completion, stop and failure each release and clear the player and leave no loop
 * running before the callback is told.
 */
package app.media

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Plays one voice message at a time: a new play stops the one before; progress is reported each
 * second while the callback has time remaining.
 */
class AudioPlayer private constructor() {
    private var player: MediaPlayer? = null
    private var uri: Uri? = null
    private var callback: MediaPlayerCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            callback?.onProgress(uri, p.currentPosition, p.duration)
            // The loop ends once hasRemaining is false or the player has been cleared.
            if (callback?.hasRemaining() == true) handler.postDelayed(this, 1000)
        }
    }

    fun play(context: Context, uri: Uri, callback: MediaPlayerCallback) {
        // Runs before the new callback is stored, so onStop goes to the previous message's
        // callback.
        stop()
        this.uri = uri
        this.callback = callback
        try {
            // The also stores the player before prepare, so if preparing throws, the catch can
            // release it.
            player = MediaPlayer().also { player = it }.apply {
                setDataSource(context, uri)
                setOnCompletionListener {
                    handler.removeCallbacks(progress)
                    release()
                    player = null
                    callback.onCompletion(uri)
                }
                prepare()
                start()
            }
            callback.onStart(uri)
            handler.post(progress)
        } catch (e: Exception) {
            player?.release()
            player = null
            callback.onError()
        }
    }

    fun stop() {
        handler.removeCallbacks(progress)
        val p = player ?: return
        player = null
        p.stop()
        p.release()
        callback?.onStop(uri!!)
    }

    companion object {
        private val player by lazy { AudioPlayer() }

        @JvmStatic
        fun getInstance() = player
    }
}
