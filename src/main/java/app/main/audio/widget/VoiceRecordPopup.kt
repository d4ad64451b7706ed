/*
 * Keeps one wrap-content text popup centred over the anchor and rewrites its single TextView for
 * each recording state. setTime stores the seconds, so later showRecording calls, including the
 * one in show, repeat the last time.
 */
package app.main.audio.widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.main.message.R

/** The popup over the chat while a voice note is recorded: time, volume and the cancel hint. */
class VoiceRecordPopup(private val activity: Activity) {
    private val text = TextView(activity)
    private val popup = PopupWindow(text, -2, -2)
    private var time = 0

    fun show(anchor: View) {
        showRecording()
        if (!popup.isShowing) popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() = popup.dismiss()

    fun setVolume(volume: Int) {
        // Maps 0 to 32767 onto alpha 0.5 to 1.0, so 16383 gives about 0.75. Larger values are
        // capped at 32767.
        text.alpha = 0.5f + minOf(volume, 32767) / 65534f
    }

    fun showRecording() {
        text.text = activity.getString(R.string.mari_community_chat_list_remove_above_cancel_send) + " " + time + "\""
    }

    fun showCancelHint() = text.setText(R.string.mari_community_chat_list_loosen_cancel_send)

    fun setTime(seconds: Int) {
        time = seconds
        showRecording()
    }

    fun showTooShort() = text.setText(R.string.mari_community_chat_list_rec_voice_short)
}
