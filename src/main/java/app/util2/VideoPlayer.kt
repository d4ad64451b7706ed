/*
 * Plays a video URL in a VideoView, muted and on repeat. Construction loads and starts the video,
 * the shared prepared listener mutes and loops it, and play and pause forward to the view.
 */
package app.util2

import android.media.MediaPlayer
import android.widget.VideoView

class VideoPlayer(
    val videoView: VideoView,
    val videoUrl: String
) {
    init {
        videoView.setVideoPath(videoUrl)
        videoView.start()
        videoView.setOnPreparedListener(MutedLoopListener)
        videoView.setOnCompletionListener {
            videoView.setVideoPath(videoUrl)
            videoView.start()
        }
    }

    fun play() {
        videoView.start()
    }

    fun pause() {
        videoView.pause()
    }

    /**
     * Holds no state, so this one object serves every VideoPlayer instance.
     */
    object MutedLoopListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }

    }
}
