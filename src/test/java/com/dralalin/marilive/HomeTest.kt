package com.dralalin.marilive

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.RetrofitManager
import app.util2.BlockedUsers
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import home.repository.api.PopularApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The home tab (popular hosts, soul-mates, followed users) and the recommended hosts screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        ShadowLog.clear()
    }

    private fun asked(path: String) = ShadowLog.getLogsForTag("ARouter").any { "'$path'" in it.msg }

    private fun AppCompatActivity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        AppDriver.frame()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun titleSize(tab: TabLayout.Tab) =
        (tab.text as Spanned).let { it.getSpans(0, it.length, AbsoluteSizeSpan::class.java).single().size }

    /** The host cards of a page, as the server answers the app's own request. */
    private fun hostNames(page: Int) = RetrofitManager.getInstance().getService(PopularApi::class.java)!!
        .getPopularList(page, 30).execute().body()!!.data!!.hostList.map { it.nickname }

    // Job 1: the home tab and its three pages.

    @Test
    fun homeShowsThreeTitledPagesAndATapOnATitleTurnsThePage() {
        AppDriver.logIn("hometab01")
        val home = AppDriver.launchHome().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Popular", "Soulmate", "Like"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(20, titleSize(tabs.getTabAt(0)!!))

        tabs.getTabAt(2)!!.view.performClick()
        AppDriver.waitUntil { home.findViewById<ViewPager2>(R.id.homePager).currentItem == 2 && home.findViewById<View>(R.id.refreshLayout) != null }
        assertEquals(16, titleSize(tabs.getTabAt(0)!!))
        assertEquals(20, titleSize(tabs.getTabAt(2)!!))
    }

    // Job 2: popular hosts.

    @Test
    fun popularShowsTheServersHostsInPagesAndOpensAHostsDetailsOrCall() {
        AppDriver.logIn("hometab02")
        val home = AppDriver.launchHome().get()
        val list = home.list(R.id.home_recyclerView)
        AppDriver.waitUntil { list.adapter?.itemCount == 30 }
        assertEquals(hostNames(0)[3], list.row(3).findViewById<TextView>(R.id.tv_popular_name).text.toString())
        val banner = home.findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(3, banner.realCount)

        home.findViewById<SmartRefreshLayout>(R.id.popular_refresh).autoLoadMore()
        AppDriver.waitUntil { list.adapter?.itemCount == 40 }
        assertEquals(hostNames(1)[0], list.row(30).findViewById<TextView>(R.id.tv_popular_name).text.toString())
        val goTop = home.findViewById<View>(R.id.goTob)
        assertEquals(View.VISIBLE, goTop.visibility)
        goTop.performClick()
        AppDriver.waitUntil { list.adapter?.itemCount == 30 }

        list.row(0).performClick()
        assertTrue(asked("/details/details"))
        list.row(1).findViewById<View>(R.id.home_list_call).performClick()
        assertTrue(asked("/video/call"))
    }

    // The rules the popular list rests on.

    @Test
    fun blockedUsersAreLeftOutOfThePopularList() {
        AppDriver.logIn("hometab03")
        val first = RetrofitManager.getInstance().getService(PopularApi::class.java)!!
            .getPopularList(0, 30).execute().body()!!.data!!.hostList[0]
        BlockedUsers.blockUser(first.uid)
        val list = AppDriver.launchHome().get().list(R.id.home_recyclerView)
        AppDriver.waitUntil { list.adapter?.itemCount == 29 }
        assertFalse((0 until 29).any { list.row(it).findViewById<TextView>(R.id.tv_popular_name).text == first.nickname })
    }
}
