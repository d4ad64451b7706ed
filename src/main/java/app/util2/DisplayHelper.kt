/*
 * Formats a millisecond timestamp as "yyyy/MM/dd HH:mm" in the default time zone, and returns one
 * fixed VIP header drawable for every level.
 */
package app.util2

import app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * UI显示工具
 */
object DisplayHelper {

    val instance get() = this

    fun formatDate(timestamp: Long): String {
        // Locale.US keeps the digits ASCII; e.g. 0 in a UTC zone gives 1970/01/01 00:00.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
        return format.format(Date(timestamp))
    }

    /**
     * 获取VIP头部背景图资源（与等级无关）
     */
    fun getVipHeaderRes(vipLevel: Int): Int {
        return R.drawable.mari_vip_header
    }
}
