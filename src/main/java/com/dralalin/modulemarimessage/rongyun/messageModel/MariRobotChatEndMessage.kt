/*
 * A RongCloud message whose only data is optional sender user info, so its type is all it conveys.
 * encode emits a JSON object holding at most a user key, and the byte-array constructor restores
 * only that key. The parcel pair likewise writes and reads just userInfo, so the two stay in step
 * with a single field.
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

@MessageTag(value = "YSK:RobotChatEnd", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariRobotChatEndMessage : MessageContent {

    constructor()

    /**
     * A parse failure, or a payload with no user key, leaves the message without user info instead
     * of failing construction.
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
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * With no user info set, this returns the bytes of {}, a two-byte payload.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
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

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(`in`: Parcel) : this() {
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MariRobotChatEndMessage> {
        override fun createFromParcel(parcel: Parcel): MariRobotChatEndMessage {
            return MariRobotChatEndMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariRobotChatEndMessage?> {
            return arrayOfNulls(size)
        }
    }
}
