/*
 * Runs the video-call flows end to end under Robolectric against AppDriver's backend, which plays
 * the host's side by answering, refusing or inviting. Each test logs a user in through start,
 * opens each screen itself from the intent the app started (taken by next), and advances the main
 * looper with pass or AppDriver.waitUntil until the backend or a binding shows the expected state.
 * setUp refreshes the store, puts in the IM config and empties the activity stack; tearDown closes
 * the screens and drops the IM client, so no test sees another's state. Hosts are picked by uid,
 * and their names come from the backend.
 */
package com.dralalin.marilive

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.agora.RtmManager
import app.base.ActivityStack
import app.db.store.UserInfoStore
import app.util.store.KvStore
import app.videochat.databinding.CallLiveBinding
import app.videochat.databinding.CalledActivityBindingImpl
import app.videochat.databinding.VideoChatBindingImpl
import com.dralalin.modulemaridetails.ui.MariDetailsActivity
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import com.dralalin.modulemarivideochat.ui.MariVideoCallActivity
import com.dralalin.modulemarivideochat.ui.MariVideoCalledActivity
import com.dralalin.modulemarivideochat.ui.MariVideoChatViewActivity
import com.dralalin.modulemarivideochat.ui.MariVideoSettlementActivity
import com.dralalin.modulemarivideochat.utils.MariVideoCallRecordUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ui.details.binding.AlbumFragmentBinding
import java.time.Duration

/** Video calls: calling a host, answering a host's call, the call, its settlement and its records. */
@RunWith(RobolectricTestRunner::class)
class CallTest {

    /**
     * Host uids the backend knows; each test decides whether the host answers, refuses or calls.
     */
    private val anna = 100001
    private val paula = 100017
    /**
     * A getter rather than a stored value, so each use reads AppDriver's lazily started server.
     */
    private val backend get() = AppDriver.backend

    @Before
    fun setUp() {
        AppDriver.resetStore()
        // Drops earlier tests' log lines so any log check here sees this test's output only.
        ShadowLog.clear()
        // What the splash screen keeps from the app config: the IM servers and app key (the call's
        // ends are posted into the partner's chat).
        KvStore.putString("SP_RONG_CLOUD_KEY",
            """{"naviServer":"nav.rong.demoapp.example","fileServer":"file.rong.demoapp.example","rongCloudAppId":"rong-app-key"}""")
        // The screens of earlier tests are gone with their app: none is open in this one.
        while (true) ActivityStack.instance.remove(ActivityStack.instance.currentActivity() ?: break)
    }

