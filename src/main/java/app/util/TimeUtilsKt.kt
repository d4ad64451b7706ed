/*
 * Converts epoch-millisecond timestamps into whole 365-day years elapsed, ignoring leap days, and
 * into date strings formatted by DateUtils.
 */
package app.util

import app.util2.DateUtils

// 31536000000 ms = 365 days
internal fun Long.yearsSince() =
  ((System.currentTimeMillis() - this) / 31536000000L).toInt()

internal fun Long.formatDate() = DateUtils.instance.run { formatTime(this@formatDate, dateFormat) }
