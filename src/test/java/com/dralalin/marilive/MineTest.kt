/*
 * Drives the mine tab and the screens it leads to under Robolectric, checking what each tap sends
 * to AppDriver's backend and what the local stores keep. Each test logs in with an account of its
 * own and opens the main screen through openMine or launchHome. It then taps views by id or by
 * data-binding field and follows the app's navigation with opened, which takes the intent the app
 * last started, checks its target class and launches it with that intent. setUp resets the stores
 * before each test and closeScreens closes the screens after it, and all asynchronous loads are
 * awaited with AppDriver.waitUntil before asserting.
 */
package com.dralalin.marilive

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.db.store.UserInfoStore
import app.util.store.KvStore
import com.dralalin.modulemarimain.ui.MariMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import app.mine.databinding.FragmentMineBinding
import app.mine.databinding.PersonSettingBindingImpl
import app.mine.databinding.SexSettingBindingImpl
import com.dralalin.modulemarilogin.ui.MariLoginActivity
import com.dralalin.modulemarimine.ui.MariAboutUsActivity
import com.dralalin.modulemarimine.ui.MariComplaintsActivity
import com.dralalin.modulemarimine.ui.MariMineSettingActivity
import com.dralalin.modulemarimine.ui.MariMineSettingNickNameActivity
import com.dralalin.modulemarimine.ui.MariMineSettingSexActivity
import com.dralalin.modulemarimine.ui.MariProfileActivity
import mari.mine.ui.MineFragment
import org.junit.Assert.assertFalse
import android.view.KeyEvent
import com.dralalin.modulemarisearch.ui.MariSearchActivity
import com.youth.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemarimine.ui.MariIntroductionActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.os.Looper
import java.time.Duration
import java.util.Calendar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import mari.mine.R as M

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() {
        // Runs before every test, so each one starts from the state AppDriver.resetStore leaves
        // rather than from what an earlier test wrote to the stores.
        AppDriver.resetStore()
    }

    /**
     * Resolves the backend's user from the token the app saved under sp_token, so each call sees
     * the account the app is logged in as at that moment. Tests both read and change server-side
     * fields through it, for example setting the diamonds or nickname before a reload.
     */
    private fun me() = AppDriver.backend.userForToken(KvStore.getString("sp_token"))

    /**
     * Delegates to AppDriver.asked, which the tests use to check that a tap led the app to a route
     * path such as /web/web or /details/details without opening an activity.
     */
    private fun asked(path: String) = AppDriver.asked(path)

    /** Opens the main screen as the logged-in user and turns to the mine tab. */
    private fun openMine(): MariMainActivity {
        // get() yields the launched activity; the next wait holds until the current user is
        // loaded, because the mine tab shows data taken from it.
        val main = AppDriver.launchHome().get()
        AppDriver.waitUntil { UserInfoStore.getCurrentUser() != null }
        // Child index 2 of the bottom navigation is the mine tab; if the navigation order changes,
        // this tap would land on another tab.
        main.findViewById<ViewGroup>(R.id.main_nav_view).getChildAt(2).performClick()
        // The ID label matching the backend uid proves that the tab is on screen and filled for
        // this user. For a uid of 42, the label reads "ID: 42".
        AppDriver.waitUntil { main.findViewById<TextView>(M.id.tv_mine_id)?.text == "ID: ${me().uid}" }
        return main
    }

    /** The screen the app opened last, started as the app asked. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // The !! makes the test fail here if the app started nothing. The class-name check also
        // makes a wrong navigation fail at once, rather than later on a missing view.
        val intent = AppDriver.nextStarted()!!
        assertEquals(type.name, intent.component!!.className)
        // The target is launched with the app's own intent, so any extras the app set reach the
        // new screen unchanged.
        return AppDriver.launch(type, intent).get()
    }

    // Job: the mine tab.

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun mineTabShowsTheServersUserAndItsSwitchSetsDoNotDisturb() {
        AppDriver.logIn("minetab01")
        // The balance is set on the backend before the tab opens, so a 345 shown on screen can
        // only have come from the server's user.
        me().remainDiamonds = 345
        val main = openMine()
        assertEquals("ID: ${me().uid}", main.findViewById<TextView>(M.id.tv_mine_id).text.toString())
        // findViewWithText searches the whole refresh layout's view tree, so the name and the
        // balance may appear in any child view.
        assertTrue(main.findViewById<ViewGroup>(M.id.refresh).findViewWithText("minetab01"))
        assertTrue(main.findViewById<ViewGroup>(M.id.refresh).findViewWithText("345"))
        // Pull to refresh reloads the user from the server.
        me().nickname = "Renamed"
        // autoRefresh starts the refresh without a gesture. The wait then holds until the nickname
        // changed on the backend is drawn.
        main.findViewById<SmartRefreshLayout>(M.id.refresh).autoRefresh()
        AppDriver.waitUntil { main.findViewById<ViewGroup>(M.id.refresh).findViewWithText("Renamed") }

        // The do-not-disturb switch must update both the backend flag and the locally stored user.
        // The test waits for each of them in turn, so it only ends once both agree.
        main.findViewById<SwitchCompat>(M.id.sw_switch_1).performClick()
        AppDriver.waitUntil { me().dnd }
        AppDriver.waitUntil { UserInfoStore.getCurrentUser()!!.isDND }
    }

    /** The mine tab's binding, whose rows the user taps. */
    private fun MariMainActivity.mine() =
        (supportFragmentManager.findFragmentByTag("tag_mine") as MineFragment).binding as FragmentMineBinding

    // Job: settings and logout.

    @Test
    fun logoutFromSettingsClearsTheSessionAndOpensTheLoginScreen() {
        AppDriver.logIn("minetab02")
        // mboundView18 is a generated binding field of the mine layout; tapping it opens the
        // settings screen, which opened then verifies.
        openMine().mine().mboundView18.performClick()
        val settings = opened(MariMineSettingActivity::class.java)
        // The privacy row leads to the web route, which asked checks without the web page being
        // launched.
        settings.findViewById<View>(M.id.cl_persion_privacy).performClick()
        assertTrue(asked("/web/web"))
        settings.findViewById<View>(M.id.tv_logout).performClick()
        // Logout first shows a confirmation dialog, and only its confirm button ends the session.
        // The token check and the next started intent then show that the session was dropped and
        // the login screen requested.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_common_confirm).performClick()
        assertEquals("", KvStore.getString("sp_token"))
        assertEquals(MariLoginActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
    }

    // Job: about.

    @Test
    fun tenLogoTapsWithinFiveSecondsShowTheUid() {
        AppDriver.logIn("minetab03")
        // mboundView20 opens the about screen.
        openMine().mine().mboundView20.performClick()
        val about = opened(MariAboutUsActivity::class.java)
        val logo = about.findViewById<View>(M.id.iv_logo)
        // All ten taps happen without advancing the clock, so they fall inside any time window.
        // After nine taps and a frame for posted work, the uid label must still be blank; the
        // tenth tap fills it.
        repeat(9) { logo.performClick() }
        AppDriver.frame()
        assertEquals("", about.findViewById<TextView>(M.id.tv_uid).text.toString())
        logo.performClick()
        assertEquals(me().uid.toString(), about.findViewById<TextView>(M.id.tv_uid).text.toString())
    }

    // Job: a complaint.

    @Test
    fun aComplaintWithAReasonAndTextReachesTheServer() {
        AppDriver.logIn("minetab04")
        openMine().mine().mboundView18.performClick()
        (opened(MariMineSettingActivity::class.java).bound() as PersonSettingBindingImpl).cLersionInformation.performClick()
        // The complaints screen is reached from the settings screen's binding row, with opened
        // checking each screen on the way.
        val complaints = opened(MariComplaintsActivity::class.java)
        // Submitting with no reason chosen must only show the complaints prompt toast and keep the
        // screen open.
        complaints.findViewById<View>(M.id.btn_create).performClick()
        assertEquals(complaints.getString(M.string.mari_mine_complaints), ShadowToast.getTextOfLatestToast())
        // Once reason 2 is picked and text is typed, a submit closes the screen, and the backend's
        // newest report must carry the typed text.
        complaints.findViewById<RadioButton>(M.id.rb_reason_2).performClick()
        complaints.findViewById<EditText>(M.id.searchEdit).setText("Rude words")
        complaints.findViewById<View>(M.id.btn_create).performClick()
        AppDriver.waitUntil { complaints.isFinishing }
        assertEquals("Rude words", AppDriver.backend.reports.last()["text"])
    }

    // Job: nickname.

    @Test
    fun aNewNicknameReachesTheServerWithItsDigitsMaskedAndAnEmptyOneIsRefused() {
        AppDriver.logIn("minetab05")
        val nick = openNickname()
        val field = nick.findViewById<EditText>(M.id.et_name)
        // iv_close clears the field, so the length counter reads 0/10.
        nick.findViewById<View>(M.id.iv_close).performClick()
        assertEquals("0/10", nick.findViewById<TextView>(M.id.tvNumber).text.toString())
        // The number of dialogs shown so far lets the check below look only at dialogs opened by
        // the empty send.
        val dialogs = ShadowDialog.getShownDialogs().size
        // Sending an empty name must neither close the screen nor leave any new dialog showing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertFalse(nick.isFinishing)
        assertTrue(ShadowDialog.getShownDialogs().drop(dialogs).none { it.isShowing })

        // "Kim2024" comes back as "Kim****": each of the four digits becomes one asterisk, both at
        // the server and in the local user store.
        field.setText("Kim2024")
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        AppDriver.waitUntil { nick.isFinishing }
        assertEquals("Kim****", me().nickname)
        assertEquals("Kim****", UserInfoStore.getCurrentUser()!!.nickname)
    }

    private fun openNickname(): Activity {
        // Path to the nickname screen: the mine tab's mboundView17 opens the profile, and its
        // nickname row opens the editor. opened checks both screens.
        openMine().mine().mboundView17.performClick()
        val profile = opened(MariProfileActivity::class.java)
        profile.findViewById<View>(M.id.nickname_layout).performClick()
        return opened(MariMineSettingNickNameActivity::class.java)
    }

    // Jobs: the profile's birthday, avatar and introduction.

    private fun openProfile(): MariProfileActivity {
        // Shared by the birthday, avatar and introduction tests; mboundView17 is the mine tab's
        // profile entry.
        openMine().mine().mboundView17.performClick()
        return opened(MariProfileActivity::class.java)
    }

    @Test
    fun aBirthdayPickedInTheDatePickerReachesTheServerAndShowsOnTheProfile() {
        AppDriver.logIn("minetab07")
        val profile = openProfile()
        // The age row opens a date picker dialog. updateDate sets 15 March 1995 directly, and the
        // view with id negative_button is the one whose tap saves the date.
        profile.findViewById<View>(M.id.cl_profile_age).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<DatePicker>(M.id.date_picker).updateDate(1995, Calendar.MARCH, 15)
        dialog.findViewById<View>(M.id.negative_button).performClick()
        // birthday stays 0 until the server stores one. The saved millis are then read back in the
        // default time zone, so the year, month and day must match the picked date.
        AppDriver.waitUntil { me().birthday != 0L }
        val saved = Calendar.getInstance().apply { timeInMillis = me().birthday }
        assertEquals(listOf(1995, Calendar.MARCH, 15), listOf(saved[Calendar.YEAR], saved[Calendar.MONTH], saved[Calendar.DAY_OF_MONTH]))
        // The profile must show the same birthday text that the local user store holds.
        AppDriver.waitUntil { profile.findViewById<TextView>(M.id.tv_persion_birthday).text == UserInfoStore.getCurrentUser()!!.birthDay }
    }

    @Test
    fun aPickedAvatarIsUploadedAndBecomesTheServersPortrait() {
        AppDriver.logIn("minetab08")
        val profile = openProfile()
        // A temp PNG file holding four known bytes, so the uploaded object can be compared byte
        // for byte.
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // PictureSelector ignores a pick within 600 ms of the device's start as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        profile.findViewById<View>(M.id.user_avatar).performClick()
        AppDriver.frame()
        // The profile's own started-for-result intents are skipped, and the first other one is
        // taken. first throws if the sequence runs dry, which fails the test.
        val asked = generateSequence { shadowOf(profile).nextStartedActivityForResult }
            .first { it.intent.component!!.className != MariProfileActivity::class.java.name }
        assertEquals(PictureSelectorSupporterActivity::class.java.name, asked.intent.component!!.className)
        val media = LocalMedia().apply { path = picture.path }
        // receiveResult hands the selector's result back to the profile, with putIntentResult
        // packing the single picked LocalMedia.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        AppDriver.waitUntil { me().portrait.endsWith(picture.name) }
        // The portrait URL carries the storage key after /oss/. The key must sit under the user's
        // media folder, and the backend object must hold the same four bytes.
        val key = me().portrait.substringAfter("/oss/")
        assertTrue(key.startsWith("user/${me().uid}/media/"))
        assertTrue(byteArrayOf(1, 2, 3, 4).contentEquals(AppDriver.backend.ossObject(key)))
        AppDriver.waitUntil { UserInfoStore.getCurrentUser()!!.portrait == me().portrait }
    }

    @Test
    fun aTypedIntroductionReachesTheServerWithItsDigitsMasked() {
        AppDriver.logIn("minetab09")
        openProfile().findViewById<View>(M.id.mine_profile_to_introduction).performClick()
        val intro = opened(MariIntroductionActivity::class.java)
        val list = intro.findViewById<RecyclerView>(M.id.recyclerView)
        // The list must report 4 items and have its first row bound before that row can be read.
        AppDriver.waitUntil { list.adapter?.itemCount == 4 && list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView as EditText
        // The first row is filled asynchronously with the text the server already holds.
        AppDriver.waitUntil { first.text.isNotEmpty() }
        assertEquals("Looking for a good talk", first.text.toString())
        // Focus, then new text, then a tap: a second tap keeps what was typed, so Save reads the
        // edited value.
        first.requestFocus()
        first.setText("Call me at 5551234")
        first.performClick() // a second tap in the row keeps what was typed
        val save = intro.findViewById<MariIToolbar>(M.id.iToolbar).findViewById<TextView>(R.id.toolber_tv_right)
        assertTrue(save.isShown && save.text.isNotEmpty()) // the toolbar's Save, the one way to save
        save.performClick()
        AppDriver.waitUntil { me().intro != null }
        // "5551234" has seven digits, so seven asterisks follow "Call me at ".
        assertEquals("Call me at *******", me().intro)
        AppDriver.waitUntil { UserInfoStore.getCurrentUser()!!.intro == me().intro }
    }

    // Job: sex.

    @Test
    fun pickingGirlSavesTheSexAtTheServer() {
        AppDriver.logIn("minetab06")
        // mboundView17 opens the profile, whose gender icon opens the sex screen.
        openMine().mine().mboundView17.performClick()
        opened(MariProfileActivity::class.java).findViewById<View>(M.id.iv_gender).performClick()
        val sex = opened(MariMineSettingSexActivity::class.java)
        // Boy is checked on opening. Tapping the girl row saves and closes the screen, and both
        // the server and the local user must then hold gender 0.
        assertTrue((sex.bound() as SexSettingBindingImpl).rbBoy.isChecked)
        sex.findViewById<View>(M.id.cl_girl).performClick()
        AppDriver.waitUntil { sex.isFinishing }
        assertEquals(0, me().gender)
        assertEquals(0, UserInfoStore.getCurrentUser()!!.gender)
    }

    // Job: user search, reached by the home banner whose link is its route.

    @Test
    fun searchFindsAHostByNameAndSaysNoFoundForANameNobodyHas() {
        AppDriver.logIn("minetab10")
        // This test starts from the home screen rather than the mine tab.
        val home = AppDriver.launchHome().get()
        val banner = home.findViewById<Banner<*, *>>(R.id.banner)
        // The banner must report 4 real items before page position 4 is shown without animation.
        AppDriver.waitUntil { banner.realCount == 4 }
        banner.viewPager2.setCurrentItem(4, false)
        AppDriver.frame()
        // ViewPager2 keeps its pages in a RecyclerView as its first child, which is how the view
        // holder at position 4 is reached and tapped.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        AppDriver.waitUntil { pages.findViewHolderForAdapterPosition(4) != null }
        pages.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val search = opened(MariSearchActivity::class.java)

        val input = search.findViewById<EditText>(R.id.et_input)
        input.setText("nobody like this")
        // A key-down Enter runs the search; a name nobody has yields the toast "no found".
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "no found" }

        input.setText("carl")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // "carl" must give exactly one bound row, which shows Carla with her ID.
        AppDriver.waitUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        AppDriver.waitUntil { row.findViewWithText("Carla") }
        assertTrue(row.findViewWithText("ID: 100030"))
        // Both searches are kept as history chips, before the clear chip.
        val chips = search.findViewById<ViewGroup>(R.id.flow_layout)
        // Chips 0 and 1 hold the two searches, newest first.
        assertEquals(listOf("carl", "nobody like this"), (0..1).map { (chips.getChildAt(it) as TextView).text.toString() })
        // The row's first child opens the details route.
        row.getChildAt(0).performClick()
        assertTrue(asked("/details/details"))
    }

    /** The data binding of a data-bound screen. */
    private fun Activity.bound(): ViewDataBinding =
        DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * Wraps findViewsWithText, whose matching is case-insensitive containment, into a Boolean that
     * tells whether any view under this group matched.
     */
    private fun ViewGroup.findViewWithText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }
}
