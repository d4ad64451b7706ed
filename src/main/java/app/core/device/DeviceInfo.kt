/*
 * Builds the user agent and language header values from the app version, device build data and
 * stored preferences.
 */
package app.core.device

import android.os.Build
import android.text.TextUtils
import app.core.BaseApp
import app.util2.NetworkUtils
import app.util.store.KvStore

object DeviceInfo {

    private val languageCodes =
        arrayOf("en-us", "id-id", "ar-sa", "in-da", "tu-ky", "vi")


    fun getUserAgent(): String {
        val sb = StringBuilder()
        val versionName: String? = NetworkUtils.getVersionName(BaseApp.application!!)
        val modelVersion: String = Build.VERSION.RELEASE
        val model: String = Build.MODEL
        sb.append("demo").append(",")
        // Yields e.g. demo,1.2.0,androidPixel 5,13,demo_google; the model follows android with no
        // separator, and each part loses leading and trailing spaces and control characters.
        sb.append(versionName!!.trim { it <= ' ' }).append(",")
        sb.append("android").append(model.trim { it <= ' ' }).append(",")
        sb.append(modelVersion.trim { it <= ' ' }).append(",")
        sb.append("demo_google")
        return sb.toString()
    }

    fun getUserLanguage(): String {
        var language = ""
        val isCn: Boolean = KvStore.getBoolean("IS_CN", false)
        val isVnp: Boolean = KvStore.getBoolean("IS_VPN", false)
        // IS_CN takes priority over IS_VPN; otherwise the stored index picks a code, so 2 gives
        // ar-sa, and only indices 0 to 5 exist.
        if (isCn) {
            language = "id-dd"
        } else if (isVnp) {
            language = "id-vd"
        } else {
            language = KvStore.getInt("language").let { languageCodes.get(it) }
            if (TextUtils.isEmpty(language)) {
                language = "en-us"
            }
        }
        return language
    }
}
