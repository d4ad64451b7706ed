/*
 * Reports an information event with the string "1" whenever the observed LiveData changes,
 * ignoring its value.
 */
package home.popular

import androidx.lifecycle.Observer
import app.util2.EventTracker

object DetailsOpenedReporter: Observer<Int> {
    override fun onChanged(t: Int?) {
                    EventTracker.reportInformation("1")

    }
}
