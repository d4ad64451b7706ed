/*
 * Exercises purchasing under Robolectric: the diamonds and VIP screens, the pay-method pickers,
 * and the chat's gift, recharge and send entry points. Orders and commodities are checked at
 * AppDriver's backend, and unpaid orders in PendingOrderStore. setUp resets the store, clears logs
 * and logs in as recharge01, and some tests switch to another account through homeWithIm. Flows
 * move between activities by reading the intent the app started and launching it. rows, rowsIn and
 * texts force layout and gather text so list contents can be asserted. tearDown closes screens and
 * clears the IM client's singleton.
 */
package com.dralalin.marilive

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.pay.diamonds.GiftDiamondsFragment
import app.recharge.binding.CommodityItemBindingImpl
import app.db.store.UserInfoStore
import app.util.store.KvStore
import com.dralalin.modulemaridetails.ui.MariDetailsActivity
import com.dralalin.modulemarimessage.ui.MariMessageChatActivity
import ui.details.binding.AlbumFragmentBinding
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.recharge.binding.DiamondRechargeBinding
import com.dralalin.modulemariweb.ui.MariPayWebActivity
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.pricing.PendingOrderStore
import android.view.KeyEvent
import com.dralalin.modulemaripay.ui.MariDiamondsActivity
import com.dralalin.modulemaripay.ui.MariRechargeSucessActivity
import com.dralalin.modulemaripay.ui.MariVipActivity
import com.dralalin.libmarigift.downloadUtils.MariGiftDownloadService
import com.dralalin.modulemarihome.ui.MariRecommendActivity
import com.dralalin.modulemarimain.ui.MariMainActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Recharge and VIP: the diamonds and VIP screens, their dialogs, orders (paid ones at the server) and billing (unpaid). */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    /** An account of its own: it starts with the server's 100 diamonds whatever other tests spent. */
    private val USER = "recharge01"

    /**
     * The backend uid of the setUp account; the !! fails the test if the backend has no such
     * account.
     */
    private fun uid() = AppDriver.backend.account(USER)!!.uid

    @Before
    fun setUp() {
        AppDriver.resetStore()
        // Logs are cleared so the log-tag checks in the tests see only this test's entries.
        ShadowLog.clear()
        AppDriver.logIn(USER)
    }

    /**
     * Walks a view tree depth first and returns the text of each TextView in child order, while
     * other leaf views add nothing. For example, a row holding a count and a price gives both
     * strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows the list shows now, laid out. */
    private fun rows(list: ViewGroup): List<View> {
        // The list is measured and laid out at 1080 by 20000 pixels so its rows get bound and
        // attached. The frame then runs any posted work before the children are read.
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(20000, exactly))
        list.layout(0, 0, 1080, 20000)
        AppDriver.frame()
        // Only attached children are returned, so the count covers what the adapter has laid out,
        // group headers included.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun diamondsScreenListsTheServersCommoditiesAndItsGooglePlayOrderStaysUnpaid() {
        // Opening home loads the user's balances. The wait makes sure the diamonds screen reads
        // the balance of 100 when it opens.
        AppDriver.launchHome()
        AppDriver.waitUntil { UserInfoStore.instance.getCurrentUser()?.balances != null }
        val screen = AppDriver.launch(MariDiamondsActivity::class.java).get()
        assertEquals("My 100 Diamond", screen.findViewById<TextView>(R.id.tv_recharge_diamond).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_diamonds)
        // The adapter type is checked before counting, because the list can show a different
        // adapter before the commodities load.
        AppDriver.waitUntil { list.adapter is payment.item.DiamondGroupAdapter && rows(list).size == 6 }
        // Indonesia's payments: Google Play open with its 4 commodities, then DANA closed.
        assertEquals(rows(list).map { texts(it) }.toString(), 6, rows(list).size)
        val shown = rows(list).flatMap { texts(it) }
        // The row texts mix diamond counts, a bonus such as +10 and a local price.
        assertTrue(shown.toString(), shown.containsAll(listOf("60", "140", "+10", "IDR 30,000", "280", "1600")))

        // Row 2 is a Google Play commodity. The product-not-found toast shows, yet the order
        // exists at the backend and is kept as pending.
        rows(list)[2].findViewById<View>(R.id.cl_layout).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This product was not found", ShadowToast.getTextOfLatestToast())
        val uid = uid()
        val order = AppDriver.backend.ordersOf(uid).last()
        // The pending store must hold exactly one order: this user's newest at the backend.
        assertEquals(listOf(order), PendingOrderStore.getPendingOrders().map { it.oid })

        // A payment that offers a single commodity shows it.
        screen.bindCommodities(listOf(com.dralalin.modulemaripay.data.model.MariCommoditie().apply { value = "60" }))
        // After bindCommodities with a single commodity, the adapter holds exactly that one item.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun anotherPayTypesOrderOpensItsPayPageAndTheCountryDialogSwitchesTheCommodities() {
        val screen = AppDriver.launch(MariDiamondsActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_diamonds)
        AppDriver.waitUntil { list.adapter is payment.item.DiamondGroupAdapter && rows(list).size == 6 }
        // Google Play's header is at row 0 and its four commodities at rows 1 to 4, so row 5 is
        // DANA's header.
        rows(list)[5].performClick()
        // DANA opens and Google Play closes: two headers and DANA's two commodities.
        assertEquals(rows(list).map { texts(it) }.toString(), 4, rows(list).size)
        rows(list)[2].findViewById<View>(R.id.cl_layout).performClick()
        var started: android.content.Intent? = null
        // nextStarted can return null on a later poll, so the last non-null intent is kept across
        // attempts.
        AppDriver.waitUntil { started = AppDriver.nextStarted() ?: started; started != null }
        assertEquals(MariPayWebActivity::class.java.name, started!!.component!!.className)
        val order = AppDriver.backend.ordersOf(uid()).last()
        // The pay page URL ends with the order id query, which ties the page to the order just
        // made.
        assertTrue(started!!.getStringExtra("web_url")!!.endsWith("/h5/pay?oid=$order"))

        val content = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The country chooser is reached through the screen's data binding.
        DataBindingUtil.getBinding<DiamondRechargeBinding>(content)!!.chooseCountryView.performClick()
        AppDriver.frame()
        val countries = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(listOf("Indonesia", "Philippines"), rows(countries).flatMap { texts(it) })
        // Picking Philippines reloads the commodities: still 4 rows, now without 1600.
        rows(countries)[1].performClick()
        AppDriver.waitUntil { rows(list).size == 4 && rows(list).flatMap { texts(it) }.let { "1600" !in it && it.containsAll(listOf("60", "140", "280")) } }
    }

    /** Opens the diamonds screen and buys its Google Play commodity at [row]: an unpaid order. */
    private fun orderOnGooglePlay(row: Int): Long {
        // The controller is kept so the screen can be paused, stopped and destroyed after the
        // order, leaving no diamonds screen open for later steps.
        val screen = AppDriver.launch(MariDiamondsActivity::class.java)
        val list = screen.get().findViewById<RecyclerView>(R.id.rv_diamonds)
        AppDriver.waitUntil { list.adapter is payment.item.DiamondGroupAdapter && rows(list).size == 6 }
        // Counting the pending orders before the tap lets the wait spot the new one, even when
        // older ones remain.
        val pending = PendingOrderStore.getPendingOrders().size
        rows(list)[row].findViewById<View>(R.id.cl_layout).performClick()
        AppDriver.waitUntil { PendingOrderStore.getPendingOrders().size > pending }
        screen.pause().stop().destroy()
        // Returns this user's newest order id at the backend.
        return AppDriver.backend.ordersOf(uid()).last()
    }

    @Test
    fun anOrderPaidAtTheServerIsReportedAndDroppedWhenMainChecksThePendingOrders() {
        AppDriver.launchHome()
        val order = orderOnGooglePlay(2)
        // The order is paid only at the backend. Launching home again runs the pending-order
        // check, which must find it paid and empty the store.
        AppDriver.backend.payOrder(order)
        AppDriver.launchHome()
        AppDriver.waitUntil { PendingOrderStore.getPendingOrders().isEmpty() }
        // The paid order must be logged as a purchase event under the AppsFlyerLib log tag.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").any { it.msg.startsWith("af_purchase") })
        // 100 diamonds, and 140 + 10 bought: the screen shows the balance the app holds when it opens.
        AppDriver.waitUntil { UserInfoStore.instance.getCurrentUser()?.balances?.remainDiamonds == 250L }
        val screen = AppDriver.launch(MariDiamondsActivity::class.java).get()
        assertEquals("My 250 Diamond", screen.findViewById<TextView>(R.id.tv_recharge_diamond).text.toString())
    }

    @Test
    fun anUnpaidOrderIsDroppedAfter35MinutesAndAYoungerOneKept() {
        AppDriver.launchHome()
        val old = orderOnGooglePlay(2)
        val young = orderOnGooglePlay(3)
        PendingOrderStore.getPendingOrders().first { it.oid == old }.let {
            // Backdating by 36 minutes, one past 35, means 36 * 60 * 1000 = 2,160,000 ms. Saving
            // the change makes only that order old enough to drop at the next home launch.
            it.creationTime -= 36 * 60 * 1000L
            PendingOrderStore.savePendingOrder(it)
        }
        AppDriver.launchHome()
        AppDriver.waitUntil { PendingOrderStore.getPendingOrders().size == 1 }
        // The order made later survives as the single pending one.
        assertEquals(young, PendingOrderStore.getPendingOrders().single().oid)
    }

    @Test
    fun vipScreenShowsThreePlansWithTheSecondPickedAndOffersDiamondsOnceOnLeaving() {
        val screen = AppDriver.launch(MariVipActivity::class.java).get()
        val plans = screen.findViewById<RecyclerView>(R.id.rv_vip)
        AppDriver.waitUntil { plans.adapter?.itemCount == 3 }
        val shown = rows(plans)
        assertTrue(shown.flatMap { texts(it) }.containsAll(listOf("30 days", "90 days", "365 days")))
        // createdFromResId tells which drawable a background came from: the selected one on row 1
        // and the plain one on row 0.
        val selected = shadowOf(shown[1].background).createdFromResId
        assertEquals(R.drawable.mari_vip_selector_icon, selected)
        assertEquals(R.drawable.mari_vip_bg, shadowOf(shown[0].background).createdFromResId)
        assertTrue(screen.findViewById<TextView>(R.id.tv_agreement).text.isNotEmpty())

        // Leaving without a valid subscription: the retention dialog, whose OK opens the diamonds.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A frame lets the retention dialog appear before it is read.
        AppDriver.frame()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        AppDriver.frame()
        // OK starts the diamonds screen and finishes the VIP screen.
        assertEquals(MariDiamondsActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun vipScreensRetentionDialogShowsOnlyOnce() {
        val screen = AppDriver.launch(MariVipActivity::class.java).get()
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppDriver.frame()
        // Cancel keeps the screen. ShadowDialog.reset then forgets the first dialog, so
        // getLatestDialog stays null unless a second one appears.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(screen.isFinishing)
        ShadowDialog.reset()
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppDriver.frame()
        assertEquals(null, ShadowDialog.getLatestDialog())
        // The second back press finds no dialog and finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPayPageOrderPaidAtTheServerOpensTheSuccessScreenWhoseOkClosesItAndTheMineTabShowsTheBalance() {
        // homeWithIm logs in as recharge03, replacing setUp's account for this test.
        val main = homeWithIm("recharge03")
        val diamonds = AppDriver.launch(MariDiamondsActivity::class.java).get()
        val list = diamonds.findViewById<RecyclerView>(R.id.rv_diamonds)
        AppDriver.waitUntil { list.adapter is payment.item.DiamondGroupAdapter && rows(list).size == 6 }
        rows(list)[5].performClick()
        // Row 5 opens DANA, whose first commodity then sits at row 2; its order opens the pay
        // page.
        rows(list)[2].findViewById<View>(R.id.cl_layout).performClick()
        // The pay page is kept open so it can react to the top-up once the order is paid.
        val pay = AppDriver.launch(MariPayWebActivity::class.java, started(MariPayWebActivity::class.java)).get()
        AppDriver.backend.payOrder(AppDriver.backend.ordersOf(AppDriver.backend.account("recharge03")!!.uid).last())
        // The server's top-up message: the success screen, whose OK closes it and the diamonds screen.
        val success = AppDriver.launch(MariRechargeSucessActivity::class.java, started(MariRechargeSucessActivity::class.java)).get()
        assertTrue(pay.isFinishing)
        success.findViewById<View>(R.id.tv_ok).performClick()
        AppDriver.frame()
        assertTrue(success.isFinishing)
        assertTrue(diamonds.isFinishing)
        // The balance is read from the backend and must exceed the starting 100 diamonds.
        val balance = AppDriver.backend.account("recharge03")!!.remainDiamonds
        assertTrue(balance > 100)
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(2).performClick()
        AppDriver.waitUntil { balance.toString() in texts(main.findViewById(R.id.refresh)) }
        // The application's started services are drained one by one, and the gift download service
        // must be among them.
        val services = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        assertTrue(services.any { it.component?.className == MariGiftDownloadService::class.java.name })
    }

    @Test
    fun aPaidVipOrderOpensTheRecommendedHostsWhereATapOnOneReportsItAndCloses() {
        homeWithIm("recharge04")
        val screen = AppDriver.launch(MariVipActivity::class.java).get()
        AppDriver.waitUntil { screen.findViewById<RecyclerView>(R.id.rv_vip).adapter?.itemCount == 3 }
        // The confirm button is found by its data-binding tag "binding_1".
        screen.findViewById<View>(android.R.id.content).findViewWithTag<View>("binding_1").performClick()
        // The picker lists 2 methods, and row 1 makes the DANA order.
        pickMethod(shownDialog(screen), 2, 1)
        AppDriver.launch(MariPayWebActivity::class.java, started(MariPayWebActivity::class.java))
        val order = AppDriver.backend.ordersOf(AppDriver.backend.account("recharge04")!!.uid).last()
        // The preselected plan, 3 Months on DANA: paid, the server's VIP ends in its 90 days.
        assertEquals("30012", AppDriver.backend.commodityOf(order))
        val paidFrom = System.currentTimeMillis()
        AppDriver.backend.payOrder(order)
        // Days are counted from just before payment, and integer division by 86,400,000 ms per day
        // must give 90.
        assertEquals(90L, (AppDriver.backend.account("recharge04")!!.subsEnd - paidFrom) / 86_400_000L)
        val recommend = AppDriver.launch(MariRecommendActivity::class.java, started(MariRecommendActivity::class.java)).get()
        val hosts = recommend.findViewById<RecyclerView>(R.id.recycler)
        AppDriver.waitUntil { hosts.adapter?.itemCount == 6 }
        // Tapping the host at row 2 must ask for the details route, log under the Flurry tag an
        // entry starting c_information that contains "9", and close the screen.
        rows(hosts)[2].performClick()
        assertTrue(AppDriver.asked("/details/details"))
        assertTrue(ShadowLog.getLogsForTag("Flurry").any { it.msg.startsWith("c_information") && "9" in it.msg })
        assertTrue(recommend.isFinishing)
    }

    /** The intent of the screen [type] once the app started it. */
    private fun started(type: Class<*>): Intent {
        var started: Intent? = null
        // Polls until the last non-null started intent targets the given class; the intents seen
        // on the way are dropped.
        AppDriver.waitUntil { started = AppDriver.nextStarted() ?: started; started?.component?.className == type.name }
        return started!!
    }

    /** The dialog fragment the screen shows now, its bindings run. */
    private fun shownDialog(activity: androidx.fragment.app.FragmentActivity): androidx.fragment.app.DialogFragment {
        // Waits for any dialog fragment, then returns the last one the fragment manager lists.
        AppDriver.waitUntil { activity.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment } }
        return activity.supportFragmentManager.fragments.last { it is androidx.fragment.app.DialogFragment } as androidx.fragment.app.DialogFragment
    }

    @Test
    fun vipConfirmOpensThePayPickerWhoseMethodsMakeASubOrder() {
        AppDriver.launchHome()
        val screen = AppDriver.launch(MariVipActivity::class.java).get()
        AppDriver.waitUntil { screen.findViewById<RecyclerView>(R.id.rv_vip).adapter?.itemCount == 3 }
        // A plan row's tap picks it: 1 Month instead of the preselected 3 Months.
        rows(screen.findViewById(R.id.rv_vip))[0].performClick()
        // Confirm is the view tagged "binding_1", which opens the method picker.
        screen.findViewById<View>(android.R.id.content).findViewWithTag<View>("binding_1").performClick()
        val picker = shownDialog(screen)
        val methods = picker.requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Two methods: row 1 opens the pay page, and row 0 ends in the not-found toast.
        AppDriver.waitUntil { rows(methods).size == 2 }
        // A method row's first view takes the tap.
        (rows(methods)[1] as ViewGroup).getChildAt(0).performClick()
        var started: android.content.Intent? = null
        AppDriver.waitUntil { started = AppDriver.nextStarted() ?: started; started?.component?.className == MariPayWebActivity::class.java.name }
        val order = AppDriver.backend.ordersOf(uid()).last()
        assertTrue(started!!.getStringExtra("web_url")!!.endsWith("/h5/pay?oid=$order"))
        // The 1 Month plan picked by the row 0 tap is commodity 30011.
        assertEquals("30011", AppDriver.backend.commodityOf(order))
        (rows(methods)[0] as ViewGroup).getChildAt(0).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This product was not found", ShadowToast.getTextOfLatestToast())
        // The row 0 tap still makes an order at the backend, for commodity 30001.
        assertEquals("30001", AppDriver.backend.commodityOf(AppDriver.backend.ordersOf(uid()).last()))
    }

    /** Logs in as [name] and opens the main screen, which connects to the IM cloud, once the user's balances are in. */
    private fun homeWithIm(name: String): MariMainActivity {
        AppDriver.logIn(name)
        // The IM settings are stored before the main screen launches, so main finds them when it
        // connects.
        KvStore.putString("SP_RONG_CLOUD_KEY",
            """{"naviServer":"nav.rong.demoapp.example","fileServer":"file.rong.demoapp.example","rongCloudAppId":"rong-app-key"}""")
        val main = AppDriver.launchHome().get()
        // The wait for balances ensures the user's data has loaded before callers tap anything.
        AppDriver.waitUntil { UserInfoStore.instance.getCurrentUser()?.balances != null }
        return main
    }

    /**
     * Logs in as an account with no diamonds ever bought and opens, from a host's details, the chat
     * with host 100012, whom no other test uses.
     */
    private fun openChat(): MariMessageChatActivity {
        homeWithIm("recharge02")
        // base_uid picks the host whose details open.
        val details = AppDriver.launch(MariDetailsActivity::class.java, Intent().putExtra("base_uid", 100012)).get()
        val binding = DataBindingUtil.getBinding<AlbumFragmentBinding>(details.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // A filled nickname shows the details have loaded, so the message button acts on that
        // host.
        AppDriver.waitUntil { binding.tvNickname.text.isNotEmpty() }
        binding.ivMessage.performClick()
        var intent: Intent? = null
        // Here the intent is replaced on each poll, and the wait ends only once the last started
        // intent is the chat.
        AppDriver.waitUntil { intent = AppDriver.nextStarted(); intent?.component?.className == MariMessageChatActivity::class.java.name }
        return AppDriver.launch(MariMessageChatActivity::class.java, intent).get()
    }

    /** The IM client ends with this test's app, so later tests start without it. */
    @After
    fun tearDown() {
        AppDriver.closeScreens()
        // Reflection sets RongIMClient's static instance field to null.
        io.rong.imlib.RongIMClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The rows of the list [id] in [fragment], once it shows [count]. */
    private fun rowsIn(fragment: androidx.fragment.app.Fragment, id: Int, count: Int): List<View> {
        // The list is looked up in the fragment's view, which requireView needs to exist.
        val list = fragment.requireView().findViewById<RecyclerView>(id)
        AppDriver.waitUntil { rows(list).size == count }
        return rows(list)
    }

    /** Taps the picker's method row [row] (a row's first view takes the tap). */
    private fun pickMethod(picker: androidx.fragment.app.Fragment, count: Int, row: Int) =
        (rowsIn(picker, R.id.recycleView, count)[row] as ViewGroup).getChildAt(0).performClick()

    private fun pickedDialog(chat: MariMessageChatActivity, tag: String): androidx.fragment.app.Fragment {
        // Waits until the fragment with this tag has a view, so its rows can be read.
        AppDriver.waitUntil { chat.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return chat.supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** The pay page the app opened last: its URL ends with the user's last order. */
    private fun assertPayPageOfLastOrder() {
        var started: Intent? = null
        AppDriver.waitUntil { started = AppDriver.nextStarted() ?: started; started?.component?.className == MariPayWebActivity::class.java.name }
        // The order belongs to recharge02, the account openChat logs in with.
        val order = AppDriver.backend.ordersOf(AppDriver.backend.account("recharge02")!!.uid).last()
        assertTrue(started!!.getStringExtra("web_url")!!.endsWith("/h5/pay?oid=$order"))
    }

    @Test
    fun theChatsGiftSendWithNoDiamondsTurnsToTheRechargePageWhoseCommodityMakesAnOrder() {
        val chat = openChat()
        // The gift button opens the pager, and rows lays it out so its page fragments attach.
        chat.findViewById<View>(R.id.message_iv_gift).performClick()
        val pager = chat.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_emotionGifts)
        rows(pager)
        val gifts = chat.supportFragmentManager.fragments.single { it is gift.ui.GiftFragment }
        // With no diamonds, send moves the pager to page 3, the diamonds page.
        gifts.requireView().findViewById<View>(R.id.tv_send).performClick()
        assertEquals(3, pager.currentItem)
        val page = chat.supportFragmentManager.fragments.single { it is GiftDiamondsFragment }
        val shown = rowsIn(page, R.id.rv_diamonds, 4)
        assertTrue(shown.flatMap { texts(it) }.containsAll(listOf("60", "140", "280", "1600", "IDR 30,000")))

        // The second commodity's click area starts a purchase, which opens the method picker.
        DataBindingUtil.getBinding<CommodityItemBindingImpl>(shown[1])!!.clickArea.performClick()
        // 140 diamonds sell on Google Play and DANA: DANA's order opens its pay page.
        pickMethod(pickedDialog(chat, "tag_diamonds_select"), 2, 1)
        assertPayPageOfLastOrder()
    }

    @Test
    fun theChatsRechargeTipOpensTheQuickDiamondsWhoseGooglePlayOrderStaysUnpaid() {
        val chat = openChat()
        chat.findViewById<View>(R.id.message_tv_recharge).performClick()
        // The quick diamonds dialog lists 3 rows; row 1 is picked, then method 0.
        rowsIn(pickedDialog(chat, "tag_diamonds"), R.id.recycleView, 3)[1].performClick()
        pickMethod(pickedDialog(chat, "tag_diamonds_select"), 2, 0)
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This product was not found", ShadowToast.getTextOfLatestToast())
        val order = AppDriver.backend.ordersOf(AppDriver.backend.account("recharge02")!!.uid).last()
        // The Google Play order stays in the pending store.
        assertTrue(PendingOrderStore.getPendingOrders().any { it.oid == order })
    }

    @Test
    fun aSendRefusedForNoVipOpensTheVipDialogWhosePlanMakesASubOrder() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.message_et).setText("Hello")
        // With no VIP, the send is refused and the VIP dialog opens.
        chat.findViewById<View>(R.id.message_iv_send).performClick()
        // Each plan picked, 1 Month then 3 Months: DANA's order is for it.
        for ((row, cid) in listOf(0 to "30011", 1 to "30012")) {
            // Each pass waits for the VIP dialog again, picks a plan, then picks DANA in the
            // method picker.
            rowsIn(pickedDialog(chat, "tag_vip"), R.id.recycleView, 3)[row].performClick()
            pickMethod(pickedDialog(chat, "tag_vip_select"), 2, 1)
            assertPayPageOfLastOrder()
            assertEquals(cid, AppDriver.backend.commodityOf(AppDriver.backend.ordersOf(AppDriver.backend.account("recharge02")!!.uid).last()))
        }
    }
}
