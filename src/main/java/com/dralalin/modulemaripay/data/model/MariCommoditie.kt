/*
 * Parcelable model of one purchasable denomination, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * rebuilds objects through that constructor.
 */
package com.dralalin.modulemaripay.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Available denominations
 */
class MariCommoditie() : Parcelable {

    var uid: String? = null
    var name: String? = null
    var price: Long = 0
    var icon: String? = null
    /**
     * Defaults to "IDR" until another value is assigned or read from a parcel.
     */
    var currency: String? = "IDR"
    var value: String? = null

    var bonus: Int = 0
    var vipDays: Int = 0
    var isVipForFirstTopUp: Boolean = false
    var tag: String = ""
    var payUrl: String = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readString()
        name = parcel.readString()
        price = parcel.readLong()
        icon = parcel.readString()
        currency = parcel.readString()
        value = parcel.readString()
        bonus = parcel.readInt()
        vipDays = parcel.readInt()
        // The boolean travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        isVipForFirstTopUp = parcel.readByte() != 0.toByte()
        // A null string in the parcel becomes "" so these non-null fields stay non-null.
        tag = parcel.readString() ?: ""
        payUrl = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeLong(price)
        parcel.writeString(icon)
        parcel.writeString(currency)
        parcel.writeString(value)
        parcel.writeInt(bonus)
        parcel.writeInt(vipDays)
        parcel.writeByte((if (isVipForFirstTopUp) 1 else 0).toByte())
        parcel.writeString(tag)
        parcel.writeString(payUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it; newArray returns an array of nulls
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<MariCommoditie> {
        override fun createFromParcel(parcel: Parcel): MariCommoditie {
            return MariCommoditie(parcel)
        }

        override fun newArray(size: Int): Array<MariCommoditie?> {
            return arrayOfNulls(size)
        }
    }

}
