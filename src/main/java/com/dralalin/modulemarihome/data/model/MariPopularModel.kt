/*
 * Holds pay item numbers and background, link and ad URLs. item defaults to 1, and every other
 * number defaults to 0.
 */
package com.dralalin.modulemarihome.data.model

class MariPopularModel {
    var item = 1
    var payItemType = 0
    var productId = 0
    var bonus = 0
    var diamonds = 0
    var time = 0
    var outside = 0
    var bg_url: String = ""
    var link_url: String = ""
    var ad_url: String = ""
    var type = 0
}
