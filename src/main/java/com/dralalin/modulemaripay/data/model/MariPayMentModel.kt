/*
 * Describes one payment option, its channel and its list of MariCommoditie items, as mutable
 * fields with defaults.
 */
package com.dralalin.modulemaripay.data.model

class MariPayMentModel {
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
     * 是否走外链打开
     */
    var outside: Int = -1

    /**
     * 商品
     */
    var commodities: List<MariCommoditie>? = null
    /**
     * Prints every field except outside, so two models differing only in that flag give the same
     * text.
     */
    override fun toString(): String {
        return "PayMentModel{" +
                "paymentName='" + paymentName + '\'' +
                ", payIconPath='" + payIconPath + '\'' +
                ", payType=" + payType +
                ", channelType=" + channelType +
                ", commodities=" + commodities +
                '}'
    }
}
