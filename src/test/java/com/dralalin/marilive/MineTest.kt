package com.dralalin.marilive

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.db.store.UserInfoStore
import app.util.store.KvStore
import com.dralalin.modulemarimain.ui.MariMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import mari.mine.R as M

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
    }

    private fun me() = AppDriver.backend.userForToken(KvStore.getString("sp_token"))

    private fun asked(path: String) = ShadowLog.getLogsForTag("ARouter").any { "'$path'" in it.msg }

    /** Opens the main screen as the logged-in user and turns to the mine tab. */
    private fun openMine(): MariMainActivity {
        val main = AppDriver.launchHome().get()
        AppDriver.waitUntil { UserInfoStore.getCurrentUser() != null }
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(2).performClick()
        AppDriver.waitUntil { main.findViewById<TextView>(M.id.tv_mine_id)?.text == "ID: ${me().uid}" }
        return main
    }

    /** The screen the app opened last, started as the app asked. */
    private fun <T : Activity> opened(type: Class<T>): T {
        val intent = AppDriver.nextStarted()!!
        assertEquals(type.name, intent.component!!.className)
        return AppDriver.launch(type, intent).get()
    }

    // Job: the mine tab.

    @Test
    fun mineTabShowsTheServersUserAndItsSwitchSetsDoNotDisturb() {
        AppDriver.logIn("minetab01")
        me().remainDiamonds = 345
        val main = openMine()
        assertEquals("ID: ${me().uid}", main.findViewById<TextView>(M.id.tv_mine_id).text.toString())
        assertTrue(main.findViewById<ViewGroup>(M.id.refresh).findViewWithText("minetab01"))
        assertTrue(main.findViewById<ViewGroup>(M.id.refresh).findViewWithText("345"))

        main.findViewById<SwitchCompat>(M.id.sw_switch_1).performClick()
        AppDriver.waitUntil { me().dnd }
        AppDriver.waitUntil { UserInfoStore.getCurrentUser()!!.isDND }
    }

    private fun ViewGroup.findViewWithText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }
}
