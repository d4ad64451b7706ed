/*
 * Inflates the given layout when the dialog is created and sets it as the content. It then hands
 * the view and the dialog to InflateCallback so the caller can bind views, which happens during
 * onCreate, on the first show() or create().
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.dialog.R

class LayoutDialog(
    private val layoutRes: Int,
    private val context: Context,
    private val callback: InflateCallback,
    private val activity: Activity
) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(layoutRes, null)
        setContentView(contentView)
        callback.onInflated(contentView, this)
    }

    interface InflateCallback {
        fun onInflated(contentView: View, dialog: LayoutDialog)
    }
}
