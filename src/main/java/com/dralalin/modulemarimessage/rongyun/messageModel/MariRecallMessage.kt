/*
 * Carries a text field named context and an integer messageType as a RongCloud message. encode
 * always writes both keys, plus user when it is set. The byte-array constructor reads whichever
 * keys exist, so a payload missing one keeps that field's default of "" or 0. Parceling writes
 * context, messageType and userInfo in that order. The Parcel constructor must read them in the
 * same sequence, or the values will misalign.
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

@MessageTag(value = "YSK:Recall", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariRecallMessage : MessageContent {
    var context = ""
    var messageType = 0

    constructor()

    /**
     * Decoding {"context":"x","messageType":"2"} still yields 2, because optInt converts numeric
     * strings; a non-numeric value yields 0.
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
            if (jsonObj.has("context")) {
                context = jsonObj.optString("context")
            }
            if (jsonObj.has("messageType")) {
                messageType = jsonObj.optInt("messageType")
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * With the defaults and no user info, the result is {"context":"","messageType":0}.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("context", context)
            jsonObj.put("messageType", messageType)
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
        dest.writeString(context)
        dest.writeInt(messageType)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(`in`: Parcel) : this() {
        // The template keeps context non-null: a null string read from the parcel becomes "null".
        context = "${`in`.readString()}"
        messageType = `in`.readInt()
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MariRecallMessage> {
        override fun createFromParcel(parcel: Parcel): MariRecallMessage {
            return MariRecallMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariRecallMessage?> {
            return arrayOfNulls(size)
        }
    }
}
