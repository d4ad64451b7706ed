/*
 * Serializable balance: diamonds remaining and total inpour, both starting at 0.
 */
package com.dralalin.libmaribase.data.model

import java.io.Serializable

class MariBalances : Serializable {
    var remainDiamonds: Long = 0
    var totalInpour: Long = 0
}
