/*
 * Wrapper holding a nullable list of denominations.
 */
package com.dralalin.modulemaripay.data.model

class MariCommodities {
    var commodities: MutableList<MariCommoditie>? = null
}
