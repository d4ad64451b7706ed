/*
 * Carries the outcome of a video call as a chat message content type: a numeric status code, a
 * duration text and an extras string. encode writes UTF-8 JSON that the ByteArray constructor
 * reads back with the same keys. writeToParcel and the Parcel constructor, reached through
 * CREATOR, move the same fields through a Parcel in a fixed order. The nested Status enum lists
 * the codes with their integer values.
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

@MessageTag(value = "YSK:VideoCallStateMsg", flag = MessageTag.ISCOUNTED)
class MariVideoCallStatusMessage : MessageContent {


    var callStatus: Int = 0
    /**
     * Holds the call length as text, keeping "00:00:00" when nothing is decoded.
     */
    var duration: String = "00:00:00"
    var extras: String = ""

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("callStatus", this.callStatus)
            jsonObj.put("duration", this.duration)
            jsonObj.put("extra", this.extras)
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
     * This constructor uses getInt and getString, which throw when a value can't be converted. The
     * catch then ends decoding, so fields after the bad key keep their defaults. For example,
     * {"callStatus":"x","duration":"00:01:02"} leaves callStatus 0 and duration "00:00:00".
     */
    constructor(data: ByteArray) {
        var json: String? = null
        try {
            json = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(json)
            if (jsonObj.has("callStatus")) {
                this.callStatus = jsonObj.getInt("callStatus")
            }
            if (jsonObj.has("duration")) {
                this.duration = jsonObj.getString("duration")
            }
            if (jsonObj.has("extra")) {
                this.extras = jsonObj.getString("extra")
            }
            if (jsonObj.has("user")) {
                this.userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    constructor(parcel: Parcel) {
        this.callStatus = parcel.readInt()
        // A null string from the Parcel falls back to the same default the field starts with.
        this.duration = parcel.readString() ?: "00:00:00"
        this.extras = parcel.readString() ?: ""
        this.userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * dest is nullable here, so the field writes are skipped on null while user info is still
     * passed to ParcelUtils.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(this.callStatus)
        dest?.writeString(this.duration)
        dest?.writeString(this.extras)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    override fun toString(): String {
        return "VideoCallStatusMessage(callStatus=$callStatus, duration='$duration', extra='$extras')"
    }


    /**
     * Each constant's status is the integer form of the code, comparable with callStatus. The
     * codes run from 1 for MY_HANG_UP to 9 for USER_NOT_VIP, so 0, the field default, matches no
     * constant.
     */
    enum class Status(val status: Int) {
        MY_HANG_UP(1),
        OTHER_HANG_UP(2),
        NOT_PICK_UP(3),
        PICK_UP(4),
        USER_BUSY(5),
        USER_OFF(6),
        NET_ERR(7),
        USER_NOT_DIAMONDS(8),
        USER_NOT_VIP(9)
    }

    companion object CREATOR : Parcelable.Creator<MariVideoCallStatusMessage> {
        override fun createFromParcel(parcel: Parcel): MariVideoCallStatusMessage {
            return MariVideoCallStatusMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariVideoCallStatusMessage?> {
            return arrayOfNulls(size)
        }
    }
}
