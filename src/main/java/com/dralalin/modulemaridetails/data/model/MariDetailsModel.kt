/*
 * Profile details of a user, plus values derived for display. connectRate is rounded to two places
 * on each read, while the stored value stays unrounded. age is the number of years since birthday,
 * as a string.
 */
package com.dralalin.modulemaridetails.data.model

import app.util.roundFloat
import app.util.yearsSince
import mari.details.layout.MariDrawables

class MariDetailsModel {
    var nickname: String = ""
    var uid: Int = 0
    var areaInfo: MariAreaInfoModel? = null
    var portrait: String = ""
    var auth = 0
    var gender = 0
    var birthday: Long = 0
    var intro: String = ""
    var charge = 0
    var followState = 0
    var likeCount = 0
    var tags: List<MariTagsModel>? = null
    var state = 0
    var connectRate: Float = 0f
        get() {
            return field.roundFloat(2)
        }
    val age: String
        get() = birthday.yearsSince().toString()
    val likeIcon: Int
        get() = if (followState == 1 || followState == 3) {
            MariDrawables.mari_details_icon_like
        } else {
            MariDrawables.mari_details_icon_dislike
        }

    companion object {
        /**
         * Values compared against gender, whose default 0 means GENDER_SEX_GIRL.
         */
        const val GENDER_SEX_GIRL = 0
        const val GENDER_SEX_BOY = 1
    }
}
