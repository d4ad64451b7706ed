package com.dralalin.marilive

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The start command (README): boots the app under Robolectric from its manifest with the backend
 * stand-in, opens the launcher activity, answers the permission requests as a user who allows
 * them, and lets the app go on by itself, printing each screen it reaches with a PNG of it under
 * target/screens/. Not a test: surefire runs it only when asked for (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val shots = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var screens = 0

    @Test
    fun start() {
        AppDriver.resetStore()
        val app = RuntimeEnvironment.getApplication()
        println("backend stand-in: " + AppDriver.backend.baseUrl())
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 5_000) {
            val intent = next
            if (intent != null) {
                show(intent)
                quietSince = System.currentTimeMillis()
            }
            AppDriver.frame()
            Thread.sleep(50)
            next = AppDriver.nextStarted()
        }
        ShadowLog.getLogsForTag("ARouter").forEach { println("router: " + it.msg) }
        println("the app stopped moving on by itself after $screens screen(s)")
    }

    private fun show(intent: Intent) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return // answered in allowAskedPermissions
        if (intent.component == null) return println("left the app: $intent")
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = AppDriver.launch(type, intent).get()
        allowAskedPermissions(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(shots, "${++screens}-${type.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen reached: ${type.name} -> $file")
    }

    /** The user taps "Allow" on each system permission dialog. */
    private fun allowAskedPermissions(activity: Activity) {
        var answered: Any? = null
        while (true) {
            AppDriver.frame()
            val asked = shadowOf(activity).lastRequestedPermission
            if (asked == null || asked === answered) return
            answered = asked
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
            println("permissions allowed: " + asked.requestedPermissions.joinToString())
            activity.onRequestPermissionsResult(
                asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
    }
}
