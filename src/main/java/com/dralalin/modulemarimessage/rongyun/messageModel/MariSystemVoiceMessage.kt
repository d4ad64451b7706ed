/*
 * Carries a voice clip reference as a chat message content type: local path, remote URL, duration
 * and a free-form extras string. encode writes it as UTF-8 JSON and the ByteArray constructor
 * reads it back. writeToParcel and the Parcel constructor, reached through CREATOR, write and read
 * it through a Parcel. The JSON pair must share keys and the Parcel pair must share field order,
 * or values land in the wrong fields or are dropped.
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

@MessageTag(value = "YSK:RemoteVoiceMsg", flag = MessageTag.ISCOUNTED)
class MariSystemVoiceMessage : MessageContent {

    var localPath: String = ""  //语音文件的本地路径
    var remoteUrl: String = ""  //语音文件的远程地址
    var duration: Int = 0  //语音时长
    var extras: String = ""  //额外参数

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("localPath", this.localPath)
            jsonObj.put("remoteUrl", this.remoteUrl)
            jsonObj.put("duration", this.duration)
            // The extras field is stored under the key "extra", not "extras", and the ByteArray
            // constructor reads that same key.
            jsonObj.put("extra", this.extras)

            // User info is added only when the base class supplies it as JSON.
            if (this.jsonUserInfo != null) {
                jsonObj.putOpt("user", this.jsonUserInfo)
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

    constructor() {}

    /**
     * Each field is taken only when its key is present. A payload such as
     * {"remoteUrl":"u","duration":5} leaves localPath and extras as empty strings.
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
            if (jsonObj.has("localPath")) {
                this.localPath = jsonObj.optString("localPath")
            }
            if (jsonObj.has("remoteUrl")) {
                this.remoteUrl = jsonObj.optString("remoteUrl")
            }
            if (jsonObj.has("duration")) {
                this.duration = jsonObj.optInt("duration")
            }
            if (jsonObj.has("extra")) {
                this.extras = jsonObj.optString("extra")
            }
            if (jsonObj.has("user")) {
                // The nested user object is rebuilt into userInfo by the base class helper.
                this.userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Reads in the same order writeToParcel writes: localPath, remoteUrl, duration, extras, then
     * user info.
     */
    constructor(parcel: Parcel) {
        this.localPath = parcel.readString().toString()
        this.remoteUrl = parcel.readString().toString()
        this.duration = parcel.readInt()
        this.extras = parcel.readString().toString()
        this.userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeString(remoteUrl)
        dest.writeInt(duration)
        dest.writeString(extras)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    override fun toString(): String {
        // The text labels the extras field "extra", matching its JSON key.
        return "SystemVoiceMessage(localPath='$localPath', remoteUrl='$remoteUrl', duration=$duration, extra='$extras')"
    }


    companion object CREATOR : Parcelable.Creator<MariSystemVoiceMessage> {
        override fun createFromParcel(parcel: Parcel): MariSystemVoiceMessage {
            return MariSystemVoiceMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariSystemVoiceMessage?> {
            return arrayOfNulls(size)
        }
    }

}
