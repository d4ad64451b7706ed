/*
 * Serializable, mutable profile of a call peer, holding integer state fields and optional area
 * info.
 */
package com.dralalin.modulemarivideochat.data.model

import java.io.Serializable

class MariCallUserInfo : Serializable {
    var uid = 0
    var nickname: String = ""
    var portrait: String = ""
    var state = 0
    var areaInfo: MariAreaInfoModel? = null
    var charge = 0
    var auth = 0

    var followState = 0

    /**
     * True for every followState except 1 and 3, so the default 0 counts as liked.
     */
    val isLike: Boolean
        get() = followState != 1 && followState != 3
}
