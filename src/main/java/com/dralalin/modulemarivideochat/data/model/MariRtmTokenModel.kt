package com.dralalin.modulemarivideochat.data.model

/**
 * A token of the call signalling service (GET base/token/rtm).
 */
class MariRtmTokenModel {
    var token: String = ""
}
