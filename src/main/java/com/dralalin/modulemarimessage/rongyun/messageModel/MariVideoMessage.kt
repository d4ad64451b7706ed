/*
 * A persisted, counted video message that holds a cover image, a link and an extra string, all
 * nullable. encode() sends it as UTF-8 JSON and the ByteArray constructor reads it back under the
 * same keys. Parceling reuses those bytes through writeToParcel and CREATOR.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

@MessageTag(value = "YSK:VideoMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariVideoMessage : MessageContent {
    var coverImage: String? = null
    var link: String? = null
    var extra: String? = null

    constructor()

    constructor(data: ByteArray) {
        val json = JSONObject(String(data, Charsets.UTF_8))
        // An absent key gives null rather than an empty string. Since putOpt in encode() leaves
        // null values out, a null field survives the round trip as null.
        coverImage = json.optString("coverImage").takeIf { json.has("coverImage") }
        link = json.optString("link").takeIf { json.has("link") }
        extra = json.optString("extra").takeIf { json.has("extra") }
        if (json.has("user")) userInfo = parseJsonToUserInfo(json.getJSONObject("user"))
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.putOpt("coverImage", coverImage)
        json.putOpt("link", link)
        json.putOpt("extra", extra)
        jsonUserInfo?.let { json.put("user", it) }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeByteArray(encode())
    }

    companion object CREATOR : Parcelable.Creator<MariVideoMessage> {
        override fun createFromParcel(parcel: Parcel) = MariVideoMessage(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<MariVideoMessage?> = arrayOfNulls(size)
    }
}
