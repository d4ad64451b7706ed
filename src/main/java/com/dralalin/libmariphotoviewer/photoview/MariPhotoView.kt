/*
 * A zoomable, draggable image view for a photo viewer. Pinches go to a ScaleGestureDetector that
 * sets scaleX and scaleY together. One-finger moves at 1x are passed as deltas to the
 * DragListener. On finger up, the scroll offset decides between exit() and restoring the view.
 * exit() animates the view onto imgSize and exitLocation, so both must be set before a drag can
 * end in an exit.
 */
package com.dralalin.libmariphotoviewer.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.module.photoviewer.photoview.DragListener
import kotlin.math.abs

/**
 * A photo that zooms with two fingers (1x to 3x), and at 1x is dragged by one finger: a drag
 * down past a fifth of its height exits (back to the thumbnail), a shorter one springs back.
 */
class MariPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface OnViewFingerUpListener {
        fun onViewFingerUp()
    }

    interface ExitListener {
        fun exit()
    }

    /** Sets how opaque the photo is while it is dragged. */
    inner class Attacher {
        fun setBackgroundAlpha(alpha: Float) {
            this@MariPhotoView.alpha = alpha
        }
    }

    val attacher = Attacher()
    /**
     * Target width and height for exit(), divided by the view's size to get the end scale.
     */
    var imgSize = intArrayOf(0, 0)
    /**
     * Point that exit() moves the view to: translation is this minus half the view's size, plus
     * the current scroll.
     */
    private var exitLocation = intArrayOf(0, 0)
    private var container: View? = null
    private var fingerUpListener: OnViewFingerUpListener? = null
    private var exitListener: ExitListener? = null
    private var dragListener: DragListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var dragged = false

    /** Zoom factor, animatable as "scale". */
    var scale: Float
        get() = scaleX
        set(value) {
            scaleX = value
            scaleY = value
        }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 2.8 and factor 1.2 gives 3.36, held at 3.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
            return true
        }
    })

    fun setExitLocation(location: IntArray) {
        exitLocation = location
    }

    fun setRootView(view: View) {
        container = view
    }

    fun setOnViewFingerUpListener(listener: OnViewFingerUpListener) {
        fingerUpListener = listener
    }

    fun setExitListener(listener: ExitListener) {
        exitListener = listener
    }

    fun setOnViewDragListener(listener: DragListener) {
        dragListener = listener
    }

    /** Shrinks back onto the thumbnail, then tells the exit listener. */
    fun exit() {
        // Before layout the size is 0; 1 avoids dividing by zero.
        val w = if (width > 0) width.toFloat() else 1f
        val h = if (height > 0) height.toFloat() else 1f
        animate().scaleX(imgSize[0] / w).scaleY(imgSize[1] / h)
            .translationX(exitLocation[0] - w / 2 + scrollX).translationY(exitLocation[1] - h / 2 + scrollY)
            .setDuration(250).withEndAction { exitListener?.exit() }.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event, including those a drag then consumes.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                dragged = false
            }
            // Only one finger at no zoom drags; while zoomed, moves fall through to the default
            // handling.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && scale <= 1f) {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                // Moves start a drag only past 8 px in either axis; after that every move counts.
                // lastX and lastY are reset each time, so dx and dy are deltas since the last
                // move.
                if (dragged || abs(dy) > 8 || abs(dx) > 8) {
                    dragged = true
                    cancelLongPress()
                    dragListener?.onDrag(dx, dy)
                    lastX = event.rawX
                    lastY = event.rawY
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged) {
                dragged = false
                // Exits once the content is scrolled up by more than a fifth of the height.
                // Example: height 1000, scrollY -250 exits; -150 springs back.
                if (-scrollY > height / 5) {
                    exit()
                } else {
                    scrollTo(0, 0)
                    alpha = 1f
                    // Undoes the drag's fading: 255 is fully opaque.
                    container?.background?.alpha = 255
                    fingerUpListener?.onViewFingerUp()
                }
                return true
            }
        }
        // Reports multi-finger events as handled, so the pinch keeps receiving them.
        return super.onTouchEvent(event) || event.pointerCount > 1
    }
}
