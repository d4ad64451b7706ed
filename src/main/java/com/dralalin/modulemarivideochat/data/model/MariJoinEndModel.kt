/*
 * Serializable totals for video and gift, with a call time string defaulting to 00:00:00.
 */
package com.dralalin.modulemarivideochat.data.model

import java.io.Serializable

class MariJoinEndModel : Serializable {
    var video: Long = 0
    var gift: Long = 0
    var callTime = "00:00:00"
    /**
     * The output is labelled JoinEndBean rather than with the class name.
     */
    override fun toString(): String {
        return "JoinEndBean(video=$video, gift=$gift ,callTime=$callTime)"
    }
}
