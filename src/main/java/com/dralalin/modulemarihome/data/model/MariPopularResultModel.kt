/*
 * Groups the current country code, a nullable popular section and a nullable area list.
 */
package com.dralalin.modulemarihome.data.model

class MariPopularResultModel {
    var curCountryCode = 0
    var popular: MariPopulerModel? = null
    var areaList: List<MariAreaModel>? = null
}
