package com.dralalin.marilive

import android.view.ViewGroup
import android.widget.TextView
import app.util.store.KvStore
import app.util2.BlockedUsers
import com.dralalin.modulemarimain.ui.MariMainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        AppDriver.logIn()
        // What the splash screen keeps from the app config: the IM servers and app key.
        KvStore.putString("SP_RONG_CLOUD_KEY",
            """{"naviServer":"nav.rong.demoapp.example","fileServer":"file.rong.demoapp.example","rongCloudAppId":"rong-app-key"}""")
    }

    private fun me() = AppDriver.backend.userForToken(KvStore.getString("sp_token"))

    @Test
    fun aReceivedMessageShowsOnTheMessageTabBadge() {
        // A blocked user's message is dropped and counts for nothing.
        BlockedUsers.blockUser(100003)
        AppDriver.backend.sendText(100003, me().uid, "Let me in")
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        AppDriver.backend.sendText(100001, me().uid, "Hello there")
        AppDriver.backend.sendText(100002, me().uid, "Hi")
        val messageTab = main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(1)
        val badge = messageTab.findViewById<TextView>(R.id.bnb_item_badge)
        AppDriver.waitUntil { badge.text == "2" }
        repeat(10) { AppDriver.frame() }
        assertEquals("2", badge.text)
    }
}
