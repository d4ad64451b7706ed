/*
 * Serializable holder of a path and a country string, both defaulting to empty.
 */
package com.dralalin.modulemarivideochat.data.model

import java.io.Serializable

class MariAreaInfoModel : Serializable {
    var path: String = ""
    var country: String = ""
}
