package ui.touch

import android.view.View

/**
 * Implemented by callers to accept or reject individual views.
 */
interface ViewFilter {
    /**
     * Decides whether the given view is accepted.
     * @param v view to be determined if we should accept
     * @return true if the view is valid, false otherwise
     */
    fun accept(v: View): Boolean
}
