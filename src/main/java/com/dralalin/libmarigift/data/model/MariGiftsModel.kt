/*
 * Wraps a nullable list of MariGiftModel entries, null until assigned.
 */
package com.dralalin.libmarigift.data.model

class MariGiftsModel {
    var gifts: List<MariGiftModel>? = null

}
