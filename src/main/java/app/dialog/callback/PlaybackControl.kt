package app.dialog.callback

/**
 * Contract for something that can be started and queried for whether it is playing.
 */
interface PlaybackControl {
    fun start()
    fun isPlaying(): Boolean
}
