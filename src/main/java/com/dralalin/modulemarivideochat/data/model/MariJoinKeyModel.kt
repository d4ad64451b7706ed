/*
 * Serializable join data: a nullable key, a Long deposit, two Int sustain values and an expiry
 * string.
 */
package com.dralalin.modulemarivideochat.data.model

import java.io.Serializable

class MariJoinKeyModel : Serializable {
    var key: String? = null
    var deposit: Long = 0
    var sustain = 0
    var peerSustain = 0
    var expireAt = ""
    /**
     * A null key prints as null, and expireAt is wrapped in single quotes.
     */
    override fun toString(): String {
        return "JoinKey(key=$key, deposit=$deposit, sustain=$sustain, peerSustain=$peerSustain, expireAt='$expireAt')"
    }
}
