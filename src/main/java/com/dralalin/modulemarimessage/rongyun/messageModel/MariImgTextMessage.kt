/*
 * Defines a persisted, counted chat message that carries an author card (id, name, location,
 * portrait), a top image, a description, a click label, an intent type and an H5 link. The SDK
 * moves it as bytes. encode() writes the fields, plus any sender info, as one UTF-8 JSON object,
 * and the ByteArray constructor reads the same keys back, so the two must change together.
 * Parceling uses the same bytes: writeToParcel stores the encode() output and CREATOR rebuilds the
 * message from it.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

@MessageTag(value = "YSK:ImgTextMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariImgTextMessage : MessageContent {
    var type: String = ""
    var author_id: String = ""
    var author_name: String = ""
    var author_location: String = ""
    var portrait: String? = null
    var topImgUrl: String? = null
    var des: String = ""
    var clickText: String = ""
    var intentType: String = ""
    var h5Url: String? = null

    constructor()

    constructor(data: ByteArray) {
        val json = JSONObject(String(data, Charsets.UTF_8))
        type = json.optString("type")
        author_id = json.optString("author_id")
        author_name = json.optString("author_name")
        author_location = json.optString("author_location")
        // The nullable fields stay null unless their key is present. Because encode() uses putOpt,
        // a null field is left out of the JSON and comes back as null. An empty string is written
        // out and comes back as an empty string, not null.
        portrait = json.optString("portrait").takeIf { json.has("portrait") }
        topImgUrl = json.optString("topImgUrl").takeIf { json.has("topImgUrl") }
        des = json.optString("des")
        clickText = json.optString("clickText")
        intentType = json.optString("intentType")
        h5Url = json.optString("h5Url").takeIf { json.has("h5Url") }
        if (json.has("user")) userInfo = parseJsonToUserInfo(json.getJSONObject("user"))
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.putOpt("type", type)
        json.putOpt("author_id", author_id)
        json.putOpt("author_name", author_name)
        json.putOpt("author_location", author_location)
        json.putOpt("portrait", portrait)
        json.putOpt("topImgUrl", topImgUrl)
        json.putOpt("des", des)
        json.putOpt("clickText", clickText)
        json.putOpt("intentType", intentType)
        json.putOpt("h5Url", h5Url)
        jsonUserInfo?.let { json.put("user", it) }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeByteArray(encode())
    }

    companion object CREATOR : Parcelable.Creator<MariImgTextMessage> {
        override fun createFromParcel(parcel: Parcel) = MariImgTextMessage(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<MariImgTextMessage?> = arrayOfNulls(size)
    }
}