    /**
     * The IM client ends with this test's app (the stand-in keeps one per process), so later tests start without it; so
     * does the animation clock's last reading (kept per thread), which after a call's minutes held later tests' scrolls still.
     */
    @After
    fun tearDown() {
        AppDriver.closeScreens()
        // Sets the IM client's static instance to null by reflection, so the next test's app
        // cannot reach this test's client.
        io.rong.imlib.RongIMClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The first child of android.R.id.content is the root the activity inflated, and getBinding
     * returns the binding attached to it; the !! fails the test if that screen has no data
     * binding.
     */
    private fun <T : ViewDataBinding> AppCompatActivity.binding(): T =
        DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * Moves the main looper's clock forward by whole seconds, running every task due in that span;
     * a per-second timer needs it called once per second rather than once for the whole span.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Logs in (with these diamonds, of which these recharged, if given) and opens the main screen, which logs in to the call signalling. */
    private fun start(user: String, diamonds: Long = 0, recharged: Long = 0): Int {
        // Logs out and waits for it first, so the loggedIn wait further down can only be met by
        // this test's own login.
        RtmManager.getInstance().logout()
        AppDriver.waitUntil { !RtmManager.getInstance().loggedIn }
        AppDriver.logIn(user)
        // Sets the balance on the server before the main screen loads the user, so the app reads
        // these diamonds and this recharged total.
        if (diamonds > 0) backend.user(KvStore.getInt("my_user_id")).run { remainDiamonds = diamonds; totalInpour = recharged }
        AppDriver.launchHome()
        // A null user or null balances never equals recharged, so this also waits for the user to
        // be loaded; with the default of 0 it still needs a loaded balance.
        AppDriver.waitUntil { RtmManager.getInstance().loggedIn && UserInfoStore.currentUser?.balances?.totalInpour == recharged }
        // The id the login stored is this user's uid, which the invite tests pass to the backend.
        return KvStore.getInt("my_user_id")
    }

    private fun next(type: Class<*>): Intent {
        var intent: Intent? = null
        // Each nextStarted call takes one intent off the queue, so intents for other screens met
        // on the way are dropped; waitUntil fails the test after its 10 seconds.
        AppDriver.waitUntil { intent = AppDriver.nextStarted(); intent?.component?.className == type.name }
        return intent!!
    }

    /** Taps the call button on a host's details; the calling screen rings once its invitation reached the host. */
    private fun callFromDetails(host: Int): MariVideoCallActivity {
        // The details screen reads the host's uid from the base_uid extra.
        val details = AppDriver.launch(MariDetailsActivity::class.java, Intent().putExtra("base_uid", host)).get()
        // Waits for the host's profile to be shown before tapping call.
        AppDriver.waitUntil { details.binding<AlbumFragmentBinding>().tvNickname.text.isNotEmpty() }
        details.binding<AlbumFragmentBinding>().ivCall.performClick()
        // Robolectric only records the activity a tap asks for, so the test launches it itself
        // from that intent.
        val call = AppDriver.launch(MariVideoCallActivity::class.java, next(MariVideoCallActivity::class.java)).get()
        // An empty channelId means no call exists yet; the call counts as ringing only once the
        // backend marks that channel's invitation delivered.
        AppDriver.waitUntil { call.viewModel!!.channelId.let { it.isNotEmpty() && backend.call(it)?.invited == true } }
        return call
    }

    private fun confirmDialog() {
        // Clicks confirm on the most recently shown dialog, such as the hang-up confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_common_confirm).performClick()
    }

    @Test
    fun aHostWhoAnswersIsInTheCallAndHangingUpSettlesItsCost() {
        // Two minutes of diamonds, never recharged: the app pays each minute itself (userpay) beside the key's renewal.
        start("caller01", diamonds = 120)
        val call = callFromDetails(anna)
        val channel = call.viewModel!!.channelId
        // The host accepts on the backend side, after which the app starts the chat screen.
        assertTrue(backend.answerCall(anna, true))

        val chat = AppDriver.launch(MariVideoChatViewActivity::class.java, next(MariVideoChatViewActivity::class.java)).get()
        // The backend's live state means the call has been joined.
        AppDriver.waitUntil { backend.call(channel)!!.state == "live" }
        // The host's video goes into the big window, on the main thread.
        val remote = chat.findViewById<ViewGroup>(R.id.video_remote_container)
        AppDriver.waitUntil { remote.childCount == 1 }
        // The remote video view carries the host's uid as its tag.
        assertEquals(anna, remote.getChildAt(0).tag)
        pass(1)
        // One second in, the first minute is billed: cost 60, and the balance drops from 120 to
        // 60.
        AppDriver.waitUntil { backend.call(channel)!!.cost == 60L }
        assertEquals(60L, backend.user(KvStore.getInt("my_user_id")).remainDiamonds)
        // The second minute is paid once, whichever of its two requests comes first, and its key renewed.
        val key = backend.call(channel)!!.key
        // Sixty more seconds bring the second minute: the cost must reach 120 and the key must
        // change on the backend and equal the key the chat view model now holds.
        repeat(60) { pass(1) }
        AppDriver.waitUntil { backend.call(channel)!!.key.let { it != key && it == chat.viewModel!!.callData().joinKey.value?.key } }
        assertEquals(120L, backend.call(channel)!!.cost)

        // The gift icon opens the gift panel over the call.
        chat.binding<CallLiveBinding>().giftIcon.performClick()
        // The panel is the fragment placed in fragment_content.
        AppDriver.waitUntil { chat.supportFragmentManager.findFragmentById(R.id.fragment_content) is gift.ui.GiftFragment }

        chat.binding<CallLiveBinding>().closeImage.performClick()
        // Hanging up asks for confirmation; confirming ends the call on the backend and starts the
        // settlement screen.
        confirmDialog()
        val settlement = AppDriver.launch(MariVideoSettlementActivity::class.java, next(MariVideoSettlementActivity::class.java)).get()
        assertEquals("ended", backend.call(channel)!!.state)
        val view = settlement.binding<VideoChatBindingImpl>()
        // Settlement shows 120 - 120 = 0 diamonds left and the 120 the call cost, and the title
        // shows the host's name.
        AppDriver.waitUntil { view.balanceText.text == "0" && view.incomeText.text == "120" }
        assertEquals("Anna", view.titleText.text)
        // The chat screen finishes once settlement is open.
        AppDriver.waitUntil { chat.isFinishing }
    }

    @Test
    fun aRechargedCallerPaysEachMinuteAtItsKeyAndIsSettled() {
        // Unlike the unrecharged caller above, the whole balance of 200 here is recharged; the
        // minutes are still charged 60 then 120 and settled.
        start("caller04", diamonds = 200, recharged = 200)
        val call = callFromDetails(anna)
        val channel = call.viewModel!!.channelId
        assertTrue(backend.answerCall(anna, true))
        val chat = AppDriver.launch(MariVideoChatViewActivity::class.java, next(MariVideoChatViewActivity::class.java)).get()
        // Waits for the first minute's charge and for the view model to report the call connected
        // before letting the next minute pass.
        AppDriver.waitUntil { backend.call(channel)!!.cost == 60L && chat.viewModel!!.isCallConnected() }
        repeat(60) { pass(1) }
        AppDriver.waitUntil { backend.call(channel)!!.cost == 120L }
        chat.binding<CallLiveBinding>().closeImage.performClick()
        confirmDialog()
        val settlement = AppDriver.launch(MariVideoSettlementActivity::class.java, next(MariVideoSettlementActivity::class.java)).get()
        assertEquals("120", settlement.binding<VideoChatBindingImpl>().incomeText.text)
    }

    @Test
    fun aRefusedCallEndsWithTheTip() {
        start("caller02")
        val call = callFromDetails(paula)
        // The host refuses on the backend side, so the calling screen should finish.
        assertTrue(backend.answerCall(paula, false))
        AppDriver.waitUntil { call.isFinishing }
        assertEquals("refused", backend.call(call.viewModel!!.channelId)!!.state)
        // The last dialog shown carries the hang-up tip text.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_dialog_common_content)
            .text.toString() == call.getString(R.string.mari_video_hang_up_tip))
    }

