/*
 * Shows a rating dialog built from mari_dialog_rating_layout with three buttons, each bound to its
 * own ViewFilter listener. Only the rate button does anything visible: a toast on whichever
 * activity ActivityStack reports as current.
 */
package app.util2

import android.app.Activity
import android.view.View
import app.R
import app.base.ActivityStack
import app.dialog.CommonDialog
import app.util.ToastHelper
import ui.touch.ViewFilter

object RatingPrompt {

    fun showRatingDialog(it: Activity) {
        CommonDialog.LayoutBuilder(it)
            .setLayoutRes(R.layout.mari_dialog_rating_layout)
            .setClickListener(R.id.btn_rate, RateClickListener())
            .setClickListener(R.id.btn_dislike, DislikeClickListener())
            .setClickListener(R.id.btn_later, LaterClickListener())
            .show2()
    }

    class RateClickListener: ViewFilter {
        override fun accept(view: View): Boolean {
            // If ActivityStack has no current activity, no toast is shown, and true is returned
            // either way.
            ActivityStack.instance.currentActivity()?.let { current ->
                ToastHelper.showRes(
                    current,
                    R.string.mari_base_rating_prompt
                )
            }
            return true
        }
    }

    class DislikeClickListener: ViewFilter {
        override fun accept(view: View): Boolean {
            // Takes no action; this listener and LaterClickListener only return true.
            return true
        }
    }

    class LaterClickListener: ViewFilter {
        override fun accept(view: View): Boolean {
            return true
        }
    }
}
