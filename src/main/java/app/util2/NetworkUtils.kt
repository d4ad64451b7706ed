package app.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.content.Intent
import android.net.Uri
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

    /** Opens the app's page on Google Play (market link, or the web page when no store app). */
    fun openGooglePlay(activity: Activity?, appId: String?) {
        if (activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: android.content.ActivityNotFoundException) {
            openInBrowser(activity, "https://play.google.com/store/apps/details?id=$appId")
        }
    }

    fun openInBrowser(activity: Activity?, url: String) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens a WhatsApp chat with [number], the message [text] filled in (a wa.me link). */
    fun sendWhatsApp(activity: Activity?, number: String?, text: String?) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number?text=$text")))
    }
}
