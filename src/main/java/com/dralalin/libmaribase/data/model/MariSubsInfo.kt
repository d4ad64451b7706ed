package com.dralalin.libmaribase.data.model

import java.io.Serializable

/**
 * A subscription is valid until its end date.
 */
class MariSubsInfo : Serializable {
    var level: Int = 0
    var endDate: Long = 0

    val isValid: Boolean
        get() = endDate > System.currentTimeMillis()

    @JvmName("checkValid")
    fun isValid() = isValid
}
