/*
 * Keeps blocked user ids as one comma-separated string in KvStore; blockUser appends to it and
 * isBlocked searches it.
 */
package app.util2

import app.util.store.KvStore

object BlockedUsers {
    val instance get() = this

    fun blockUser(uid: Int) {
        val idList = KvStore.getString("sp_black_user_key", "")
        // Appends without checking for duplicates: "12,34" plus 56 becomes "12,34,56", and
        // blocking 34 again gives "12,34,56,34".
        val updatedList = if (idList.isNotEmpty()) {
            "$idList,$uid"
        } else {
            "$uid"
        }
        KvStore.putString("sp_black_user_key", updatedList)
    }

    fun isBlocked(uid: Int): Boolean {
        val blockedUserIds = KvStore.getString("sp_black_user_key", "")
        if (blockedUserIds.isNotEmpty()) {
            if (blockedUserIds.contains(",")) {
                // 如果存在逗号，则将字符串按逗号拆分为列表
                val idList = blockedUserIds.split(",")
                // Each id is compared as a whole token, so uid 3 does not match a stored "34".
                for (id in idList) {
                    if (id == uid.toString()) {
                        // 用户在黑名单中，返回true
                        return true
                    }
                }
            } else {
                // 如果不存在逗号，则直接比较字符串
                if (blockedUserIds == uid.toString()) {
                    // 用户在黑名单中，返回true
                    return true
                }
            }
        }
        return false
    }
}
