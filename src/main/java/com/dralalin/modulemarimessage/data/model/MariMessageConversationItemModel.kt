/*
 * Mutable conversation list entry with user details, last message, unread count, isTop flag and
 * latest message id; it renders sendTime as relative text.
 */
package com.dralalin.modulemarimessage.data.model

import app.util2.DateUtils

class MariMessageConversationItemModel {
    var uid = 0
    var isValid = false
    var auth = 0
    var portrait: String = ""
    var nickname: String = ""
    var sendTime: Long = 0
    var unreadMessageCount = 0
    var message: String = ""
    var targetId: String = ""
    var latestMessageId = 0
    var isTop = false


    override fun toString(): String {
        return "MessageConversationItemModel(uid=$uid, isValid=$isValid, auth=$auth, portrait='$portrait', nickname='$nickname', sendTime=$sendTime, unreadMessageCount=$unreadMessageCount, message='$message', targetId='$targetId', latestMessageId=$latestMessageId, isTop=$isTop)"
    }

    /**
     * Recomputed from sendTime through DateUtils.formatTimeAgo on every read, with nothing cached,
     * so the text stays current.
     */
    val time: String get() {
        return DateUtils.formatTimeAgo(sendTime)
    }
}
