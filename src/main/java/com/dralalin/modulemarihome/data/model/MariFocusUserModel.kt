/*
 * Holds a user's profile fields and turns the derived age and the private like count into strings.
 */
package com.dralalin.modulemarihome.data.model

import app.util.yearsSince

class MariFocusUserModel(
        var uid: Int = 0,
        var nickname: String? = "",
        var portrait: String? = "",
        var state: Int = 0,
        var birthday: Long = 0,
        var auth: Int = 0,
        var areaInfo: MariAreaInfoModel? = null,
        var charge: Int = 0,
        var gender: Int = 0,
        var followState: Int = 0,
        private var likeCount: Int = 0,
) {
    fun getAge(): String {
        // Age is derived from the birthday value on every call and is never stored.
        return birthday.yearsSince().toString()
    }

    fun getLikeCount() : String {
        // likeCount is private, so this getter is the only way to read it, and only as text.
        return likeCount.toString()
    }

    companion object {
        /**
         * The default gender 0 matches GENDER_SEX_GIRL, and 1 matches GENDER_SEX_BOY.
         */
        const val GENDER_SEX_GIRL = 0
        const val GENDER_SEX_BOY = 1
    }
}
