package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Rect

/**
 * Screen height and the soft keyboard's state, read from the window's visible frame.
 */
object ScreenUtils {

    interface KeyboardStateListener {
        fun onKeyboardStateChanged(isShown: Boolean?, height: Int)
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** Tells [listener] each time the keyboard shows or hides; it counts as shown above a quarter of the screen. */
    @JvmStatic
    fun observeKeyboardState(activity: Activity, listener: KeyboardStateListener) {
        val decor = activity.window.decorView
        var shown = false
        decor.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decor.getWindowVisibleDisplayFrame(frame)
            val height = getScreenHeight(activity) - frame.bottom
            val nowShown = height > getScreenHeight(activity) / 4
            if (nowShown != shown) {
                shown = nowShown
                listener.onKeyboardStateChanged(nowShown, height)
            }
        }
    }
}
