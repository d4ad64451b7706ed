/*
 * Groups online (countrys) and offline channel lists of MariCountrys; each stays null until set.
 */
package com.dralalin.modulemaripay.data.model

/**
 * @param countrys 在线支付
 * @param offlineChannels 線下支付
 */
class MariPayMethod {
    var countrys: List<MariCountrys>? = null
    var offlineChannels: List<MariCountrys>? = null
    override fun toString(): String {
        return "PayMethod(countrys=$countrys, offlineChannels=$offlineChannels)"
    }
}
