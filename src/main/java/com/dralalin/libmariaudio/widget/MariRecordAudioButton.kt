/*
 * A custom image button that turns raw touches into press, drag-inside, drag-outside and release
 * events for a voice-recording callback. onTouchEvent reads each touch action and uses
 * isTouchOutside to choose between the two move callbacks. When no callback is set, these actions
 * are still consumed, but nothing is notified.
 */
package com.dralalin.libmariaudio.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class MariRecordAudioButton : AppCompatImageView {
    var callBack: VoiceButtonCallBack? = null

    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * A touch counts as outside when it is left of the view's left edge, right of its right edge,
     * or more than 40 pixels above its top edge (for example, top 500 and rawY 459). The area
     * below the view is never tested.
     */
    fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return event.rawX < location[0] || event.rawX > location[0] + view.width || event.rawY < (location[1] - 40)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> callBack?.onPressDown()
            MotionEvent.ACTION_MOVE -> if (isTouchOutside(
                    this,
                    event
                )
            ) callBack?.onMoveOutside() else callBack?.onMoveInside()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callBack?.onRelease()
            else -> return super.onTouchEvent(event)
        }
        // Returning true for ACTION_DOWN keeps the later MOVE, UP and CANCEL events of the same
        // gesture coming to this view.
        return true
    }

    fun setOnVoiceButtonCallBack(callBack: VoiceButtonCallBack?) {
        this.callBack = callBack
    }

    interface VoiceButtonCallBack {
        fun onPressDown()
        fun onMoveInside()
        fun onRelease()
        fun onMoveOutside()
    }
}
