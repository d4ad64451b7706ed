/*
 * Builds CommonDialog message boxes from a context and a message string: a plain confirm box, a
 * hang-up prompt, and a hang-up-styled prompt whose confirm action the caller supplies. Confirm
 * actions are ViewFilter objects passed to setConfirmWithListener. ConfirmClickListener runs an
 * optional callback and then finishes every activity in ActivityStack except the current one, so
 * even showMessage, which passes no callback, clears the back stack on confirm.
 */
package f.n.u.dialog

import android.content.Context
import android.view.View
import app.base.ActivityStack
import app.dialog.CommonDialog
import ui.touch.ViewFilter
import mari.video.databinding.R

object DialogHelper {
    interface ConfirmCallback {
        fun onConfirm()
    }

    fun showMessage(context: Context, msg: String) {
        // A null callback still finishes every other activity when confirm is tapped.
        showConfirmDialog(context, msg, null)
    }

    /**
     * On confirm, toUserId and roomId are handed to function. A null function gives the confirm
     * button no action of its own.
     */
    fun showHangUpDialog(
        context: Context,
        msg: String,
        toUserId: Int,
        roomId: Int,
        function: ((Int, Int) -> Unit)?,

        ) {
        CommonDialog.CommonBuilder(context)
            .setContent(msg)
            .setCancelText(context.getString(R.string.mari_base_cancel))
            .setTextColor(context.resources.getColor(R.color.mari_color_text_main))
            .setConfirmWithListener(context.getString(R.string.mari_video_Hang_up), HangUpClickListener(function, toUserId, roomId))
            .show2()
    }

    /**
     * Uses the same layout and hang-up label as showHangUpDialog, but the caller supplies the
     * confirm ViewFilter directly.
     */
    fun showDialogWithClickListener(
        context: Context,
        msg: String,
        onClick: ViewFilter
    ) {
        CommonDialog.CommonBuilder(context)
            .setContent(msg)
            .setCancelText(context.getString(R.string.mari_base_cancel))
            .setTextColor(context.resources.getColor(R.color.mari_color_text_main))
            .setConfirmWithListener(context.getString(R.string.mari_video_Hang_up), onClick)
            .show2()
    }
    /**
     * No cancel text is set here. Back-key and outside-touch cancelling are switched off through
     * setCancelable2 and setCanceledOnTouchOutside2.
     */
    fun showConfirmDialog(context: Context, msg: String, callback: ConfirmCallback?) {
        CommonDialog.CommonBuilder(context)
            .setContent(msg)
            .setTextColor(context.resources.getColor(R.color.mari_color_text_main))
            .setConfirmWithListener(context.getString(R.string.mari_base_confirm), ConfirmClickListener(callback))
            .apply { setCancelable2(false); setCanceledOnTouchOutside2(false) }
            .show2()

    }

    /**
     * Holds the ids captured when the dialog was built and passes them to function when confirm is
     * tapped.
     */
    class HangUpClickListener(
        private val function: ((Int, Int) -> Unit)?,
        private val toUserId: Int,
        private val roomId: Int
    ) : ViewFilter{
        override fun accept(v: View): Boolean {
            function?.invoke(toUserId, roomId)
            return true
        }
    }

    class ConfirmClickListener(private val callback: ConfirmCallback?) :
        ViewFilter {
        override fun accept(v: View): Boolean {
            callback?.onConfirm()
            // Runs after the callback. If ActivityStack reports no current activity, nothing is
            // finished.
            ActivityStack.getInstance().currentActivity()
                ?.let { ActivityStack.getInstance().finishAllExcept(it) }
            return true
        }

    }
}
