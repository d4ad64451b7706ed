/*
 * Holds a single token string, null until one is assigned.
 */
package com.dralalin.libmaribase.data.model

class MariRCToken {
    var token: String? = null
}
