package com.dralalin.modulemaripay.data.model

import app.widget.expandable.model.ExpandableGroup

/**
 * Passes the payment's name and commodities to the base class ExpandableGroup.
 */
data class MariExpandablePayment(val payment: MariPayMentModel) :
    ExpandableGroup<MariCommoditie>(payment.paymentName, payment.commodities)
