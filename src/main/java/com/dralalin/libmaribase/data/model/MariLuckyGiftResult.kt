package com.dralalin.libmaribase.data.model

/**
 * Answer of a lucky gift: its gift log id, the award and the balance left.
 */
class MariLuckyGiftResult {
    var giftlogid: Int = 0
    var awardmult: Int = 0
    var awardDiamonds: Int = 0
    var remainDiamonds: Int = 0
}
