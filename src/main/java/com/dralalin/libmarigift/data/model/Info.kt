/*
 * Open base model for ItemInfo: the strings and list default to null, and the counters and type
 * default to 0.
 */
package com.dralalin.libmarigift.data.model

open class Info {
    var userId: String? = null
    var headUrl: String? = null
    var title: String? = null
    var content: String? = null
    var animInfos: ArrayList<AnimInfo>? = null
    var currentCount = 0
    var totalCount = 0
    var startCount = 0
    var type = 0
    var giftId: String? = null
    var giftName: String? = null
    var giftIconUrl: String? = null
}
