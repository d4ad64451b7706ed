/*
 * ObjectBox entity for a pending order; since id is the @Id key, its default 0 lets ObjectBox
 * assign a new id when stored.
 */
package com.dralalin.modulemaripay.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class CBPendingOrderBean(
    @Id
    var id: Long = 0,
    var oid: Long = 0,
    var creationTime: Long = 0,
    var type: Int = 0,
    var productId: String? = null,
    var amount1: Long = 0,
    var currency: String? = null,
    var channelType: String = "",
)
