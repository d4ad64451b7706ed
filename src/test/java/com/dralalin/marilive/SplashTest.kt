/*
 * Runs the splash screen under Robolectric against the test backend and checks what it stores and
 * which screen it starts next. Before each test the key-value store is reset and permissions are
 * granted, and screens are closed after it. Each test launches MariSplashActivity, polls until the
 * config keys appear in KvStore, then polls until the next started intent names MariLoginActivity.
 * Two tests stop the backend first and restart it in a finally block on the same port, so later
 * tests find it running.
 */
package com.dralalin.marilive

import android.os.Looper
import android.widget.TextView
import app.util.store.KvStore
import com.dralalin.modulemarilogin.ui.MariLoginActivity
import com.dralalin.modulemarisplash.MariSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        AppDriver.grantUserPermissions()
    }

    /**
     * True only when the next started intent targets the login screen; a null intent or component
     * gives false, so waitUntil keeps polling.
     */
    private fun openedLogin() = AppDriver.nextStarted()?.component?.className == MariLoginActivity::class.java.name

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun splashFetchesConfigAndAsksForTheNextScreen() {
        val splash = AppDriver.launch(MariSplashActivity::class.java).get()
        assertEquals("v 1.0.0", splash.findViewById<TextView>(R.id.tv_version).text.toString())

        // The config arrives asynchronously, so the test waits on one key before reading the
        // others.
        AppDriver.waitUntil { KvStore.getString("SP_FACEBOOK_KEY").isNotEmpty() }
        assertEquals("fb-app-id", KvStore.getString("SP_FACEBOOK_KEY"))
        assertEquals("af-dev-key", KvStore.getString("sp_appsflyer_key"))
        assertEquals(1, KvStore.getInt("sp_send_message_charge"))
        AppDriver.waitUntil { openedLogin() }
    }

    @Test
    fun withTheServerDownTheSplashRetriesAfterFiveSeconds() {
        // The port is read before stopping so the restart reuses the same address.
        val port = Integer.getInteger("backend.port")
        AppDriver.backend.stop()
        try {
            AppDriver.launch(MariSplashActivity::class.java)
            AppDriver.waitUntil { ShadowToast.getLatestToast() != null }
        } finally {
            // Restarting in finally keeps a failed wait from leaving the backend down for other
            // tests.
            AppDriver.backend.start(port)
        }
        assertTrue(KvStore.getString("SP_FACEBOOK_KEY").isEmpty())
        // Advances the main looper five seconds of virtual time so the delayed retry runs; by then
        // the backend is up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        AppDriver.waitUntil { KvStore.getString("SP_FACEBOOK_KEY").isNotEmpty() }
        AppDriver.waitUntil { openedLogin() }
    }

    @Test
    fun withTheServerDownCachedKeysStillLeadOn() {
        // Cached keys stand in for the fetch, so the splash can go on with the server down.
        KvStore.putString("sp_appsflyer_key", "af")
        KvStore.putString("SP_FACEBOOK_KEY", "fb")
        KvStore.putString("SP_RONG_CLOUD_KEY", "{}")
        val port = Integer.getInteger("backend.port")
        AppDriver.backend.stop()
        try {
            AppDriver.launch(MariSplashActivity::class.java)
            AppDriver.waitUntil { openedLogin() }
        } finally {
            AppDriver.backend.start(port)
        }
    }
}