    @Test
    fun callingWithTooFewDiamondsOpensTheQuickDiamondsDialog() {
        start("caller03")
        // With no diamonds, tapping call on this host opens the quick-diamonds dialog instead of
        // creating a call.
        val elena = 100006
        val details = AppDriver.launch(MariDetailsActivity::class.java, Intent().putExtra("base_uid", elena)).get()
        AppDriver.waitUntil { details.binding<AlbumFragmentBinding>().tvNickname.text.isNotEmpty() }
        details.binding<AlbumFragmentBinding>().ivCall.performClick()
        val call = AppDriver.launch(MariVideoCallActivity::class.java, next(MariVideoCallActivity::class.java)).get()
        AppDriver.waitUntil { call.supportFragmentManager.findFragmentByTag("tag_diamonds") != null }
        val dialog = call.supportFragmentManager.findFragmentByTag("tag_diamonds")!!
        // The dialog gets a charge of 150 and the host's uid as a string, and channelId stays
        // empty because no call was created.
        assertEquals(150, dialog.requireArguments().getInt("pay_charge"))
        assertEquals(elena.toString(), dialog.requireArguments().getString("remote_user_uid"))
        assertTrue(call.viewModel!!.channelId.isEmpty())
    }

    @Test
    fun aHostsCallAnsweredGoesIntoTheCall() {
        val me = start("called01")
        // The backend invites this user as though anna called, and returns the new channel id.
        val channel = backend.inviteUser(anna, me)!!
        val called = AppDriver.launch(MariVideoCalledActivity::class.java, next(MariVideoCalledActivity::class.java)).get()
        // The called screen's timeText shows "Anna" once the caller's data is in.
        AppDriver.waitUntil { called.binding<CalledActivityBindingImpl>().timeText.text == "Anna" }
        // Clicking speakerIcon is what starts the chat screen here.
        called.binding<CalledActivityBindingImpl>().speakerIcon.performClick()
        val intent = next(MariVideoChatViewActivity::class.java)
        assertEquals(channel, intent.getStringExtra("channel_id"))
        // The chat intent carries the channel id and the key the backend holds for that channel.
        assertEquals(backend.call(channel)!!.key, (intent.getSerializableExtra("channel_key") as MariJoinKeyModel).key)
        AppDriver.launch(MariVideoChatViewActivity::class.java, intent)
        AppDriver.waitUntil { backend.call(channel)!!.state == "live" }
    }

