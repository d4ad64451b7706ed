/*
 * Static helpers that hide the soft keyboard after a touch outside an EditText.
 * hideIfTouchedOutside tests the touch with isTouchOutsideEditText. If the touch is outside, it
 * goes through hideKeyboard to hideKeyboardFromWindow, which asks the InputMethodManager to hide
 * input for the view's window token.
 */
package ui.keyboard

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {
    companion object {
        fun hideIfTouchedOutside(view: View?, motionEvent: MotionEvent) {
            if (view != null && isTouchOutsideEditText(view, motionEvent)) {
                hideKeyboard(view)
            }
        }

        fun getInputMethodManager(context: Context?): InputMethodManager {
            return context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        fun hideKeyboardFromWindow(context: Context, view: View?) {
            if (view != null) {
                val windowToken: IBinder? = view.windowToken
                // A view that is not attached to a window has no token, so the hide request is
                // skipped.
                if (windowToken != null) {
                    // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED on screen.
                    getInputMethodManager(context).hideSoftInputFromWindow(
                            windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }

        fun hideKeyboard(view: View) {
            hideKeyboardFromWindow(view.context, view)
        }

        // True only for an ACTION_DOWN on an EditText that falls outside the view's window bounds.
        fun isTouchOutsideEditText(view: View, event: MotionEvent): Boolean {
            if (event.action != MotionEvent.ACTION_DOWN) {
                return false
            }
            if (view !is EditText) {
                return false
            }
            val x = event.x
            val y = event.y
            val location = intArrayOf(0, 0)
            // Fills location with the view's top-left corner in window coordinates.
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = view.height + top
            val right = view.width + left
            // The right and bottom edges are exclusive. For a view at (10, 50) sized 100x40, the
            // inside range is x 10 to 109 and y 50 to 89, so a touch at (120, 60) gives true.
            return !(x >= left && x < right
                    && y >= top && y < bottom)
        }
    }
}
