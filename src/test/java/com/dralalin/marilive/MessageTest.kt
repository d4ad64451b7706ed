/*
 * Exercises messaging against the backend and the IM client. It covers the message-tab badge and
 * conversation list, the feedback screen with its preset questions, and the chat screen: sending
 * text, emoji, voice and images, paging older messages, hiding the keyboard and handling a recall.
 * Each test empties the store, logs in and stores the IM server config. Incoming messages come
 * from backend.sendText or ImCloud.deliver; outgoing ones are caught by an ImCloud listener, which
 * is cleared again after use. Chats are reached from the message tab with openChatWithAHost, and
 * asVipInChatWith wraps this with a subscription set at the server and restored afterwards.
 */
package com.dralalin.marilive

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.util.store.KvStore
import app.db.store.UserInfoStore
import app.util2.BlockedUsers
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.dralalin.modulemarimain.ui.MariMainActivity
import com.dralalin.modulemarimessage.ui.MariFeedBackActivity
import com.dralalin.modulemarimessage.ui.MariMessageChatActivity
import io.rong.imlib.ImCloud
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import com.dralalin.modulemarimessage.rongyun.messageModel.MariRecallMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import io.rong.message.ImageMessage
import android.app.Activity
import android.net.Uri
import app.chat.message2.RongCloudManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import android.view.inputmethod.InputMethodManager
import org.junit.After
import org.junit.Assert.assertFalse
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.core.common.adapter.ChatAdapter
import app.main.emoticon.EmoticonFragment
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /**
     * Returns the backend's record for the saved token; tests change its balance and subscription
     * end through it and put them back.
     */
    private fun me() = AppDriver.backend.userForToken(KvStore.getString("sp_token"))

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun aReceivedMessageShowsOnTheMessageTabBadge() {
        // A blocked user's message is dropped and counts for nothing.
        BlockedUsers.blockUser(100003)
        AppDriver.backend.sendText(100003, me().uid, "Let me in")
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        // Only these two messages, from two unblocked peers, count, so the badge must read 2 and
        // not 3.
        AppDriver.backend.sendText(100001, me().uid, "Hello there")
        AppDriver.backend.sendText(100002, me().uid, "Hi")
        val messageTab = main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(1)
        val badge = messageTab.findViewById<TextView>(R.id.bnb_item_badge)
        AppDriver.waitUntil { badge.text == "2" }
        // Ten more frames after the badge first reads 2 check that no later update raises it.
        repeat(10) { AppDriver.frame() }
        assertEquals("2", badge.text)
    }

    @Test
    fun theMessageTabListsConversationsSystemFirstWithUnreadCounts() {
        // With 100002 blocked, its "Blocked" text must be absent from the rows.
        BlockedUsers.blockUser(100002)
        val backend = AppDriver.backend
        backend.sendText(9998, me().uid, "Tips from the assistant")
        backend.sendText(100001, me().uid, "Hello")
        backend.sendText(100001, me().uid, "Are you there?")
        backend.sendText(9999, me().uid, "Welcome")
        backend.sendText(10000, me().uid, "Customer service")
        backend.sendText(100002, me().uid, "Blocked")
        backend.sendText(100003, me().uid, "Hi")
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(1).performClick()

        // Reads each row of the conversation list as "name|last text|unread": child 0 of a row is
        // skipped, the later children are read as TextViews, and of those the first, second and
        // fourth are kept. An empty list is returned while the list view does not exist yet.
        fun rows(): List<String> {
            val list = findList(main.window.decorView) ?: return emptyList()
            return (0 until list.childCount).map { i ->
                val row = list.getChildAt(i) as ViewGroup
                (1 until row.childCount).map { (row.getChildAt(it) as TextView).text }.let { "${it[0]}|${it[1]}|${it[3]}" }
            }
        }
        // Rows from 9999 and 9998 lead, then the other peers with the latest sender first. Peer
        // 100001's two messages give an unread count of 2 and show the later text, and the 10000
        // message has no row.
        val expected = listOf("Official|Welcome|1", "Assistant|Tips from the assistant|1", "Clara|Hi|1", "Anna|Are you there?|2")
        // The assert in finally repeats the comparison, so a timeout reports the actual rows next
        // to the expected ones.
        try {
            AppDriver.waitUntil { rows() == expected }
        } finally {
            assertEquals(expected, rows())
        }
    }


    @Test
    fun feedbackShowsAQuestionsAnswersAndSendsATypedQuestion() {
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(1).performClick()
        AppDriver.frame()
        // The float button is found by its tag, not an id, and must be visible on the message tab.
        val float = main.window.decorView.findViewWithTag<View>("FeedBackFloat")
        assertEquals(View.VISIBLE, float.visibility)
        float.performClick()
        // The tap only starts an intent; launch builds the feedback activity from it so it runs
        // under the test.
        val feedback = AppDriver.launch(MariFeedBackActivity::class.java, AppDriver.nextStarted()).get()
        val list = feedback.findViewById<RecyclerView>(R.id.message_recycler)
        // Collects, depth first, the texts of all shown, non-empty TextViews under v; rows
        // scrolled off screen have no views, so their texts are absent.
        fun texts(v: View = list): List<String> = when (v) {
            is TextView -> if (v.isShown && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Returns the first shown TextView, depth first, whose text equals the given text exactly,
        // or null.
        fun find(v: View, text: String): View? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        // A row is shown once scrolled to (the list shows only a few rows at a time).
        fun shown(text: String): Boolean = (0 until list.adapter!!.itemCount).any { i ->
            list.scrollToPosition(i)
            // One frame per position lets the rows bind; the search stops at the first position
            // whose visible rows hold the text.
            AppDriver.frame()
            text in texts()
        }
        // The preset questions arrive asynchronously, each shown with its number and a period
        // before it.
        AppDriver.waitUntil { "1.How do I buy diamonds?" in texts() }
        repeat(10) { AppDriver.frame() }
        (find(list, "1.How do I buy diamonds?")!!.parent as View).performClick()
        // The tap goes to the parent of the matched TextView, the row container; the answer and
        // the bare question are then each searched for through every item.
        AppDriver.waitUntil { shown("Open Me, then Recharge, and pick a package.") }
        assertTrue(shown("How do I buy diamonds?"))

        // "Other questions" opens the free input; the typed question goes to customer service.
        list.scrollToPosition(0)
        repeat(10) { AppDriver.frame() }
        (find(list, "More")!!.parent as View).performClick()
        AppDriver.frame()
        feedback.findViewById<EditText>(R.id.message_et).setText("Where is my order?")
        feedback.findViewById<View>(R.id.feed_back_send).performClick()
        // The backend stores the question after a prefix ending in ": ", so only the end of the
        // text is matched.
        AppDriver.waitUntil { AppDriver.backend.customerMessages.any { it.endsWith(": Where is my order?") } }
        AppDriver.waitUntil { shown("Where is my order?") }
        // The user's own image in this conversation shows too.
        val count = list.adapter!!.itemCount
        // Saving an outgoing image in conversation 10000, the one this screen shows, must add
        // exactly one row.
        RongCloudManager.instance.saveOutgoingMessage("10000", ImageMessage().apply { remoteUri = Uri.parse("https://img.example/p/order.png") }, System.currentTimeMillis())
        AppDriver.waitUntil { list.adapter!!.itemCount == count + 1 }
        // Scrolling to the new row and running frames makes it bind; nothing about its view is
        // asserted.
        list.scrollToPosition(count)
        repeat(5) { AppDriver.frame() }
    }

    /** From the message tab, a conversation row opens the chat with its peer (each test's own: a live chat clears its peer's unread count). */
    private fun openChatWithAHost(peer: Int = 100006, vararg texts: String = arrayOf("Hello")): MariMessageChatActivity {
        val main = AppDriver.launch(MariMainActivity::class.java).get()
        texts.forEach { AppDriver.backend.sendText(peer, me().uid, it) }
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(1).performClick()
        // The conversation list fills asynchronously; after ten frames its first row is tapped as
        // this peer's conversation.
        AppDriver.waitUntil { (findList(main.window.decorView)?.childCount ?: 0) > 0 }
        repeat(10) { AppDriver.frame() }
        findList(main.window.decorView)!!.getChildAt(0).performClick()
        // The row tap only starts an intent, and the chat activity is built from that intent.
        return AppDriver.launch(MariMessageChatActivity::class.java, AppDriver.nextStarted()).get()
    }

    private fun typeAndEnter(chat: MariMessageChatActivity, text: String) {
        val input = chat.findViewById<EditText>(R.id.message_et)
        input.setText(text)
        // Only a key-down Enter is dispatched, and this alone is what sends the text in these
        // tests.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun theChatSendsATypedTextToThePeerAndShowsIt() {
        val sent = mutableListOf<String>()
        // Each send is recorded as target and decoded content; the list is guarded because the
        // listener may be called off the test thread.
        ImCloud.setListener { _, to, _, content -> synchronized(sent) { sent.add(to + " " + String(content)) } }
        val diamonds = me().remainDiamonds
        val chat = openChatWithAHost()
        val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
        // One row: the peer's greeting sent by openChatWithAHost.
        AppDriver.waitUntil { list.adapter!!.itemCount == 1 }
        typeAndEnter(chat, "Nice to meet you")
        AppDriver.waitUntil { synchronized(sent) { sent.any { it.contains("100006") && it.contains("Nice to meet you") } } }
        // Two rows once the text is sent, and the input then empties.
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        AppDriver.waitUntil { chat.findViewById<EditText>(R.id.message_et).text.isEmpty() }
        // A text with three digits in a row is kept on the device, on its second line too.
        typeAndEnter(chat, "My number:\n555")
        AppDriver.waitUntil { list.adapter!!.itemCount == 3 }
        assertFalse(synchronized(sent) { sent.any { it.contains("555") } })
        // Clearing the listener keeps later tests' sends out of this list.
        ImCloud.setListener(null)
        me().remainDiamonds = diamonds // the send is paid at the server; later tests count on the seed balance
    }

    @Test
    fun aSendIsRefusedWhenTheFreeMessagesAreUsedUpAndTheUserIsNotVip() {
        // With this per-user counter at 5 and no subscription, the send path must refuse.
        KvStore.putInt(KvStore.getUserKey("SP_IS_IN_FEED_BACK"), 5)
        val chat = openChatWithAHost()
        val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
        AppDriver.waitUntil { list.adapter!!.itemCount == 1 }
        typeAndEnter(chat, "Nice to meet you")
        // Twenty frames give a send time to happen; the list must keep the single greeting row and
        // the input must keep the typed text.
        repeat(20) { AppDriver.frame() }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Nice to meet you", chat.findViewById<EditText>(R.id.message_et).text.toString())
    }

    @Test
    fun theChatShowsThirtyMessagesAndOlderOnesOnScrollingUp() {
        // Thirty-five numbered messages, "Message 1" to "Message 35", from peer 100021.
        val chat = openChatWithAHost(100021, *Array(35) { "Message ${it + 1}" })
        val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
        // Reads the text of adapter item 0, the oldest message loaded.
        fun firstText() = ((list.adapter as ChatAdapter<*>).items[0] as Message).content.let { (it as TextMessage).content }
        // The first page holds the 30 newest messages, so with 35 sent the oldest shown is Message
        // 6 (35 − 30 + 1).
        AppDriver.waitUntil { list.adapter!!.itemCount == 30 }
        assertEquals("Message 6", firstText())
        repeat(20) { AppDriver.frame() }
        list.scrollBy(0, -100_000) // the user drags the list down to its top
        // Reaching the top loads the other 5, for 35 rows with Message 1 first.
        AppDriver.waitUntil { list.adapter!!.itemCount == 35 }
        assertEquals("Message 1", firstText())
    }

    /**
     * Opens the chat with [peer] as a VIP user (set at the server, put back after [block]): a VIP's
     * sends are not paid, so no deduction reaches the server. [sent] tells whether the IM stand-in
     * carried a message of the type (object name) or text to the peer.
     */
    private fun asVipInChatWith(peer: Int, block: (chat: MariMessageChatActivity, list: RecyclerView, sent: (String) -> Boolean) -> Unit) {
        val sent = mutableListOf<String>()
        // Each record reads "target type content", so a match can be on an object name such as
        // "RC:VcMsg" or on the text.
        ImCloud.setListener { _, to, type, content -> synchronized(sent) { sent.add("$to $type ${String(content)}") } }
        val subsEnd = me().subsEnd
        // A subscription end one day (86 400 000 ms) ahead makes the user a VIP at the server;
        // finally puts back the old value.
        me().subsEnd = System.currentTimeMillis() + 86_400_000L
        try {
            val chat = openChatWithAHost(peer)
            val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
            AppDriver.waitUntil { list.adapter!!.itemCount == 1 && UserInfoStore.isSubscribed() } // the main screen fetched the user
            // Matching "$peer " with its trailing space keeps a peer such as 10002 from matching
            // records for 100022.
            block(chat, list) { what -> synchronized(sent) { sent.any { it.contains("$peer ") && it.contains(what) } } }
        } finally {
            ImCloud.setListener(null)
            me().subsEnd = subsEnd
        }
    }

    /**
     * The content of the adapter's last item, the newest message.
     */
    private fun lastMessage(list: RecyclerView) = ((list.adapter as ChatAdapter<*>).items.last() as Message).content

    @Test
    fun anEmojiTappedInTheEmojiPanelIsTypedAndTheSendIconSendsAndShowsIt() = asVipInChatWith(100022) { chat, list, sent ->
        chat.findViewById<View>(R.id.message_iv_emoji).performClick()
        repeat(5) { AppDriver.frame() }
        // The emoji icon must show the emotion and gift panel and the emoticon fragment's list.
        assertTrue(chat.findViewById<View>(R.id.ll_emotionGifts).isShown)
        val emojis = chat.supportFragmentManager.fragments.first { it is EmoticonFragment }.requireView() as RecyclerView
        assertTrue(emojis.isShown)
        emojis.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the second emoji, U+1F601
        val input = chat.findViewById<EditText>(R.id.message_et)
        // The tap types the emoji into the input as its UTF-16 surrogate pair.
        assertEquals("\uD83D\uDE01", input.text.toString())
        chat.findViewById<View>(R.id.message_iv_send).performClick()
        // The send icon relays the emoji to the peer; it then shows as the second row, and the
        // input empties.
        AppDriver.waitUntil { sent("\uD83D\uDE01") }
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals("\uD83D\uDE01", (lastMessage(list) as TextMessage).content)
        AppDriver.waitUntil { input.text.isEmpty() }
    }

    @Test
    fun aVipUserHoldsTheRecordButtonAndTheVoiceNoteIsSentAndShown() = asVipInChatWith(100023) { chat, list, sent ->
        chat.findViewById<View>(R.id.message_iv_voice).performClick()
        repeat(5) { AppDriver.frame() }
        val button = chat.findViewById<View>(R.id.message_iv_record)
        assertTrue(button.isShown)
        // Each event is a new MotionEvent at (5, 5) inside the button, with down time 0.
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)) // held for two seconds and a half
        touch(MotionEvent.ACTION_UP)
        // The voice note is recognised in the records by its object name.
        AppDriver.waitUntil { sent("RC:VcMsg") }
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        // A 2500 ms hold is recorded as a duration of 2, not 3.
        assertEquals(2, (lastMessage(list) as VoiceMessage).duration)
        // A voice note that comes without its address still shows.
        io.rong.imlib.ImCloud.deliver("id-id100023", "id-id" + me().uid, io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
            "RC:VcMsg", "{\"duration\":3}".toByteArray())
        // The delivered note's JSON holds only a duration, and it still adds a third row.
        AppDriver.waitUntil { list.adapter!!.itemCount == 3 }
        repeat(5) { AppDriver.frame() }
    }

    @Test
    fun aPickedImageIsUploadedSentShownAndOpensTheImageBrowser() = asVipInChatWith(100024) { chat, list, sent ->
        val picture = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(5, 6, 7)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // PictureSelector ignores a pick within 600 ms of the start
        chat.findViewById<View>(R.id.message_iv_picture).performClick()
        AppDriver.frame()
        // Started activities are taken one by one until the picture selector's is found, and any
        // earlier ones are skipped.
        val asked = generateSequence { shadowOf(chat).nextStartedActivityForResult }
            .first { it.intent.component?.className == PictureSelectorSupporterActivity::class.java.name }
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L) // this test's clock is not the next one's
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = picture.path })))
        // The picked file's path comes back as the selector's result; the chat uploads it and then
        // sends an image message.
        AppDriver.waitUntil { sent("RC:ImgMsg") }
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        val image = lastMessage(list) as ImageMessage
        // The stored object is fetched back by the part of the remote URI after "/oss/" and must
        // equal the three bytes written.
        assertTrue(byteArrayOf(5, 6, 7).contentEquals(AppDriver.backend.ossObject(image.remoteUri.toString().substringAfter("/oss/"))))
        assertTrue(image.remoteUri.toString().endsWith("_send_picture.png"))
        repeat(10) { AppDriver.frame() }
        // The last child is the newest row, and tapping its image must add the preview fragment.
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.message_iv_image).performClick()
        AppDriver.frame()
        assertTrue(chat.supportFragmentManager.findFragmentByTag("image_preview")!!.isAdded) // the image browser (VIP only)
    }

    @Test
    fun aTapOnTheMessagesOutsideTheInputHidesTheKeyboard() {
        val chat = openChatWithAHost(100025)
        val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
        AppDriver.waitUntil { list.adapter!!.itemCount == 1 }
        repeat(5) { AppDriver.frame() }
        val keyboard = shadowOf(chat.getSystemService(InputMethodManager::class.java))
        // A tap is a down and an up event at (5, 5), each followed by a frame.
        fun tap(v: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 5f, 5f, 0))
            AppDriver.frame()
        }
        tap(chat.findViewById(R.id.message_et))
        // Tapping the input shows the soft keyboard, and tapping the list must hide it again.
        assertTrue(keyboard.isSoftInputVisible)
        tap(list)
        assertFalse(keyboard.isSoftInputVisible)
    }

    @Test
    fun aRecallFromThePeerReplacesTheRecalledImageWithATip() {
        val chat = openChatWithAHost(100026)
        val list = chat.findViewById<RecyclerView>(R.id.message_recycler)
        AppDriver.waitUntil { list.adapter!!.itemCount == 1 }
        fun deliver(type: String, content: ByteArray) = ImCloud.deliver("id-id100026", "id-id" + me().uid,
            Conversation.ConversationType.PRIVATE, type, content)
        deliver("RC:ImgMsg", "{\"thumUri\":\"https://img.example/p/small.png\"}".toByteArray()) // its thumbnail only
        deliver("RC:ImgMsg", "{\"imageUri\":\"https://img.example/p/beach.png\"}".toByteArray())
        // The greeting plus the two images make three rows.
        AppDriver.waitUntil { list.adapter!!.itemCount == 3 }
        // The recall's context is the path of the second image's address, so that image is the one
        // to be replaced.
        deliver("YSK:Recall", MariRecallMessage().apply { context = "/p/beach.png"; messageType = 3 }.encode()!!)
        val tip = chat.getString(R.string.mari_message_recalled_tip)
        // Passes once any item is a tips message whose text equals the recalled-tip string.
        AppDriver.waitUntil { (list.adapter as ChatAdapter<*>).items.any { ((it as Message).content as? MariTipsMessage)?.content == tip } }
    }

    /**
     * Depth-first search for the first SwipeRecyclerView under v, the conversation list, or null
     * while none exists.
     */
    private fun findList(v: android.view.View): SwipeRecyclerView? = when {
        v is SwipeRecyclerView -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
