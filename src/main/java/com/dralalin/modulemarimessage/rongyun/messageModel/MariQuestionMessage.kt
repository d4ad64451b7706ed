/*
 * Carries a list of feedback-question models as a RongCloud message. The list travels inside the
 * JSON as a string. encode serializes it with Gson into JSON text and stores that text under list.
 * The byte-array constructor reads the string back and passes it to the Gson helper with a List
 * type token. Parceling writes list and then userInfo, and reading must follow the same order.
 */
package com.dralalin.modulemarimessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import app.util.store.GsonUtils as GsonHelper
import com.google.gson.reflect.TypeToken
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YSK:questionMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class MariQuestionMessage : MessageContent {
    /**
     * null is allowed and makes encode leave out the list key. The default, though, is an empty
     * list, not null.
     */
    var list: List<MariFeedBackQuestionModel>? = emptyList()

    constructor()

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
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }

            if (jsonObj.has("list")) {

                // optString returns the stored value as text, which is the shape encode produces,
                // so this double-encoded string is parsed a second time below.
                val mlistData = jsonObj.optString("list")
                // The anonymous TypeToken subclass keeps List<MariFeedBackQuestionModel> available
                // at runtime. A plain class literal would lose the element type.
                val type = object : TypeToken<List<MariFeedBackQuestionModel>>() {

                }.type
                list = GsonHelper.fromJsonType(mlistData, type)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            if (jsonUserInfo != null) {
                jsonObj.putOpt("user", jsonUserInfo)
            }

            if (list != null) {
                // The value stored here is a string, such as "[{...}]" for a one-item list, not a
                // nested JSON array. Decoders must therefore parse it twice.
                jsonObj.putOpt("list", GsonHelper.gson.toJson(list, object : TypeToken<List<MariFeedBackQuestionModel>>() {

                }.type).toString())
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
        ParcelUtils.writeToParcel(dest, list)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(`in`: Parcel) : this() {
        list = ParcelUtils.readListFromParcel(`in`, MariFeedBackQuestionModel::class.java)
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MariQuestionMessage> {
        override fun createFromParcel(parcel: Parcel): MariQuestionMessage {
            return MariQuestionMessage(parcel)
        }

        override fun newArray(size: Int): Array<MariQuestionMessage?> {
            return arrayOfNulls(size)
        }
    }
}
