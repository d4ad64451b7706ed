package app.util2

import android.app.Activity
import android.view.View

/**
 * Screens that draw under a transparent status bar: the bar is made transparent and the view at
 * the top is moved below it.
 */
object StatusBarHelper {

    fun setupStatusBar(activity: Activity) {
        activity.setStatusTransparent()
    }

    fun applyStyle(activity: Activity) {
        activity.setStatusTransparent()
    }

    /** Pads [view] at the top by the status bar's height. */
    fun adjustView(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + activity.statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    fun setupToolbar(activity: Activity, toolbar: View) {
        adjustView(activity, toolbar)
    }
}
