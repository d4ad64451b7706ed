/*
 * One currency code with its float value, defaulting to an empty code and 1.
 */
package com.dralalin.libmaribase.data.model

class ScaleItem(
    var currency: String? = "",
    var value: Float = 1f
)
