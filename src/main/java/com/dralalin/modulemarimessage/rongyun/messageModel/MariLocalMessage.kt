/*
 * Wraps one text field, content, as a RongCloud message. encode turns content and any user info
 * into UTF-8 JSON, and the byte-array constructor parses it back. The constructor keeps the empty
 * default when a key is absent or the JSON fails to parse. For passing between Android components,
 * writeToParcel writes content and then userInfo, and the Parcel constructor must read them in
 * that same order.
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

@MessageTag(value = "YSK:LocalMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariLocalMessage : MessageContent {
    var content = ""

    constructor()

    /**
     * A malformed payload such as abc throws JSONException, which is printed. The message is left
     * with content "" and no user info.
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
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            // content is always written, so an empty message encodes as {"content":""}.
            jsonObj.put("content", content)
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
        dest.writeString(content)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(`in`: Parcel) : this() {
        // The string template keeps content non-null: a null read from the parcel becomes the text
        // "null".
        content = "${`in`.readString()}"
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MariLocalMessage> {
        override fun createFromParcel(parcel: Parcel): MariLocalMessage {
            return MariLocalMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariLocalMessage?> {
            return arrayOfNulls(size)
        }
    }
}
