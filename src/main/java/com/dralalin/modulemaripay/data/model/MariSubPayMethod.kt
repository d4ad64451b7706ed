/*
 * Groups online (countrys) and offline channel lists of MariSubCountrys, each carrying country,
 * currency and payment options.
 */
package com.dralalin.modulemaripay.data.model

/**
 * @param countrys 在线支付
 * @param offlineChannels 線下支付
 */
class MariSubPayMethod {
    var countrys: List<MariSubCountrys>? = null;
    var offlineChannels: List<MariSubCountrys>? = null

    override fun toString(): String {
        return "PayMethod(countrys=$countrys, offlineChannels=$offlineChannels)"
    }
}
