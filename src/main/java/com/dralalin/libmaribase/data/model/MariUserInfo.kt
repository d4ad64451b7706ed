/*
 * Serializable user profile model holding identity, login source, contact details, balances,
 * subscription and location fields. The companion constants are the Int codes that fields such as
 * gender, loginSystem and subsSystem are compared against. birthDay is derived from the birthday
 * timestamp on each read. toString renders every stored property, including phone and email.
 */
package com.dralalin.libmaribase.data.model

import app.util.formatDate
import java.io.Serializable

/**
 * Java serialization of an instance also writes balances and subsInfo, so their types must be
 * serializable whenever those fields are set.
 */
class MariUserInfo() : Serializable {
    companion object {
        const val GENDER_SEX_BOY = 1
        const val GENDER_SEX_GIRL = 0

        const val LOGIN_FACEBOOK = 3
        const val LOGIN_GOOGLE = 4

        const val LOGIN_EMAIL = 14
        const val LOGIN_DEVICE = 16

        const val USER_IS_SHOW = 2

        const val SUB_LEVEL_0 = 0
        const val SUB_LEVEL_1 = 1
        const val SUB_LEVEL_2 = 2
        const val SUB_LEVEL_3 = 3
        const val SUB_LEVEL_4 = 4
        const val SUB_QUIT = 4

        const val SUB_VALID = true

        const val SUB_GPPAY = 3


    }

    var uid: Int = 0   //user id
    var portrait: String = ""
    var nickname: String = ""
    var created = false

    var auth: Int = 0
    var loginSystem: Int = 0 // one of the LOGIN_* constants

    var intro: String? = null
    var gender: Int = 0  // 0 = girl, 1 = boy
    var phone: String? = null
    var email: String? = null
    var birthday: Long = 0  // timestamp
    var balances: MariBalances? = null

    var subsInfo: MariSubsInfo? = null
    var subsSystem: Int = 0

    var isDND: Boolean = false   // Do not disturb
    var geoCountry = ""
    var geoProvince = ""


    /**
     * Not stored: it is recomputed through formatDate on every read, so while birthday is still 0
     * it formats the zero timestamp.
     */
    val birthDay: String
        get() = birthday.formatDate()

    var charge = 0


    override fun toString(): String {
        return "MariUserInfo(uid=$uid, portrait='$portrait', nickname='$nickname', created=$created, auth=$auth, loginSystem=$loginSystem, intro=$intro, gender=$gender, phone=$phone, email=$email, birthday=$birthday, " +
                " balances=$balances," +
                "subsInfo = $subsInfo, subsSystem=$subsSystem," +
                "   isDND=$isDND, geoCountry='$geoCountry', geoProvince='$geoProvince', charge=$charge)"
    }


}
