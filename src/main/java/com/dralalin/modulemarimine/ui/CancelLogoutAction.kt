/*
 * Dialog listener for the cancel button: accepts the tap and does nothing else.
 */
package com.dralalin.modulemarimine.ui

import android.view.View
import ui.touch.ViewFilter

class CancelLogoutAction : ViewFilter{
    override fun accept(view: View): Boolean {
        return true
    }
}
