/*
 * Mutable holder for a single integer area code, defaulting to zero.
 */
package com.dralalin.modulemarimain.data.model

data class MariAreaCode(var areaCode: Int = 0)
