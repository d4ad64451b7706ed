/*
 * Checks the main screen once a session is stored: loading the user and the gift list, starting
 * the heartbeat service, the policy dialog, the bottom tabs and the back-key warning. The
 * heartbeat test advances the main looper's clock to see activity posted at once and every thirty
 * seconds, and a rating prompt that comes only once. The push test calls the messaging service's
 * callbacks directly to check the notification it posts and the upload of a new token. setUp
 * empties the store and logs in before every test.
 */
package com.dralalin.marilive

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import app.db.store.UserInfoStore
import app.gift.store.GiftStore
import app.util.store.KvStore
import com.dralalin.modulemarimain.service.MariFirebaseMessagingService
import com.dralalin.modulemarimain.service.MariHeartbeatService
import com.dralalin.modulemarimain.ui.MariMainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        AppDriver.logIn()
    }

    /**
     * Returns the backend's record for the saved token, so tests read and change the server side
     * of the current user through it.
     */
    private fun me() = AppDriver.backend.userForToken(KvStore.getString("sp_token"))

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun mainScreenLoadsTheUserAndGiftsAndItsTabsSwitch() {
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        // The user and the gifts load asynchronously after launch, so the test polls until both
        // stores are filled.
        AppDriver.waitUntil { UserInfoStore.getCurrentUser() != null && GiftStore.getAllGifts().isNotEmpty() }
        assertEquals(me().uid, UserInfoStore.getCurrentUser()!!.uid)
        // nextStartedService takes the first service the application started, and that service
        // must be the heartbeat.
        assertEquals(MariHeartbeatService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)

        // The policy dialog asks until its button is tapped.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_btn).performClick()
        // Tapping the button must save this flag; the false default covers an absent key.
        assertTrue(KvStore.getBoolean("AskPolicyDone", false))

        // Home, messages, me: the tabs switch (messages and me have no screen in the build yet).
        val bar = main.findViewById<ViewGroup>(R.id.main_nav_view)
        assertEquals(3, bar.childCount)
        bar.getChildAt(1).performClick()
        bar.getChildAt(2).performClick()
        bar.getChildAt(0).performClick()
        // A frame lets the pending tab work run before the first tab's selected state is read.
        AppDriver.frame()
        assertTrue(bar.getChildAt(0).isSelected)

        // Back once only warns; the app stays.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A single back press shows only the exit toast, and the activity must not be finishing.
        assertEquals(main.getString(R.string.mari_exit_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun heartbeatPostsActiveAtOnceAndEveryThirtySecondsAndAsksForARatingOnce() {
        val user = me()
        AppDriver.launch(MariMainActivity::class.java)
        val service = Robolectric.buildService(MariHeartbeatService::class.java).create()
        // The first post comes as soon as the service starts, with no time advanced, so lastActive
        // is then set back to 0 to prove that the next post comes from the 30-second tick.
        AppDriver.waitUntil { user.lastActive > 0 }
        user.lastActive = 0
        // idleFor moves the main looper's clock 30 seconds ahead and runs what was due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        AppDriver.waitUntil { user.lastActive > 0 }
        assertFalse(KvStore.getBoolean("is_to_dialog"))

        // The rating prompt comes once, on the first tick after the sixth.
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) }
        // The earlier tick plus these six make seven 30-second ticks, and the flag, still false
        // after the first, is set by now, with the rate button's dialog showing.
        assertTrue(KvStore.getBoolean("is_to_dialog"))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_rate) != null)
        service.destroy()
    }

    @Test
    fun pushMessageGivesANotificationThatOpensTheMainScreenAndNewTokensReachTheServer() {
        val service = Robolectric.buildService(MariFirebaseMessagingService::class.java).create().get()
        // The message carries only a notification with a title and a body, and the body becomes
        // the notification's content text.
        service.onMessageReceived(RemoteMessage.Builder("app").setNotification("MariLive", "Anna is calling").build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Anna is calling", shadowOf(notification).contentText)
        // The content intent's saved intent targets the main screen, so tapping the notification
        // opens it.
        assertEquals(MariMainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // The new token reaches the server asynchronously, so the test waits until the backend
        // user holds it.
        service.onNewToken("push-token-1")
        AppDriver.waitUntil { me().pushToken == "push-token-1" }
    }
}
