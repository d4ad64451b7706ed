/*
 * A Dialog that, when created, inflates layoutRes, makes it the content view, and passes the view
 * and itself to loginListener for binding.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.dialog.R.style as DialogResources

class InflatedDialog(
    val layoutRes: Int,
    val loginListener: ViewInflatedListener,
    val activity: Activity
) : Dialog(activity, DialogResources.dialog) {

    interface ViewInflatedListener {
        fun onViewInflated(view: View, dialog: InflatedDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, the root element's layout_ attributes are not applied.
        val view = LayoutInflater.from(activity).inflate(layoutRes, null)
        setContentView(view)
        loginListener.onViewInflated(view, this)
    }
}
