package com.dralalin.libmaribase.data.model

/**
 * Answer of a sent gift: its gift log id and the balance left.
 */
class MariSendGiftResult {
    var uid: Int = 0
    var deposit: Long = 0
}
