/*
 * Singleton that starts account network calls to request an upload credential, update the profile
 * and report content. Each method gets the UserApi service from RetrofitManager and enqueues the
 * Retrofit call with the caller's callback, so results arrive asynchronously. When the service is
 * null, nothing is sent and the callback never runs.
 */
package app.user.repository

import android.text.TextUtils
import app.net.callback.ErrorHandlingCallback
import app.user.repository.api.UserApi
import app.core.RetrofitManager
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.data.model.MariUserInfo

object AppRepository {
    /**
     * 获取上传凭证
     * public 是否为公共读
     */
    fun getUploadKey(`public`: String = "true", observer: ErrorHandlingCallback<MariAliyunKey>) {
        val apiService =
            RetrofitManager.getInstance().getService(UserApi::class.java)
        // The argument goes out as the form field named public and defaults to "true".
        apiService?.apply(`public`)
            ?.enqueue(observer)
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        portrait: String = "",
        nickname: String = "",
        gender: String = "",
        birthday: String = "",
        observer: ErrorHandlingCallback<MariUserInfo>
    ) {
        // Only non-empty arguments go into the body. For example, calling with just nickname = "a"
        // sends a map with the single key nickname, and the other fields are left out.
        val jsonParam = HashMap<String, Any>()
        if (!TextUtils.isEmpty(portrait)) {
            jsonParam["portrait"] = portrait
        }
        if (!TextUtils.isEmpty(nickname)) {
            jsonParam["nickname"] = nickname
        }
        if (!TextUtils.isEmpty(gender)) {
            jsonParam["gender"] = gender
        }
        if (!TextUtils.isEmpty(birthday)) {
            jsonParam["birthday"] = birthday
        }
        val apiService =
            RetrofitManager.getInstance().getService(UserApi::class.java)
        apiService?.updateUserInfo(jsonParam)
            ?.enqueue(observer)
    }

    /**
     * 举报
     */
    fun reportContent(
        uid: String = "0",
        kind: String = "3",
        text: String,
        observer: ErrorHandlingCallback<String>
    ) {
        val apiService =
            RetrofitManager.getInstance().getService(UserApi::class.java)
        // uid, kind and text are sent as form fields.
        apiService?.reportContent(uid, kind, text)
            ?.enqueue(observer)
    }
}
