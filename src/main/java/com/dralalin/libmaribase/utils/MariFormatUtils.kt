/*
 * Top-level helpers that turn epoch milliseconds or second counts into display text, build a
 * timestamped upload file name, and read today's date as a number.
 */
package com.dralalin.libmaribase.utils

import androidx.annotation.Keep
import app.util.store.KvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds a new SimpleDateFormat on each call, using the default locale and time zone.
 */
fun formatDate(dataformat: String, timeMillis: Long): String {
    return SimpleDateFormat(dataformat, Locale.getDefault()).format(Date(timeMillis))
}

/**
 * 格式化日期为 yyyy/MM/dd
 */
fun formatYmdDate(timeMillis: Long): String {
    return formatDate("yyyy/MM/dd", timeMillis)
}

/**
 * 将秒格式化为00:00:00
 */
fun formatHms(time: Long): String {
    // Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
    val hour = time / 3600
    var strHour = if (hour == 0L) "00" else if (hour <= 9) "0$hour" else "" + hour
    strHour += ":" + formatMinSec(time)
    return strHour
}

/**
 * 将秒格式化为00:00
 */
fun formatMinSec(time: Long): String {
    val minute = time / 60 % 60
    val second = time % 60
    var strMin = if (minute.toInt() == 0) "00" else if (minute <= 9) "0$minute" else "" + minute
    strMin += ":" + if (second.toInt() == 0) "00" else if (second <= 9) "0$second" else "" + second
    return strMin
}

fun buildUploadFileName(name: String, original: String): String {
    val sb = StringBuilder()
    // Joins the int stored under "my_user_id", the current millis and name, then adds original
    // from its last dot: "a.jpg" adds ".jpg", and no dot adds nothing.
    sb.append(KvStore.getInt("my_user_id").toString()).append("_").append(System.currentTimeMillis())
        .append("_")
        .append(name)
        .append(if (original.lastIndexOf(".") >= 0) original.substring(original.lastIndexOf(".")) else "")
    return sb.toString()
}
@Keep
fun getNowDay(): Long {
    // Parses the yyyyMMdd text as an eight-digit Long and returns 0 if parsing fails.
    val str = formatDate("yyyyMMdd", System.currentTimeMillis())
    var day: Long = 0
    day = try {
        str.toLong()
    } catch (e: NumberFormatException) {
        0
    }
    return day
}
