/*
 * Holds one purchasable item and derives two display strings from its fields: days and
 * singlePrice.
 */
package com.dralalin.modulemaripay.data.model

import app.pay.pricing.MariBigDecimalUtil
import java.text.NumberFormat
import java.util.Locale

/**
 *
 * @param cid 商品id
 * @param name 商品名称
 * @param price 商品价格
 * @param level vip等级
 * @param icon vip图标
 * @param discount 打折
 * @param value 值
 * @param day 天数
 */
class MariSubCommoditie {
    var cid: String? = null

    var name: String? = null

    /**
     * Kept in hundredths of the currency unit; for IDR, singlePrice uses integer division and
     * locale grouping, so 12345 prints as IDR123, and other currencies go through
     * MariBigDecimalUtil.divide2(price, 100.0).
     */
    var price: Long = 0

    var level: String? = null

    var icon: String? = null

    var discount: String? = null

    var value: String? = null

    var day: Int = 0

    /**
     * Also used as the prefix of singlePrice; only "IDR" selects whole-number formatting.
     */
    var currency: String? = null

    var most: Boolean = false

    /**
     * The getter never reads the stored value; a day of 0 or less reads as "1", and 30 reads as
     * "30".
     */
    var days: String = ""
        get() = if (day <= 0)
            "1"
        else
            day.toString()

    /**
     * @return 格式化单价
     */
    val singlePrice: String
        get() = "${if ("IDR" == currency) {
            val numberFormat = NumberFormat.getInstance(Locale.getDefault())
            currency + numberFormat.format(price / 100)
        } else currency + MariBigDecimalUtil.divide2(price.toDouble(), 100.0)}"

    override fun toString(): String {
        return "SubCommoditie(" +
                "cid=" + cid +
                ", name=" + name +
                ", price=" + price +
                ", level=" + level +
                ", icon=" + icon +
                ", discount=" + discount +
                ", value=" + value +
                ", most=" + most +
                ", day='" + day + '\''.toString() + ")"
    }
}
