/*
 * Holds a user card's profile, pay item and media fields. connectRate is rounded to two places
 * whenever it is read. backgroundUrl chooses between bg_url and ad_url, and as it does so it sets
 * video.
 */
package com.dralalin.modulemarihome.data.model

import app.util.roundFloat
import app.util.yearsSince

class MariPopularUserModel {
    var uid = 0
    var nickname: String = ""
    var portrait: String = ""
    var portraitSmall: String = ""
    var state = 0
    var birthday:Long = 0
    var isNew = false
    var connectRate = 0f
        get() = field.roundFloat(2)
    var auth: Int = 0
    var areaInfo: MariAreaInfoModel? = null
    var bg_url: String = ""
    var link_url: String = ""
    var ad_url: String = ""
    var item = 0
    var payItemType = 0
    var productId = 0
    var bonus = 0
    var diamonds = 0
    var time = 0
    var outside = 0
    var type = 0
    var gender = 0
    var charge =0
    /**
     * Calling backgroundUrl also updates video, so read video after backgroundUrl. A bg_url containing "png" or "jpg"
     * anywhere is returned; otherwise ad_url.
     */
    fun backgroundUrl(): String {
        updateVideoFlag()
        return if (bg_url.contains("png") || bg_url.contains("jpg")) {
            bg_url
        } else {
            ad_url
        }
    }

    fun updateVideoFlag() {
        //img
        video = if (bg_url.contains("png") || bg_url.contains("jpg")) {
            0
        } else {
            1
        }
    }

    /**
     * video stays 0 until updateVideoFlag or backgroundUrl runs. Changing bg_url alone never
     * changes it.
     */
    var video = 0
    var likeCount: Int = 0

    fun getAge(): String {
        return birthday.yearsSince().toString()
    }

    fun getFans(): String {
        // The fan count shown is likeCount as text.
        return likeCount.toString()
    }
}
