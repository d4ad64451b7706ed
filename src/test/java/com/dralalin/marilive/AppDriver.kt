package com.dralalin.marilive

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.core.RetrofitManager
import app.login.api.LoginApi
import app.login.session.SessionManager
import com.dralalin.modulemarimain.ui.MariMainActivity
import org.robolectric.RuntimeEnvironment
import app.util.store.KvStore
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import server.BackendServer
import java.time.Duration

/**
 * Drives the app under Robolectric the way its user does, against the backend stand-in.
 * The server starts once per JVM: the app builds its Retrofit once, on the first request.
 */
object AppDriver {

    /** Started on the port that the build reserved and named in app.baseUrl (pom.xml). */
    val backend: BackendServer by lazy {
        BackendServer().also { it.start(Integer.getInteger("backend.port")) }
    }

    /** The screens this test opened. */
    private val launched = mutableListOf<ActivityController<*>>()

    /** Closes this test's screens, so that they neither answer the app's static events nor lay out in later tests. */
    fun closeScreens() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
    }

    /** A fresh store for this test's app: KvStore keeps the first MMKV of the JVM otherwise. */
    fun resetStore() {
        backend
        MMKV.initialize(RuntimeEnvironment.getApplication())
        KvStore.kv = MMKV.defaultMMKV()
    }

    fun grantUserPermissions() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /** Lets a frame's time pass on the main looper: posted work and bindings run. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until [done] holds, letting network answers arrive. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            frame()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Opens a screen. Frames run only as time is let pass (idleFor), so the app's endless
     * animations can't keep the main looper busy forever.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        ShadowChoreographer.setPaused(true)
        // Robolectric starts each test's clock anew but keeps the main thread's animation clock,
        // which never goes back: after a test that let time run far, smooth scrolls stood still.
        (android.view.animation.AnimationUtils::class.java.getDeclaredField("sAnimationState")
            .apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        return Robolectric.buildActivity(type, intent).setup().also { launched += it; frame() }
    }

    /** The next activity the app started, if any. */
    fun nextStarted(): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Logs in with name and password at the server (registering the account first if new) and saves the session as the app does. */
    fun logIn(name: String = "testuser1", password: String = "password1") {
        val api = RetrofitManager.getInstance().getService(LoginApi::class.java)!!
        val register = if (backend.account(name) == null) "0" else "1"
        SessionManager.saveSession(api.loginByAccount(register, "loginName", name, password).execute().body()!!.data!!)
    }

    /** Opens the main screen, which shows the home tab first. */
    fun launchHome(): ActivityController<MariMainActivity> = launch(MariMainActivity::class.java)

    /**
     * Whether the app asked the router for [path]: the stand-in logged it as a route not in the
     * build, or the screen on that route was started (the started screens up to it are taken).
     */
    fun asked(path: String): Boolean {
        if (org.robolectric.shadows.ShadowLog.getLogsForTag("ARouter").any { "'$path'" in it.msg }) return true
        while (true) {
            val started = nextStarted()?.component ?: return false
            val route = Class.forName(started.className).getAnnotation(com.alibaba.android.arouter.facade.annotation.Route::class.java)
            if (route?.path == path) return true
        }
    }
}

/**
 * Shows the screen's window as the device's window manager does once it is drawn (Robolectric
 * leaves it hidden), so that views which play only while shown, such as Lottie's, run.
 */
fun AppDriver.showWindow(activity: Activity) {
    (activity.window.decorView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
    frame()
}
