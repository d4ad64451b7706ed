package com.dralalin.marilive

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.store.UserInfoStore
import app.gift.store.GiftStore
import app.util.store.KvStore
import com.airbnb.lottie.LottieAnimationView
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.widget.MariCountDownView
import com.dralalin.libmarigift.widget.MariGiftShowerView
import com.dralalin.modulemarimessage.ui.MariMessageChatActivity
import com.opensource.svgaplayer.SVGAImageView
import gift.download.GiftDownloader
import gift.ui.GiftFragment
import io.rong.imlib.RongIMClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The gift panel and the gift display. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {

    /** A screen hosting the panel, as the chat does. */
    class Host : FragmentActivity(), GiftFragment.GiftListener {
        var charged = 0
        val sent = mutableListOf<Pair<Int, Int>>()
        override fun onCharge() { charged++ }
        override fun onSendGift(gift: MariGiftModel, count: Int) { sent += gift.uid to count }
    }

    @Before
    fun setUp() {
        AppDriver.resetStore()
        AppDriver.logIn()
        // The main screen stores the catalogue at its start.
        AppDriver.launchHome()
        AppDriver.waitUntil { GiftStore.getAllGifts().isNotEmpty() }
        // No gift file on the device yet (the downloader keeps the first test's cache folder).
        GiftStore.getAllGifts().forEach { GiftDownloader.instance.getCachedFile(it)?.delete() }
    }

    private fun panel(): Host {
        val host = AppDriver.launch(Host::class.java).get()
        val box = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(box)
        host.supportFragmentManager.beginTransaction().add(box.id, GiftFragment.newInstance()).commitNow()
        AppDriver.frame()
        return host
    }

    // Job: the panel lists the stored gifts and refuses to send with no recharged balance.
    @Test
    fun panelListsTheGiftsAndSendsToRechargeWithNoBalance() {
        val host = panel()
        val list = host.findViewById<RecyclerView>(R.id.rv_emotionGifts)
        assertEquals(GiftStore.getAllGifts().size, list.adapter!!.itemCount)
        assertEquals(4, (list.layoutManager as GridLayoutManager).spanCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Rose", first.findViewById<TextView>(R.id.nameTv).text.toString())
        assertEquals("10", first.findViewById<TextView>(R.id.priceTv).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.fl_gift_item_cover).visibility)
        assertEquals("0", host.findViewById<TextView>(R.id.banlanceTv).text.toString())

        host.findViewById<View>(R.id.tv_send).performClick()
        assertEquals(host.getString(R.string.mari_send_gift_sufficient_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(1, host.charged)
        assertTrue(host.sent.isEmpty())
    }

    // Job: the display plays an SVGA gift and rings it for sending again (the chat tests play Lottie ones).
    @Test
    fun showerPlaysAnSvgaGiftWithItsSendAgainRing() {
        val car = GiftStore.getAllGifts().first { it.type > 2 }
        GiftDownloader.instance.getFileOrDownload(car)
        AppDriver.waitUntil { GiftDownloader.instance.getCachedFile(car) != null }
        val host = AppDriver.launch(Host::class.java).get()
        val shower = MariGiftShowerView(host)
        host.setContentView(shower)
        val again = mutableListOf<MariGiftModel>()
        shower.setListener(object : MariGiftShowerView.GiftListener {
            override fun onGiftCountdownEnd(gift: MariGiftModel) { again += gift }
        })

        shower.showGift(car, "", "Nora", false)
        val svga = shower.findViewById<SVGAImageView>(R.id.animIv)
        AppDriver.waitUntil { svga.isAnimating }
        val ring = shower.findViewById<MariCountDownView>(R.id.countDownView)
        assertEquals(View.VISIBLE, ring.visibility)
        ring.performClick()
        assertEquals(listOf(car.uid), again.map { it.uid })
        AppDriver.waitUntil { !svga.isAnimating }
    }

    private var kept: Pair<Long, Long>? = null
    private var chat: ActivityController<MariMessageChatActivity>? = null

    /** Puts back what the chat tests change: the user's balance, the lucky draw, the chat and the IM client. */
    @After
    fun tearDown() {
        kept?.let { me().remainDiamonds = it.first; me().totalInpour = it.second }
        AppDriver.backend.luckyMultipliers.clear()
        AppDriver.backend.luckyMultipliers.addAll(listOf(0, 0, 1, 2, 5, 10))
        AppDriver.closeScreens()
        RongIMClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** A host no other test chats with: a live chat clears its peer's unread count. */
    private val host = 100039
    private fun me() = AppDriver.backend.user(KvStore.getInt("my_user_id"))

    /** With 100 recharged diamonds, the chat with the host opens on its gift panel. */
    private fun openChatOnGifts(): MariMessageChatActivity {
        kept = me().remainDiamonds to me().totalInpour
        me().remainDiamonds = 100
        me().totalInpour = 100
        // What the splash screen keeps from the app config: the IM servers and app key.
        KvStore.putString("SP_RONG_CLOUD_KEY",
            """{"naviServer":"nav.rong.demoapp.example","fileServer":"file.rong.demoapp.example","rongCloudAppId":"rong-app-key"}""")
        AppDriver.launchHome()
        AppDriver.waitUntil { UserInfoStore.instance.rechargedDiamonds == 100L && RongIMClient.getInstance() != null }
        chat = AppDriver.launch(MariMessageChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MariMessageChatActivity::class.java)
                .putExtra("uid", host).putExtra("MESSAGE_OPEN_GIFT", 1))
        val chat = chat!!.get()
        AppDriver.showWindow(chat)
        AppDriver.frame()
        return chat
    }

    /** Picks the gift at position, waits for its file, and sends it. */
    private fun MariMessageChatActivity.send(position: Int) {
        val list = findViewById<RecyclerView>(R.id.rv_emotionGifts)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.itembgLayout).performClick()
        AppDriver.waitUntil { GiftDownloader.instance.getCachedFile(GiftStore.getAllGifts()[position]) != null }
        findViewById<View>(R.id.tv_send).performClick()
    }

    private fun MariMessageChatActivity.bubbles() = findViewById<RecyclerView>(R.id.message_recycler).adapter!!.itemCount

    // Job: a gift sent from the chat is paid on the server and in the app, goes to the host as a message and plays.
    @Test
    fun aGiftSentFromTheChatLowersTheBalanceAndPlays() {
        val chat = openChatOnGifts()
        assertEquals("100", chat.findViewById<TextView>(R.id.banlanceTv).text.toString())
        val logged = AppDriver.backend.giftLog.size
        chat.send(1)
        AppDriver.waitUntil { AppDriver.backend.giftLog.drop(logged).any { it["sender"] == me().uid && it["receiver"] == host } }
        assertEquals(80L, me().remainDiamonds)
        AppDriver.waitUntil { chat.findViewById<TextView>(R.id.banlanceTv).text.toString() == "80" }
        assertEquals(80L, UserInfoStore.instance.rechargedDiamonds)
        AppDriver.waitUntil { chat.findViewById<LottieAnimationView>(R.id.video_animation_view).isAnimating }
        AppDriver.waitUntil { chat.bubbles() == 1 }
    }

    // Job: a lucky gift shows the multiplier (x, 5, times) and the award, and credits it.
    @Test
    fun aLuckyGiftShowsItsAward() {
        AppDriver.backend.luckyMultipliers.clear()
        AppDriver.backend.luckyMultipliers.add(5)
        val chat = openChatOnGifts()
        chat.send(GiftStore.getAllGifts().indexOfFirst { it.giftType == 1 })
        AppDriver.waitUntil { chat.findViewById<TextView>(R.id.lucky_txt_2)?.text?.toString() == "50" }
        assertEquals(3, chat.findViewById<LinearLayout>(R.id.ll_number).childCount)
        assertEquals(140L, me().remainDiamonds)
        AppDriver.waitUntil { chat.findViewById<TextView>(R.id.banlanceTv).text.toString() == "140" }
    }

    // Job: a gift the host sends shows its bubble in the chat and plays.
    @Test
    fun aReceivedGiftShowsItsBubbleAndPlays() {
        val chat = openChatOnGifts()
        // The gift's file is on the device (only a cached gift plays).
        val kiss = GiftStore.getAllGifts().first { it.uid == 2 }
        GiftDownloader.instance.getFileOrDownload(kiss)
        AppDriver.waitUntil { GiftDownloader.instance.getCachedFile(kiss) != null }
        AppDriver.backend.sendGiftMessage(host, me().uid, 2, 3)
        AppDriver.waitUntil { chat.bubbles() == 1 }
        AppDriver.waitUntil { chat.findViewById<LottieAnimationView>(R.id.video_animation_view).isAnimating }
    }
}
