/*
 * Starts the introduction-list and do-not-disturb requests on UserApi, enqueuing each one with the
 * caller's callback. If the service is null, no request is made and no callback fires.
 */
package app.user.repository

import app.net.callback.ErrorHandlingCallback
import app.user.repository.api.UserApi
import app.core.RetrofitManager
import com.dralalin.modulemarimine.data.model.MariDndBean
import com.dralalin.modulemarimine.data.model.MariIntroductionBean

class UserSettingRepository {
    /**
     * 获取介绍列表
     */
    fun loadIntroductions(observer: ErrorHandlingCallback<List<MariIntroductionBean>>) {
        val service =
            RetrofitManager.getInstance().getService(UserApi::class.java)
        // Relies on the API defaults, so the request asks for begin 0 and count 100.
        service?.getIntroductionList()?.enqueue(observer)
    }

    /**
     * 更新DND设置
     */
    fun updateDnd(dndEnabled: Boolean, observer: ErrorHandlingCallback<MariDndBean>) {
        val jsonParam = androidx.collection.ArrayMap<String, Any>()
        // The body is a single-key map, isDND set to true or false.
        jsonParam["isDND"] = dndEnabled
        val service =
            RetrofitManager.getInstance().getService(UserApi::class.java)
        service?.updateDnd(jsonParam)?.enqueue(observer)
    }
}
