/*
 * Carries a system notice as a chat message content type: text, a diamond count or rank, a send
 * time, a content type and a no-picture flag. It converts to and from two forms. encode and the
 * ByteArray constructor are the JSON pair, using the same keys in UTF-8. writeToParcel and the
 * Parcel constructor, reached through CREATOR, are the Parcel pair. Each pair must change
 * together: a field added on one side needs the same key or the same position on the other.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述 系统消息
 */
@MessageTag(value = "RC:SystemMsg", flag = MessageTag.ISCOUNTED)
class MariSystemMessage : MessageContent {

    var content: String = ""
    var diamondsOrRank: String = "" // 钻石数或者名次
    var sendTime: String = ""// 发送时间
    var isNotPicState: Boolean = false // 是否打开无图模式
    var contentType: Int = 0


    /**
     * 将消息编码为 UTF-8 的 JSON 字节
     */
    override fun encode(): ByteArray? {
        // The keys here must match those read by the ByteArray constructor. If a put throws, the
        // keys already added are still encoded and returned.
        val jsonObj = JSONObject()
        try {
            jsonObj.put("content", content)
            jsonObj.put("diamondsOrRank", diamondsOrRank)
            jsonObj.put("sendTime", sendTime)
            jsonObj.put("contentType", contentType)
            jsonObj.put("isNotPicState", isNotPicState)
            // The sender's user info is nested under "user" only when the base class supplies it
            // as JSON.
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

    /**
     * Write order must match the Parcel constructor exactly, because a Parcel is read by position,
     * not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(diamondsOrRank)
        dest.writeString(sendTime)
        dest.writeInt(contentType)
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(if(isNotPicState) 1 else 0)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<MariSystemMessage> {
        override fun createFromParcel(parcel: Parcel): MariSystemMessage {
            return MariSystemMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariSystemMessage?> {
            return arrayOfNulls(size)
        }
    }


    constructor(parcel: Parcel) {
        content = parcel.readString().toString()
        diamondsOrRank = parcel.readString().toString()
        sendTime = parcel.readString().toString()
        contentType= parcel.readInt()
        isNotPicState= parcel.readByte()!=0.toByte()
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }


    constructor() {}

    /**
     * Decodes bytes produced by encode. Each field is set only when its key is present, so JSON
     * holding only "content" leaves contentType 0 and isNotPicState false.
     */
    constructor(data: ByteArray) {

        var jsonStr: String? = null

        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content")
            }
            if (jsonObj.has("diamondsOrRank")) {
                this.diamondsOrRank = jsonObj.optString("diamondsOrRank")
            }
            if (jsonObj.has("sendTime")) {
                this.sendTime = jsonObj.optString("sendTime")
            }
            if (jsonObj.has("contentType")) {
                this.contentType = jsonObj.optInt("contentType")
            }
            if (jsonObj.has("isNotPicState")) {
                this.isNotPicState = jsonObj.optBoolean("isNotPicState")
            }
            // The nested user object is turned back into userInfo by the base class helper.
            if (jsonObj.has("user")) {
                this.userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
