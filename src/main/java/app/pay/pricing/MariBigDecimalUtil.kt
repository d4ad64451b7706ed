/*
 * Divides two numbers, given as doubles or as decimal strings, rounding half up to two places or
 * to a whole number.
 */
package app.pay.pricing

import java.math.BigDecimal

object MariBigDecimalUtil {
    /**
     * 两数相除，保留2位小数，四舍五入
     */
    fun divide2(dividend: Double, divisor: Double): BigDecimal {
        return BigDecimal(dividend).divide(BigDecimal(divisor), 2, BigDecimal.ROUND_HALF_UP)
    }

    fun divideStrings(v1: String, v2: String): BigDecimal {
        return BigDecimal(v1).divide(BigDecimal(v2), 2, BigDecimal.ROUND_HALF_UP)
    }

    fun divideWhole(v1: String, v2: String): BigDecimal {
        // Rounds to zero places, so "10" over "4" gives 2.5, which rounds to 3.
        return BigDecimal(v1).divide(BigDecimal(v2), 0, BigDecimal.ROUND_HALF_UP)
    }
}
