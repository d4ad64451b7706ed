/*
 * Same shape as MariPayMentModel, but commodities hold MariSubCommoditie items, which format their
 * own prices; outside defaults to -1.
 */
package com.dralalin.modulemaripay.data.model

class MariSubPayMentModel {
    /**
     * 支付名称
     */
    var paymentName: String? = null

    /**
     * 支付Icon
     */
    var payIconPath: String? = null

    /**
     * 支付分类
     */
    var payType = 0

    /**
     * 渠道类型
     */
    var channelType = 0

    /**
     * 商品
     */
    var commodities: List<MariSubCommoditie>? = null

    /**
     * 是否走外链打开
     */
    var outside : Int = -1

    /**
     * Prints every field except outside; each '\''.toString() appends one quote character.
     */
    override fun toString(): String {
        return "PayMentModel{" +
                "paymentName='" + paymentName + '\''.toString() +
                ", payIconPath='" + payIconPath + '\''.toString() +
                ", payType=" + payType +
                ", channelType=" + channelType +
                ", commodities=" + commodities +
                '}'.toString()
    }

}
