/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package app.login.view

import android.view.View
import app.dialog.InflatedDialog

class DismissClickListener(private val loginDialog: InflatedDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        loginDialog.dismiss()
    }
}
