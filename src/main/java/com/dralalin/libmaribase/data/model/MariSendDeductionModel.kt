package com.dralalin.libmaribase.data.model

/**
 * Answer of a paid message: the balance left after the deduction.
 */
class MariSendDeductionModel {
    var deposit: Long = 0
}
