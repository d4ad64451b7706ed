/*
 * Turns AppBarLayout offset callbacks into three states and reports each change once to the
 * subclass. An offset of 0 means expanded, an offset whose magnitude reaches the total scroll
 * range means collapsed, and anything between means idle.
 */
package app.ui.appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {
    var state = ScrollState.IDLE // AppBarLayout的展开状态

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // onStateChanged runs before state is reassigned, so inside the callback state still holds
        // the old value. For example, offset -300 with a range of 300 gives COLLAPSED.
        state = if (verticalOffset == 0) {
            if (state != ScrollState.EXPANDED) {
                onStateChanged(appBarLayout, ScrollState.EXPANDED)
            }
            ScrollState.EXPANDED
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (state != ScrollState.COLLAPSED) {
                onStateChanged(appBarLayout, ScrollState.COLLAPSED)
            }
            ScrollState.COLLAPSED
        } else {
            if (state != ScrollState.IDLE) {
                onStateChanged(appBarLayout, ScrollState.IDLE)
            }
            ScrollState.IDLE
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, newState: ScrollState?)

    enum class ScrollState {
        EXPANDED, COLLAPSED, IDLE
    }
}
