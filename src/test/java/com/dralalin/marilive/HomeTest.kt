/*
 * Exercises the home screen's three pages and the lists behind them under Robolectric. Each test
 * logs in under its own account through AppDriver, launches the home activity, and polls with
 * waitUntil until server data has reached the adapters. Expected values are often read from the
 * server through the app's own Retrofit services, PopularApi and FollowApi, so they follow
 * whatever the backend holds. Taps that leave a page are checked through AppDriver.asked route
 * paths. The offer test goes through the whole order flow, using the backend's order records and
 * PendingOrderStore. The store is reset before each test and screens are closed after it.
 */
package com.dralalin.marilive

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.RetrofitManager
import app.db.store.UserInfoStore
import app.pay.pricing.PendingOrderStore
import app.util.store.KvStore
import app.util2.BlockedUsers
import com.dralalin.modulemarihome.data.model.MariFocusUserModel
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import home.repository.api.FollowApi
import home.repository.api.PopularApi
import mari.home.adapter.FocusUserAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import mari.mine.R as M

/** The home tab (popular hosts, soul-mates, followed users); the recommended hosts screen: RechargeTest. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        // Clears log lines captured by earlier tests.
        ShadowLog.clear()
    }

    private fun asked(path: String) = AppDriver.asked(path)

    private fun AppCompatActivity.list(id: Int) = findViewById<RecyclerView>(id)

    /** The row at position, scrolled into view and bound. */
    private fun RecyclerView.row(position: Int): View {
        // Scrolling first and then waiting makes RecyclerView create a holder for a row outside
        // the first screenful. The extra frame lets the row finish binding its texts before they
        // are read.
        scrollToPosition(position)
        AppDriver.waitUntil { findViewHolderForAdapterPosition(position) != null }
        AppDriver.frame()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each tab title carries exactly one AbsoluteSizeSpan, and single() fails the test on none or
     * several. The selected tab is expected at 20 and the others at 16.
     */
    private fun titleSize(tab: TabLayout.Tab) =
        (tab.text as Spanned).let { it.getSpans(0, it.length, AbsoluteSizeSpan::class.java).single().size }

    /** The host cards of a page, as the server answers the app's own request. */
    private fun hostNames(page: Int) = RetrofitManager.getInstance().getService(PopularApi::class.java)!!
        .getPopularList(page, 30).execute().body()!!.data!!.hostList.map { it.nickname }

    /** Follows a user at the server, as the follow button elsewhere in the app does. */
    private fun follow(uid: Int) {
        // State 1 in the body marks a follow. The response is not inspected here; the list checks
        // that follow show whether it took effect.
        RetrofitManager.getInstance().getService(FollowApi::class.java)!!
            .follow(ArrayMap<String, Any>().apply { put("state", 1); put("uid", uid) }).execute()
    }

    /** Opens the home tab and turns to the page with this title, as the user does. */
    private fun openPage(position: Int): AppCompatActivity {
        val home = AppDriver.launchHome().get()
        // Clicks the tab's view rather than selecting the tab in code, so the tab's own click
        // handling turns the pager.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.view.performClick()
        return home
    }

    private fun View.name(id: Int) = findViewById<TextView>(id).text.toString()

    // The home tab and its three pages.

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun homeShowsThreeTitledPagesAndATapOnATitleTurnsThePage() {
        AppDriver.logIn("hometab01")
        val home = AppDriver.launchHome().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // The three titles in tab order.
        assertEquals(listOf("Popular", "Soulmate", "Like"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Page 0 is selected at start, so its title has the larger size.
        assertEquals(20, titleSize(tabs.getTabAt(0)!!))

        tabs.getTabAt(2)!!.view.performClick()
        // The pager move is waited for together with refreshLayout, which appears once the third
        // page's view exists.
        AppDriver.waitUntil { home.findViewById<ViewPager2>(R.id.homePager).currentItem == 2 && home.findViewById<View>(R.id.refreshLayout) != null }
        // After the switch the former tab drops to 16 and the new one rises to 20.
        assertEquals(16, titleSize(tabs.getTabAt(0)!!))
        assertEquals(20, titleSize(tabs.getTabAt(2)!!))
    }

    // Popular hosts.

    @Test
    fun popularShowsTheServersHostsInPagesAndOpensAHostsDetailsOrCall() {
        AppDriver.logIn("hometab02")
        val home = AppDriver.launchHome().get()
        val list = home.list(R.id.home_recyclerView)
        // 31 rows means 30 hosts from page 0 plus one inserted offer row, which the offer test
        // below finds at row 4. So row 3 is still host 3 of page 0.
        AppDriver.waitUntil { list.adapter?.itemCount == 31 }
        assertEquals(hostNames(0)[3], list.row(3).findViewById<TextView>(R.id.tv_popular_name).text.toString())
        val banner = home.findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(View.VISIBLE, banner.visibility)
        // realCount counts the banner's own items, leaving out any extra pages the banner adds for
        // looping.
        assertEquals(4, banner.realCount)

        // Loading more appends page 1: the count goes from 31 to 41, so that page adds ten hosts,
        // and its first host lands at row 31.
        home.findViewById<SmartRefreshLayout>(R.id.popular_refresh).autoLoadMore()
        AppDriver.waitUntil { list.adapter?.itemCount == 41 }
        assertEquals(hostNames(1)[0], list.row(31).findViewById<TextView>(R.id.tv_popular_name).text.toString())
        val goTop = home.findViewById<View>(R.id.goTob)
        // goTob is expected to be visible once the list has grown. Tapping it brings the list back
        // to its first 31 rows.
        assertEquals(View.VISIBLE, goTop.visibility)
        goTop.performClick()
        AppDriver.waitUntil { list.adapter?.itemCount == 31 }

        // A row tap routes to details, while the call button inside a row routes to the video
        // call.
        list.row(0).performClick()
        assertTrue(asked("/details/details"))
        list.row(1).findViewById<View>(R.id.home_list_call).performClick()
        assertTrue(asked("/video/call"))
    }

    // The rules the popular list rests on.

    @Test
    fun blockedUsersAreLeftOutOfThePopularList() {
        AppDriver.logIn("hometab03")
        // The first host is read from the server before it is blocked. The count of 30 instead of
        // 31 shows that one host was left out.
        val first = RetrofitManager.getInstance().getService(PopularApi::class.java)!!
            .getPopularList(0, 30).execute().body()!!.data!!.hostList[0]
        BlockedUsers.blockUser(first.uid)
        val list = AppDriver.launchHome().get().list(R.id.home_recyclerView)
        AppDriver.waitUntil { list.adapter?.itemCount == 30 }
        // Checks all 30 rows, each scrolled into view and bound by row().
        assertFalse((0 until 30).any { list.row(it).findViewById<TextView>(R.id.tv_popular_name).text == first.nickname })
    }

    @Test
    fun anOfferPlacedPastTheEndOfAShortListGoesLast() {
        val model = com.dralalin.modulemarihome.data.model.MariPopulerModel().apply {
            hostList.add(com.dralalin.modulemarihome.data.model.MariPopularUserModel())
            // The offer's item is 5, beyond the end of a list holding a single host.
            quReData.apply { ad_url = "ads/first-recharge.png"; bg_url = "ads/first-recharge-bg.png"; productId = 10012; item = 5 }
        }
        // insertAdIntoList is called on a bare PopularFragment. Even with item 5 beyond the
        // one-host list, the offer must end up as the last entry rather than be dropped.
        assertEquals(10012, home.popular.PopularFragment().insertAdIntoList(model).last().productId)
    }

    /** The rows the dialog's list shows, laid out (a dialog's list is not laid out here by itself). */
    private fun rows(list: RecyclerView): List<View> {
        // An exact size of 1080 by 20000 gives the dialog list room to create its rows. One frame
        // then lets them bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        AppDriver.frame()
        // childCount counts only rows actually laid out, which the tall size lets the list create.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aUserWhoNeverRechargedGetsTheServersOfferInTheListAndOnTheMineTabAndItsTapMakesAnOrder() {
        AppDriver.logIn("hometab08")
        val home = AppDriver.launchHome().get()
        val list = home.list(R.id.home_recyclerView)
        AppDriver.waitUntil { list.adapter?.itemCount == 31 }
        // The seed's offer: item 5, with its countdown of a day.
        val aDay = Regex("2[34]:\\d\\d:\\d\\d")
        // The offer sits at row 4, after hosts 0 to 3.
        val row = list.row(4)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.cl_popular_ad).visibility)
        AppDriver.waitUntil { row.findViewById<TextView>(R.id.extra_time).text.matches(aDay) }

        // Its type 0 takes the pay picker of its commodity; Google Play's order stays unpaid.
        AppDriver.waitUntil { KvStore.getString("sp_diamonds_commoditie").isNotEmpty() }
        // The offer's image opens the pay-method picker, which needs the stored commodity list
        // waited for above.
        row.findViewById<View>(R.id.extra_Img).performClick()
        AppDriver.waitUntil { home.supportFragmentManager.findFragmentByTag("tag_diamonds_select")?.view != null }
        val methods = home.supportFragmentManager.findFragmentByTag("tag_diamonds_select")!!.requireView().findViewById<RecyclerView>(R.id.recycleView)
        // The picker must offer two methods; the first child of the first row is tapped to create
        // the order.
        AppDriver.waitUntil { rows(methods).size == 2 }
        (rows(methods)[0] as ViewGroup).getChildAt(0).performClick()
        val uid = AppDriver.backend.account("hometab08")!!.uid
        // The backend must hold one order for this account, the app must keep the same oid as
        // pending, and its product id must be the offer's 10012.
        AppDriver.waitUntil { AppDriver.backend.ordersOf(uid).size == 1 }
        val order = AppDriver.backend.ordersOf(uid).single()
        AppDriver.waitUntil { PendingOrderStore.getPendingOrders().any { it.oid == order } }
        assertEquals("10012", PendingOrderStore.getPendingOrders().single { it.oid == order }.productId)

        // The mine tab shows it too, with its countdown.
        home.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(2).performClick()
        // Ids on the mine tab come from its module's R, imported as M; the same day-long countdown
        // pattern must appear there.
        AppDriver.waitUntil { home.findViewById<View>(M.id.ad_constraint)?.isShown == true && home.findViewById<TextView>(M.id.mine_time).text.matches(aDay) }

        // Once paid, neither shows.
        AppDriver.backend.payOrder(order)
        // Paying at the backend changes the account, and a fresh home launch reloads it. The list
        // drops to 30 rows without the offer, and totalInpour turns positive.
        val again = AppDriver.launchHome().get()
        AppDriver.waitUntil { again.list(R.id.home_recyclerView).adapter?.itemCount == 30 && UserInfoStore.instance.totalInpour > 0 }
        again.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(2).performClick()
        AppDriver.waitUntil { again.findViewById<View>(M.id.ad_constraint) != null }
        // The mine tab's offer view still exists but is gone once the user has recharged.
        assertEquals(View.GONE, again.findViewById<View>(M.id.ad_constraint).visibility)
    }

    // Soul-mates.

    @Test
    fun soulmatesListsTheUsersPartnersAndItsCardsOpenDetailsGiftChatAndCall() {
        AppDriver.logIn("hometab04")
        // After this follow, the soulmate list is expected to show exactly one card.
        follow(100002)
        val home = openPage(1)
        AppDriver.waitUntil { home.list(R.id.soulmate_recyclerView)?.adapter?.itemCount == 1 }
        val row = home.list(R.id.soulmate_recyclerView).row(0)
        assertEquals("Bella", row.name(R.id.tv_soul_name))

        // The card, its chat button and its call button each route to their own screen.
        row.performClick()
        assertTrue(asked("/details/details"))
        row.findViewById<View>(R.id.cl_soul_chat).performClick()
        assertTrue(asked("/message/messageChat"))
        row.findViewById<View>(R.id.cl_soul_call).performClick()
        assertTrue(asked("/video/call"))

        // A refresh that fails (here the server is down) still ends.
        val refresh = home.findViewById<SmartRefreshLayout>(R.id.soulmate_refresh)
        // The port is kept so the backend restarts on the address the app's client already uses.
        // The finally block restarts it even if a wait fails.
        val port = java.net.URI(AppDriver.backend.baseUrl()).port
        AppDriver.backend.stop()
        try {
            refresh.autoRefresh()
            // The first wait sees the refresh start and the second sees it return to None after
            // the failed request, so a failure does not leave the refresh running.
            AppDriver.waitUntil { refresh.state != RefreshState.None }
            AppDriver.waitUntil { refresh.state == RefreshState.None }
        } finally {
            AppDriver.backend.start(port)
        }
    }

    // Followed users.

    @Test
    fun likeListsWhomTheUserFollowsAndItsButtonsOpenGiftChatChatCallAndDetails() {
        AppDriver.logIn("hometab05")
        follow(100001)
        // Two follows in this order: the later-followed user is expected first in the list.
        follow(100003)
        val controller = AppDriver.launchHome()
        val home = controller.get()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        AppDriver.waitUntil { home.list(R.id.recycler)?.adapter?.itemCount == 2 }
        val list = home.list(R.id.recycler)
        assertEquals(listOf("Clara", "Anna"), (0..1).map { list.row(it).name(R.id.tv_focus_name) })
        // Loading the list also caches each followed user's profile in UserInfoStore.
        assertEquals("Anna", UserInfoStore.findSimpleUserInfo(100001)?.nickname)

        val row = list.row(0)
        // The gift button opens the chat route, as the chat button does.
        row.findViewById<View>(R.id.cl_focus_gift).performClick()
        assertTrue(asked("/message/messageChat"))
        row.findViewById<View>(R.id.cl_focus_call).performClick()
        assertTrue(asked("/video/call"))
        row.performClick()
        assertTrue(asked("/details/details"))

        // A like given elsewhere marks the list, which reloads when the page shows again.
        follow(100005)
        // LIKE_TOUCH marks the page for reloading, and the pause and resume make it reload. The
        // third follow then appears at the top.
        LiveEventBus.get<Any>("LIKE_TOUCH").post(2)
        controller.pause().resume()
        AppDriver.waitUntil { list.adapter?.itemCount == 3 }
        assertEquals("Daria", list.row(0).name(R.id.tv_focus_name))

        // A follow state changed elsewhere is patched into its row.
        LiveEventBus.get("upData_like_state", MariFocusUserModel::class.java).post(MariFocusUserModel(uid = 100001, followState = 0))
        // One frame lets the posted follow-state change reach the adapter. It is read from the
        // differ's current list rather than from the bound rows.
        AppDriver.frame()
        assertEquals(0, (list.adapter as FocusUserAdapter).differ!!.currentList.single { it.uid == 100001 }.followState)
    }

    @Test
    fun aListWithNobodyInItShowsTheEmptyView() {
        AppDriver.logIn("hometab06")
        // Page 2 is the followed-users page, opened for an account that follows no one.
        val home = openPage(2)
        // mari_const is the empty view; it must be shown while the list is gone.
        AppDriver.waitUntil { home.findViewById<View>(R.id.mari_const)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.list(R.id.recycler).visibility)
        assertEquals("Nothing here yet", home.findViewById<View>(R.id.mari_const).name(R.id.tv_no_content))
    }
}
