/*
 * Adds identifying headers to every outgoing request before passing it on down the chain.
 */
package app.core.net

import app.core.BaseApp
import app.core.device.DeviceInfo
import app.util.store.DeviceUtils
import app.util.store.KvStore
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {


        val builder = chain.request().newBuilder()

        // Sends the stored sp_token value, or an empty header if none is saved.
        builder.addHeader("appkey", KvStore.getString("sp_token", ""))

        builder.apply {
            // 请求头里添加 user-Agent 头
            addHeader("user-Agent", DeviceInfo.getUserAgent())
            addHeader("user-Language", DeviceInfo.getUserLanguage())
            // Requires BaseApp.onCreate to have run, since the !! throws while application is
            // still null.
            addHeader("device-id", DeviceUtils.getDeviceId(BaseApp.application!!))
            addHeader("system", "1")
            addHeader("request", "${System.currentTimeMillis()}")


        }
        return chain.proceed(builder.build())
    }
}
