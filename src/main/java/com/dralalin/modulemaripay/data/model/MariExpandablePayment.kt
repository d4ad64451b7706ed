package com.dralalin.modulemaripay.data.model

import app.widget.expandable.model.ExpandableGroup as a

/**
 * Passes the payment's name and commodities to the base class a.
 */
data class MariExpandablePayment(val payment: MariPayMentModel) :
    a<MariCommoditie>(payment.paymentName, payment.commodities)
