/*
 * A ViewFilter whose accept returns true for every view.
 */
package com.dralalin.modulemarilogin.ui

import android.view.View
import ui.touch.ViewFilter

class ConsumeClickListener : ViewFilter {
    override fun accept(view: View): Boolean {
        return true
    }
}
