/*
 * Holds a country code, one pay item record and a host list. Gson fills the host list from the
 * "HostList" key.
 */
package com.dralalin.modulemarihome.data.model

import com.google.gson.annotations.SerializedName

class MariPopulerModel {
    var curCountryCode = 0
    var quReData: MariPopularModel = MariPopularModel()
    @SerializedName("HostList")
    var hostList = ArrayList<MariPopularUserModel>()
}
