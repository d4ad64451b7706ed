package com.dralalin.modulemaripay.data.model

import f.s.a.d.a

/**
 * Passes the payment's name and commodities to the base class a.
 */
data class MariExpandablePayment(val payment: MariPayMentModel) :
    a<MariCommoditie>(payment.paymentName, payment.commodities)
