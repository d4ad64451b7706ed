package app.util

import java.math.BigDecimal

/**
 * Rounds half-up to scale decimal places by way of a BigDecimal built from the Double value, then
 * converts the result back to Float.
 */
internal fun Float.roundFloat(scale: Int): Float =
  BigDecimal(toDouble()).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()
