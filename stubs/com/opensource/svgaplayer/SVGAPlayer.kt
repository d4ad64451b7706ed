// Stand-in for SVGAPlayer (com.opensource.svgaplayer, a renderer not served from Maven Central):
// only the members the app calls. The parser reads the whole file off the main thread and answers
// on the main thread; the view "plays" an item for its length without drawing frames, then
// reports that the play finished, so the app's queue of gift animations runs on.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import java.io.InputStream

/** A parsed animation: the file's bytes. Plain stand-in length: [frames] at [FPS]. */
class SVGAVideoEntity(val bytes: ByteArray) {
    val FPS = 20
    val frames = 40
}

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** An empty or unreadable stream is an error. */
    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCompletion) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val bytes = try {
                inputStream.use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
            main.post { if (bytes == null || bytes.isEmpty()) callback.onError() else callback.onComplete(SVGAVideoEntity(bytes)) }
        }.start()
    }
}

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private var videoItem: SVGAVideoEntity? = null
    private val finish = Runnable {
        isAnimating = false
        callback?.onFinished()
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val item = videoItem ?: return
        removeCallbacks(finish)
        if (!andPlay) return
        isAnimating = true
        postDelayed(finish, (item.frames - frame).coerceAtLeast(0) * 1000L / item.FPS)
    }

    fun stopAnimation() {
        removeCallbacks(finish)
        isAnimating = false
    }
}
