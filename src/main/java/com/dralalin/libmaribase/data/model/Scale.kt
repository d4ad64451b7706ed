/*
 * Pairs two optional lists of scale items, each with its own default factor of 1.
 */
package com.dralalin.libmaribase.data.model

class Scale(
    var fbList: List<ScaleItem>? = null,
    var fbdefault: Float = 1f,
    var afList: List<ScaleItem>? = null,
    var afdefault: Float = 1f
)
