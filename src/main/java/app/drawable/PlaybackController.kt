/*
 * Declares play, stop, per-stream volume and pause hooks for playback.
 */
package app.drawable

/**
 * The playback controller.
 */
interface PlaybackController {

  fun play()

  fun stop()

  fun setVolume(streamId: Int, volume: Double)

  fun onPause()
}
