/*
 * Reports a video-call event with the string "2" whenever the observed LiveData changes, ignoring
 * its value.
 */
package home.popular

import androidx.lifecycle.Observer
import app.util2.EventTracker

object CallTappedReporter: Observer<Int> {
    override fun onChanged(t: Int?) {
                    EventTracker.reportVideoCall("2")

    }
}