    @Test
    fun aHostsCallLeftRingingHangsUpAfterItsCountdown() {
        val me = start("called02")
        val channel = backend.inviteUser(anna, me)!!
        val called = AppDriver.launch(MariVideoCalledActivity::class.java, next(MariVideoCalledActivity::class.java)).get()
        // The screen's timer ticks once a second: time passes second by second, as on a device.
        repeat(30) { pass(1) }
        // After 30 seconds the call is still ringing on the backend.
        assertEquals("ringing", backend.call(channel)!!.state)
        pass(1)
        // The 31st second triggers the hang-up, which the backend records with refuseType 13.
        AppDriver.waitUntil { backend.call(channel)!!.refuseType == 13 }
        assertEquals("refused", backend.call(channel)!!.state)
        assertTrue(called.isFinishing)
    }

    @Test
    fun aPartnerIsRatedWithTheTagPicked() {
        // Only a login is needed: the settlement screen is opened directly with partner and end
        // extras built here, without a call.
        AppDriver.logIn("rater001")
        val partner = MariCallUserInfo().apply { uid = anna; nickname = "Anna" }
        val end = MariJoinEndModel().apply { video = 60; callTime = "00:01:02" }
        val settlement = AppDriver.launch(MariVideoSettlementActivity::class.java,
            Intent().putExtra("call_user_info", partner).putExtra("call_end_info", end)).get()
        val view = settlement.binding<VideoChatBindingImpl>()
        // Waits for the four tags and for position 2 to be laid out, then runs one more frame
        // before the click.
        AppDriver.waitUntil { (view.listView.adapter?.itemCount ?: 0) == 4 && view.listView.findViewHolderForAdapterPosition(2) != null }
        AppDriver.frame()
        view.listView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        view.actionButton.performClick()
        AppDriver.waitUntil {
            // The test expects the tag at position 2 to have id 3; submitting must add exactly one
            // count of it to the host's stored tags.
            backend.user(anna).extra.getAsJsonArray("tags")?.any { it.asJsonObject["id"].asInt == 3 && it.asJsonObject["count"].asInt == 1 } == true
        }
        assertTrue(settlement.isFinishing)
    }

    @Test
    fun callRecordsAreUploadedOncePerChannelAndCleared() {
        AppDriver.logIn("records01")
        val me = KvStore.getInt("my_user_id")
        MariVideoCallRecordUtils.saveRecord(MariVideoCallRecordUtils.createRecord("9001", 1000))
        MariVideoCallRecordUtils.saveRecord(MariVideoCallRecordUtils.createRecord("9001", 65000))
        // Two records for channel 9001 and one for 9002.
        MariVideoCallRecordUtils.saveRecord(MariVideoCallRecordUtils.createRecord("9002", 5000))
        AppDriver.launch(MariVideoSettlementActivity::class.java,
            Intent().putExtra("call_user_info", MariCallUserInfo().apply { uid = anna }).putExtra("call_end_info", MariJoinEndModel()))
        AppDriver.waitUntil { backend.callReports[me]?.size == 2 }
        val records = backend.callReports[me]!!.associate { it["channelId"].asInt to it["duration"].asLong }
        // One upload per channel: for 9001 the later duration 65000 is sent, not 1000 and not
        // their sum 66000.
        assertEquals(mapOf(9001 to 65000L, 9002 to 5000L), records)
        // The uploaded records are then removed locally.
        AppDriver.waitUntil { MariVideoCallRecordUtils.getRecords().isEmpty() }
    }
}
