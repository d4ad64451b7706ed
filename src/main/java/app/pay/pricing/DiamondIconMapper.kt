/*
 * Maps a diamond amount to one of five icon drawables using fixed thresholds.
 */
package app.pay.pricing

import app.databinding.DrawableResources

object DiamondIconMapper {

    @JvmField
    val instance = this

    fun iconForAmount(amount1: Int): Int {
        // A boundary value takes the earlier branch because `when` uses the first match: 140 gives
        // icon 1 and 141 gives icon 2, while negatives fall through to icon 5.
        return when {
            amount1 in 0..140 -> DrawableResources.mari_pay_icon_diamonds_1
            amount1 in 140..280 -> DrawableResources.mari_pay_icon_diamonds_2
            amount1 in 280..1600 -> DrawableResources.mari_pay_icon_diamonds_3
            amount1 in 1600..3300 -> DrawableResources.mari_pay_icon_diamonds_4
            else -> DrawableResources.mari_pay_icon_diamonds_5
        }
    }
}
