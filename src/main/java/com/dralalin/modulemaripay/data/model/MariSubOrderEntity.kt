/*
 * Order submission result: order id, payment info and total fee.
 */
package com.dralalin.modulemaripay.data.model

/**
 * 提交订单实体
 */
class MariSubOrderEntity {
    var oid: Long = 0

    var payInfo: MariPayInfoBean? = null

    var totalFee = 0
}
