/*
 * As a Cancelable, this is available only while ActivityStack reports MariPayWebActivity open,
 * matched by its simple class name.
 */
package app.web

import app.base.ActivityStack
import app.dialog.callback.Cancelable
import com.dralalin.modulemariweb.ui.MariPayWebActivity

class WebActivityChecker : Cancelable {
    override fun isAvailable(): Boolean {
        return ActivityStack.getInstance()
            .isActivityOpen(MariPayWebActivity::class.java.simpleName)
    }
}
