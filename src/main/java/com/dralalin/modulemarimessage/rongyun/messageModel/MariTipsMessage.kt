/*
 * A persisted, counted tips message that holds a text and a send time. It travels as a UTF-8 JSON
 * object written by encode() and read by the ByteArray constructor, which use the same keys and
 * must change together. Parceling reuses those same bytes.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

@MessageTag(value = "YSK:TipsMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariTipsMessage : MessageContent {
    var content: String = ""
    var sendTime: String = ""

    constructor()

    constructor(data: ByteArray) {
        val json = JSONObject(String(data, Charsets.UTF_8))
        content = json.optString("content")
        sendTime = json.optString("sendTime")
        // Sender info is read only when a "user" key exists. This mirrors encode(), which writes
        // that key only when jsonUserInfo is non-null.
        if (json.has("user")) userInfo = parseJsonToUserInfo(json.getJSONObject("user"))
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.putOpt("content", content)
        json.putOpt("sendTime", sendTime)
        jsonUserInfo?.let { json.put("user", it) }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeByteArray(encode())
    }

    companion object CREATOR : Parcelable.Creator<MariTipsMessage> {
        /**
         * The !! throws if the parcel held no byte array.
         */
        override fun createFromParcel(parcel: Parcel) = MariTipsMessage(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<MariTipsMessage?> = arrayOfNulls(size)
    }
}
