/*
 * Mutable list-item record for a user: auth, uid, portrait, nickname, followState and last message
 * content.
 */
package com.dralalin.modulemarimessage.data.model

class MariLikeItemModel {
    var auth = 0
    var lastMessageContent: String? = null
    var uid = 0
    var portrait: String = ""
    var nickname: String = ""
    var followState = 0

    companion object {
        const val LIKE = 1
        const val USER_IS_SHOW = 2
    }
}
