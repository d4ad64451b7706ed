package com.dralalin.modulemarihome.data.model

/**
 * quReData and HostList start non-null; HostList starts empty.
 */
class MariPopulerModel {
    var curCountryCode = 0
    var quReData: MariPopularModel = MariPopularModel()
    var HostList = ArrayList<MariPopularUserModel>()
}
