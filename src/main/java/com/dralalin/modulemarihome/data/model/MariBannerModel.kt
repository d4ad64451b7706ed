/*
 * Holds one banner's title, cover and link plus ranking, target and category numbers.
 */
package com.dralalin.modulemarihome.data.model

class MariBannerModel {
    var title = ""
    var cover = ""
    var link = ""
    var ranking = 0
    var target = 0
    var category = 0
}
