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

    fun fitToolbar(activity: Activity, toolbar: View) = adjustView(activity, toolbar)

    fun applyToolbarPadding(activity: Activity, toolbar: View) = adjustView(activity, toolbar)

    fun applyStatusBar(activity: Activity) = setupStatusBar(activity)

    fun setTranslucentStatusBar(activity: Activity) = setupStatusBar(activity)

    fun setupToolbarStatusBar(activity: Activity, toolbar: View) {
        activity.setStatusTransparent()
        adjustView(activity, toolbar)
    }

    fun setTransparent(activity: Activity) = activity.setStatusTransparent()

    fun setTitleBar(activity: Activity, titleBar: View) = setupToolbarStatusBar(activity, titleBar)

    fun setTransparentStatusBar(activity: Activity) = activity.setStatusTransparent()

    fun setLightStatusBar(activity: Activity) = setStatusBarLight(activity)

    fun setDarkStatusBar(activity: Activity) = setStatusBarDark(activity)

    /** Dark status bar icons, for a light page. */
    fun setStatusBarLight(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light status bar icons, for a dark page. */
    fun setStatusBarDark(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
