/*
 * Turns millisecond timestamps into calendar strings, minute:second durations and relative
 * "minutes/hours/days ago" labels whose text comes from the app's string resources. Each formatter
 * is a new SimpleDateFormat with Locale.US in the device's default time zone. The same-year check
 * formats both times with the year pattern and compares the two strings.
 */
package app.util2

import app.R
import com.dralalin.libmaribase.base.MariBaseApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期时间处理工具类
 *
 * 功能：
 * - 提供各种日期时间格式化方法
 * - 支持时间差计算和转换
 * - 提供多语言时间显示支持
 * - 支持相对时间显示（如：几分钟前、几小时前等）
 *
 */
object DateUtils {

    val instance get() = this

    var dateFormat = "yyyy-MM-dd"
        private set
    private var yearFormat = "yyyy"

    /**
     * 格式化日期
     *
     * @param time 毫秒时间戳
     * @return 今年的时间为 MM/dd HH:mm，否则为 yyyy/MM/dd HH:mm
     */
    fun formatDateTime(time: Long): String {
        val format = if (isSameYear(time)) "MM/dd HH:mm" else "yyyy/MM/dd HH:mm"
        // A new formatter is built on every call because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads.
        val formatter = SimpleDateFormat(format, Locale.US)
        return formatter.format(Date(time))
    }

    fun today(): Long {
        return toDays(now())
    }

    fun toDays(time: Long): Long {
        // Integer division by 86,400,000 counts whole days since the epoch in UTC, not local days;
        // for example, 90,000,000 ms gives 1.
        return time / (24 * 60 * 60 * 1000)
    }

    fun formatTimeAgo(time: Long): String {
        val mill = (now() - time)
        val seconds = mill / 1000
        val minutes = seconds / 60

        // Less than 60 seconds leaves minutes at 0 after integer division, so the method returns
        // an empty string.
        if (minutes == 0L) {
            // 一分钟内不显示
            return ""
        }

        if (minutes < 60) {
            return MariBaseApp.getInstance().getString(
                R.string.mari_base_minutes_ago,
                minutes
            )
        }

        val hours = minutes / 60
        return if (hours >= 24) {
            var days = hours / 24
            // Exactly 7 days still uses the days label, and only 8 or more days switch to the
            // absolute date; for example, 200 hours gives days = 8 and a formatted date, while 150
            // minutes gives hours = 2.
            if (days > 7) {
                formatDateTime(time)
            } else {
                MariBaseApp.getInstance().getString(
                    R.string.mari_base_days_ago, days
                )
            }
        } else {
            MariBaseApp.getInstance().getString(
                R.string.mari_base_hours_ago, hours
            )
        }

    }

    /**
     * 根据格式化
     */
    fun formatTime(timestamp: Long, format: String?): String {
        val resultFormat = SimpleDateFormat(format, Locale.US)
        // format(Object) accepts the Long as a Number of epoch milliseconds.
        return resultFormat.format(timestamp)
    }

    /**
     * 时间格式化： 00:00【分：秒】
     */
    fun formatDuration(duration: Int) = formatDuration(duration.toLong())

    fun formatDuration(duration: Long): String {
        // Minutes wrap at 60, so whole hours are dropped; for example, 3725 seconds gives minute 2
        // and second 5, which prints as "02:05".
        val minute = (duration / 60) % 60
        val second = duration % 60
        val time = ((if (minute == 0L) "00" else if (minute <= 9) "0$minute" else minute.toString() + "") + ":"
                + (if (second == 0L) "00" else if (second <= 9) "0$second" else second.toString() + ""))
        return time
    }

    /**
     * 获取今天时间
     */
    fun formatNow(): String {
        return formatTime(DateUtils.now(), "yyyy_MM_dd_HH_mm_ss")
    }

    fun now(): Long {
        return System.currentTimeMillis()
    }

    fun isSameFormat(time: Long, format: String?): Boolean {
        val day0 = formatTime(time, format)
        // The comparison works on formatted text, so the result depends on how fine the pattern is
        // and on the default time zone.
        val day1 = formatTime(System.currentTimeMillis(), format)
        return day0 == day1
    }

    fun isSameYear(time: Long): Boolean {
        return isSameFormat(time, yearFormat)
    }

}
