/*
 * Wraps a list of MariMedia items, which stays null when no media was set.
 */
package com.dralalin.modulemaridetails.data.model

import com.dralalin.libmaribase.data.model.MariMedia

class MariMediaResult {
    var media: List<MariMedia>? = null
}
