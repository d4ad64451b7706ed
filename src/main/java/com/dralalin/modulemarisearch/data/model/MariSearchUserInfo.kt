/*
 * Holds a searched user's uid, nickname, portrait and auth value.
 */
package com.dralalin.modulemarisearch.data.model

data class MariSearchUserInfo(
    var uid: Int,
    var nickname: String,
    var portrait: String,
    var auth: Int = 0
){
    companion object {
        const val USER_IS_SHOW = 2
    }
}
