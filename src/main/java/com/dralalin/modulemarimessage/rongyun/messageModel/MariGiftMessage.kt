/*
 * Gift chat message for RongCloud, stored as UTF-8 JSON. The same bytes travel through encode(),
 * the byte constructor and the Parcel.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Counted and persisted as messages of this tag.
 */
@MessageTag(value = "YSK:GiftMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariGiftMessage : MessageContent {
    var content: String = ""
    var imageUrl: String? = null
    var giftId: Int = 0
    var giftName: String? = null
    var quantity: Int = 0
    var sendTime: String = ""

    constructor()

    constructor(data: ByteArray) {
        val json = JSONObject(String(data, Charsets.UTF_8))
        content = json.optString("content")
        // Null, not an empty string, when the key is absent.
        imageUrl = json.optString("imageUrl").takeIf { json.has("imageUrl") }
        giftId = json.optInt("giftId")
        giftName = json.optString("giftName").takeIf { json.has("giftName") }
        quantity = json.optInt("quantity")
        sendTime = json.optString("sendTime")
        // The sender's info comes from the optional "user" object.
        if (json.has("user")) userInfo = parseJsonToUserInfo(json.getJSONObject("user"))
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // putOpt leaves out null values, so a null imageUrl or giftName is absent and reads back
        // as null.
        json.putOpt("content", content)
        json.putOpt("imageUrl", imageUrl)
        json.putOpt("giftId", giftId)
        json.putOpt("giftName", giftName)
        json.putOpt("quantity", quantity)
        json.putOpt("sendTime", sendTime)
        jsonUserInfo?.let { json.put("user", it) }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // The parcel holds only the encoded JSON; createFromParcel decodes it with the byte
        // constructor.
        dest?.writeByteArray(encode())
    }

    companion object CREATOR : Parcelable.Creator<MariGiftMessage> {
        /**
         * Throws if the parcel holds no byte array.
         */
        override fun createFromParcel(parcel: Parcel) = MariGiftMessage(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<MariGiftMessage?> = arrayOfNulls(size)
    }
}
