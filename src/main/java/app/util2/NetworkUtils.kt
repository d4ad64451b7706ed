package app.util2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * App, process and network helpers.
 */
object NetworkUtils {

    /**
     * The main process carries the package's own name; the app's other processes add a suffix.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        return name == null || name == context.packageName
    }

    /**
     * SDKs are set up once, in the main process only.
     */
    fun shouldInit(context: Context) = isMainProcess(context)

    fun isInitAllowed(application: Application) = shouldInit(application)

    /**
     * True when the device has a connected network.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
