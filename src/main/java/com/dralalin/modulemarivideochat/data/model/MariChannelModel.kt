package com.dralalin.modulemarivideochat.data.model

import java.io.Serializable

/**
 * The channel of a call the server opened (POST call/video).
 */
class MariChannelModel : Serializable {
    var channel: String = ""
}
