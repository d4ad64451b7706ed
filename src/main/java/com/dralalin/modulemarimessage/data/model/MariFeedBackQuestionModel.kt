/*
 * A feedback question record (qid, type, nullable content), made Parcelable by hand so it can be
 * passed through Intents and Bundles.
 */
package com.dralalin.modulemarimessage.data.model

import android.os.Parcel
import android.os.Parcelable

data class MariFeedBackQuestionModel(var qid: Int, var type: Int, var content: String?) : Parcelable {
    /**
     * Reads qid, type and content in the same order writeToParcel writes them; changing one order
     * without the other swaps or corrupts the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qid)
        parcel.writeInt(type)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object must be named CREATOR so Android can find it when it recreates the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MariFeedBackQuestionModel> {

        override fun createFromParcel(parcel: Parcel): MariFeedBackQuestionModel {
            return MariFeedBackQuestionModel(parcel)
        }

        override fun newArray(size: Int): Array<MariFeedBackQuestionModel?> {
            return arrayOfNulls(size)
        }
    }
}
