/*
 * Extends Info; each assignment to amount also copies the value into doubleHitEnd.
 */
package com.dralalin.libmarigift.data.model

class ItemInfo : Info() {
    var amount: Int? = 0
        set(amount) {
            field = amount
            doubleHitEnd = amount
        }

    var doubleHit: Int? = 1
    var doubleHitEnd: Int? = 0
    var gift: MariGiftModel? = null
}
