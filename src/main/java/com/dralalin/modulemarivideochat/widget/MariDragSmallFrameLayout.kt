/*
 * Lets a FrameLayout be dragged by a finger while it stays inside its parent's bounds, and on
 * release snaps it with a 500 ms animation to the nearer left or right edge. The mari_isAttach and
 * mari_isDrag attributes, both true by default, switch snapping and dragging. ACTION_DOWN records
 * the press point and the parent's size and window top. ACTION_MOVE and ACTION_UP then read these
 * values, and a release within 5 px of the press counts as a click.
 */
package com.dralalin.modulemarivideochat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.FrameLayout
import app.module.videochat.R

class MariDragSmallFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Raw coordinates of the last accepted move, used for the move deltas and for choosing the
     * snap edge.
     */
    var lastTouchX = 0f
    var lastTouchY = 0f
    /**
     * Where the press began, compared on release to tell a tap from a drag.
     */
    var downX = 0f
    var downY = 0f

    var parentWidth = 0
    var parentHeight = 0
    var parentTop = 0
    var attachToEdge = true
    var draggable = true

    init {
        parseAttributes(context, attributeSet)
    }

    fun parseAttributes(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Mari_DragSmallFrameLayout)
            attachToEdge = typedArray.getBoolean(R.styleable.Mari_DragSmallFrameLayout_mari_isAttach, true)
            draggable = typedArray.getBoolean(R.styleable.Mari_DragSmallFrameLayout_mari_isDrag, true)
            typedArray.recycle()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && draggable) {
            val rawX = event.rawX
            val rawY = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = rawX
                    lastTouchY = rawY
                    downX = rawX
                    downY = rawY
                    if (parent is ViewGroup) {
                        val viewGroup = parent as ViewGroup
                        val location = IntArray(2)
                        viewGroup.getLocationInWindow(location)
                        parentWidth = viewGroup.measuredWidth
                        parentHeight = viewGroup.measuredHeight
                        parentTop = location[1].toInt()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // a release close to the press point counts as a tap
                    if (Math.abs(rawX - downX) < 5.0f && Math.abs(rawY - downY) < 5.0f) {
                        performClick()
                    }
                    // snap to the nearer horizontal edge of the parent
                    if (this.attachToEdge) {
                        // The edge follows the finger's last accepted X, not the view's centre: in
                        // a parent 1080 wide, 500 snaps to x 0 and 600 snaps to 1080 minus the
                        // view width.
                        if (this.lastTouchX <= ((this.parentWidth / 2).toFloat())) {
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500).x(0.0f).start()
                        } else {
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500).x(this.parentWidth.toFloat() - width.toFloat()).start()
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves with the finger outside the parent's rectangle are ignored and
                    // lastTouch keeps its old value, so the next move inside applies the whole
                    // distance from there.
                    if (rawX >= 0.0f && rawX <= this.parentWidth.toFloat() && rawY >= this.parentTop.toFloat() && rawY <= this.parentTop.toFloat() + this.parentHeight.toFloat()) {
                        val deltaY = rawY - this.lastTouchY
                        val deltaX = rawX - this.lastTouchX
                        val x = x + deltaX
                        val y = y + deltaY
                        // These locals shadow width and height and hold the largest allowed x and
                        // y.
                        val width = this.parentWidth.toFloat() - width.toFloat()
                        val height = this.parentHeight.toFloat() - height.toFloat()
                        // keep the view inside the parent's bounds
                        if (x < 0.0f) {
                            this.setX(0.0f)
                        } else if (x > width) {
                            this.setX(width)
                        } else {
                            this.setX(x)
                        }
                        if (y < 0.0f) {
                            this.setY(0.0f)
                        } else if (y > height) {
                            this.setY(height)
                        } else {
                            this.setY(y)
                        }
                        this.lastTouchX = event.rawX
                        this.lastTouchY = event.rawY
                    }
                }
            }
        }
        if (!draggable) {
            return super.onTouchEvent(event)
        }
        // With dragging on, every event is consumed, so the move and up events keep arriving after
        // the down.
        return draggable
    }
}
