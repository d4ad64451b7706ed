/*
 * Context and Activity extensions for the status bar: one reads the system status bar height in
 * pixels, the other lets content draw under a transparent bar.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

val <T : Context> T.statusBarHeight: Int
    get() {
        val resources: Resources = this.resources
        // The framework dimen is looked up by name, and the height stays 0 when the platform has
        // no such resource.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

fun <T : Activity>T.setStatusTransparent():Boolean{
    this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    val version = Build.VERSION.SDK_INT

    // On API 21 and above the layout extends under the bar and the bar is painted transparent. API
    // 19 and 20 can only make it translucent. Older versions return false, with only FULLSCREEN
    // cleared.
    if(version >=Build.VERSION_CODES.LOLLIPOP){
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = this.window.decorView
        val option :Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = Color.TRANSPARENT
    }else if(version >=Build.VERSION_CODES.KITKAT){
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }else{
        return  false
    }
    return  true
}
