/*
 * Carries a call-video payload, a url and an integer type, as its own RongCloud message kind.
 * encode and the byte-array constructor are a pair: encode writes UTF-8 JSON with the keys url,
 * type and, when present, user, and the constructor reads those keys back. writeToParcel and the
 * Parcel constructor are a second pair, for handing the object between Android components. They
 * must keep the same field order: url, then type, then userInfo. Errors in either JSON path are
 * printed and swallowed, so the object keeps its defaults.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * The tag string names this type on the wire, so sender and receiver must register the same value.
 * The flags make these messages count toward unread totals and be stored locally.
 */
@MessageTag(value = "YSK:CallVideoMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariCallVideoMessage : MessageContent {
    var url: String? = ""
    var type = 0

    constructor()

    /**
     * Keys missing from the JSON leave the defaults in place; for example, {"url":"a"} yields url
     * "a" and type 0.
     */
    constructor(data: ByteArray) : this() {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, charset("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("url")) {
                url = jsonObj.optString("url")
            }
            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type")
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * If url is null and type is 3, the output is {"type":3}. null is returned only when UTF-8
     * encoding fails.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            if (url != null) {
                jsonObj.put("url", url)
            }
            jsonObj.put("type", type)

            if (jsonUserInfo != null) {
                jsonObj.putOpt("user", jsonUserInfo)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(type)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(`in`: Parcel) : this() {
        url = `in`.readString()
        type = `in`.readInt()
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<MariCallVideoMessage> {
        override fun createFromParcel(parcel: Parcel): MariCallVideoMessage {
            return MariCallVideoMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariCallVideoMessage?> {
            return arrayOfNulls(size)
        }
    }
}
