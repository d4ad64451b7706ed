/*
 * Drives the host details screens end to end under Robolectric. Each test logs in through
 * AppDriver under its own account name and launches a real activity, either with a base_uid extra
 * or from the home list. It then polls with AppDriver.waitUntil until the asynchronous loads have
 * reached the views, and only then asserts. Navigation is checked in one of two ways: through
 * AppDriver.asked with a route path, or by taking the next started intent and launching it by hand
 * so its extras arrive. setUp resets AppDriver's store and the log buffer, and closeScreens runs
 * after every test, so each test starts with fresh data and no open screens.
 */
package com.dralalin.marilive

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.RetrofitManager
import app.db.store.UserInfoStore
import app.photo.viewer.ImagePreviewFragment
import app.photo.viewer.ImagePreviewer
import com.dralalin.modulemaridetails.ui.MariAlbumActivity
import com.dralalin.modulemaridetails.ui.MariDetailsActivity
import com.dralalin.modulemaridetails.ui.MariPhotoBlurActivity
import com.dralalin.modulemarivideoplay.MariNativePlayerActivity
import home.repository.api.FollowApi
import mari.details.layout.MariDrawables
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ui.details.binding.AlbumFragmentBinding
import ui.details.binding.DetailsProfileBinding
import ui.details.binding.UnlockDialogBinding

/** A host's details, album, locked-photo prompt, photo viewer and video player. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    /**
     * User id that openDetails uses by default and that the follow and report checks look for. The
     * grid tests expect three media entries on the details screen for this user and two photos in
     * MariAlbumActivity.
     */
    private val anna = 100001

    @Before
    fun setUp() {
        // Resetting before each test keeps follows, reports and logins from one test out of the
        // next; ShadowLog.clear drops log lines captured earlier.
        AppDriver.resetStore()
        ShadowLog.clear()
    }

    /**
     * Tells whether AppDriver recorded a navigation to this route path; it is used for taps whose
     * target screen the test does not launch itself.
     */
    private fun asked(path: String) = AppDriver.asked(path)

    /**
     * Finds the data binding of the activity's root layout, the first child of
     * android.R.id.content. The !! fails the test at once if that layout was not inflated through
     * data binding. T is picked by the caller and is not checked here, so a wrong binding class
     * fails with a cast error where it is used.
     */
    private fun <T : ViewDataBinding> AppCompatActivity.binding(): T =
        DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** Opens the details of the host that the user taps first on the home tab. */
    private fun openFromHome(user: String): MariDetailsActivity {
        AppDriver.logIn(user)
        val home = AppDriver.launchHome().get()
        val list = home.findViewById<RecyclerView>(R.id.home_recyclerView)
        // Both conditions are needed: the adapter can report items before row 0 has a bound
        // holder, and performClick on a missing holder would throw.
        AppDriver.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row tap is expected to start an activity. Its intent is taken from AppDriver's queue
        // and launched by hand, so the host's base_uid extra reaches MariDetailsActivity.
        val intent = AppDriver.nextStarted()!!
        assertEquals(MariDetailsActivity::class.java.name, intent.component!!.className)
        return AppDriver.launch(MariDetailsActivity::class.java, intent).get()
    }

    /**
     * Logs in as details01 and opens the details of uid. It returns only once the nickname has
     * text, which shows that the host's profile was loaded and bound.
     */
    private fun openDetails(uid: Int = anna): MariDetailsActivity {
        AppDriver.logIn("details01")
        val intent = Intent().putExtra("base_uid", uid)
        return AppDriver.launch(MariDetailsActivity::class.java, intent).get().also { details ->
            AppDriver.waitUntil { details.binding<AlbumFragmentBinding>().tvNickname.text.isNotEmpty() }
        }
    }

    /**
     * The media grid sits in the binding's includeLeft section.
     */
    private fun grid(details: MariDetailsActivity) = details.binding<AlbumFragmentBinding>().includeLeft.albumRecycler

    /** Opens the details and taps the media of the album at [position]. */
    private fun openDetailsAndTapMedia(position: Int): MariDetailsActivity = openDetails().also { details ->
        val grid = grid(details)
        // The row's click is set by its binding pass, a frame after the row is laid out.
        fun row() = grid.findViewHolderForAdapterPosition(position)?.itemView as ViewGroup?
        AppDriver.waitUntil { grid.adapter?.itemCount == 3 && row()?.let { DataBindingUtil.getBinding<ViewDataBinding>(it)!!.hasPendingBindings() } == false }
        // Clicks the row's first child, which holds the media. Position 2 is a photo and position
        // 1 a video in the tests below.
        row()!!.getChildAt(0).performClick()
    }

    /**
     * Reads the current follow list from the server through the app's own Retrofit FollowApi (page
     * 0, 30 entries) and maps it to uids. This way the like test checks the server state as well
     * as the icon. Any null in the response chain fails the test through !!.
     */
    private fun followed(): List<Int> = RetrofitManager.getInstance().getService(FollowApi::class.java)!!
        .getFollower(0, 30).execute().body()!!.data!!.map { it.uid }

    /**
     * Closes every screen AppDriver opened, so the next test starts with no leftover activities.
     */
    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun detailsOfAHostTappedOnTheHomeTabShowItsProfileAndMedia() {
        // The host is whichever one the popular list shows first, so its uid is read back from the
        // launched intent rather than fixed.
        val details = openFromHome("details02")
        val uid = details.intent.getIntExtra("base_uid", 0)
        // The expected profile values come from the backend record for that uid.
        val host = AppDriver.backend.user(uid)!!
        val binding = details.binding<AlbumFragmentBinding>()
        AppDriver.waitUntil { binding.tvNickname.text.toString() == host.nickname }
        // Opening the details is expected to cache the host in UserInfoStore as well as show it.
        assertEquals(host.nickname, UserInfoStore.findSimpleUserInfo(uid)!!.nickname)
        // The profile section is the first child of details_info and is reached through its own
        // DetailsProfileBinding, because it is not part of AlbumFragmentBinding.
        val info = details.findViewById<ViewGroup>(R.id.details_info).getChildAt(0)
        AppDriver.waitUntil { DataBindingUtil.getBinding<DetailsProfileBinding>(info)!!.tvUid.text.contains("$uid") }
        // A host with no tags array must show an empty tag list, hence the fallback to 0.
        AppDriver.waitUntil { info.findViewById<RecyclerView>(R.id.details_tag).adapter?.itemCount == host.extra.getAsJsonArray("tags")?.size() ?: 0 }

        // The second half opens the default host, logging in as details01, to check the grid and
        // the message and call routes.
        val details2 = openDetails()
        val grid = grid(details2)
        // Also waits for the grid's section to become visible, since items can be counted before
        // the section is shown.
        AppDriver.waitUntil { grid.adapter?.itemCount == 3 && details2.binding<AlbumFragmentBinding>().includeLeft.root.visibility == View.VISIBLE }
        details2.binding<AlbumFragmentBinding>().ivMessage.performClick()
        assertTrue(asked("/message/messageChat"))
        details2.binding<AlbumFragmentBinding>().ivCall.performClick()
        assertTrue(asked("/video/call"))
    }

    @Test
    fun theLikeButtonFollowsThenUnfollowsTheHost() {
        val details = openDetails()
        val like = details.binding<AlbumFragmentBinding>().ivLike
        // Robolectric's drawable shadow exposes the resource id the icon was created from, which
        // is what is compared.
        fun icon() = shadowOf(like.drawable).createdFromResId
        // One frame lets the initial follow state be bound before the first icon check.
        AppDriver.frame()
        assertEquals(MariDrawables.mari_details_icon_dislike, icon())
        like.performClick()
        // Each click must change both the server's follow list and the icon. Polling both covers a
        // request that finishes after the click returns.
        AppDriver.waitUntil { anna in followed() && icon() == MariDrawables.mari_details_icon_like }
        like.performClick()
        AppDriver.waitUntil { anna !in followed() && icon() == MariDrawables.mari_details_icon_dislike }
    }

    @Test
    fun aReportFromTheToolbarReachesTheServerAndIsAcknowledged() {
        val details = openDetails()
        // The toolbar's right view opens the report dialog. tv_line1 picks an option and
        // tv_report_ok submits it, each step acting on the newest dialog.
        details.findViewById<com.dralalin.libmaribase.widget.MariIToolbar>(R.id.toolbar).getRightView().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_line1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_report_ok).performClick()
        // The backend's recorded reports are matched on their uid field, which must be the host's
        // id.
        AppDriver.waitUntil { AppDriver.backend.reports.any { it["uid"] == anna } }
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == details.getString(R.string.mari_base_dialog_report_succeed) }
    }

    @Test
    fun theAlbumListsTheHostsPhotos() {
        AppDriver.logIn("details03")
        // Launched directly with base_uid, the album screen is expected to list two photos for the
        // default host.
        val album = AppDriver.launch(MariAlbumActivity::class.java, Intent().putExtra("base_uid", anna)).get()
        val grid = album.findViewById<RecyclerView>(R.id.album_recycler)
        AppDriver.waitUntil { grid.adapter?.itemCount == 2 }
        // The grid's parent is shown only after loading, so its visibility is checked apart from
        // the count.
        AppDriver.waitUntil { (grid.parent as View).visibility == View.VISIBLE }
    }

    @Test
    fun theLockedPhotoPromptLeadsToVip() {
        // The is_video extra is false, so the title asserted below is the photo variant of the
        // unlock text.
        val intent = Intent().putExtra("photo_blur_url", "https://cdn.example.invalid/p.jpg").putExtra("photo_blur_is_video", false)
        val blur = AppDriver.launch(MariPhotoBlurActivity::class.java, intent).get()
        val binding = blur.binding<UnlockDialogBinding>()
        AppDriver.frame()
        assertEquals(blur.getString(R.string.mari_unlock_photos), binding.tvTitle.text.toString())
        binding.ivVideo.performClick()
        // Tapping the unlock image must route to the VIP recharge screen.
        assertTrue(asked("/recharge/vip"))
        blur.findViewById<View>(R.id.large_close).performClick()
        // isFinishing turns true as soon as the close button's click calls finish.
        assertTrue(blur.isFinishing)
    }

    @Test
    fun aTappedPhotoOpensTheViewerOnThatPhoto() {
        val details = openDetailsAndTapMedia(2)
        // The viewer is a dialog fragment tagged image_preview. Waiting for its view ensures
        // onCreateView has run before the root is cast to ViewPager.
        AppDriver.waitUntil { details.supportFragmentManager.findFragmentByTag("image_preview")?.view != null }
        val viewer = details.supportFragmentManager.findFragmentByTag("image_preview") as ImagePreviewer.PreviewDialog
        val pager = viewer.view as ViewPager
        // Grid position 2 opens pager item 1, so the viewer's page index is not the grid position.
        assertEquals(1, pager.currentItem)
        // The pager can hold several page fragments at once, so the page on screen is picked as
        // the resumed one with the expected image path.
        fun page() = viewer.childFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>()
            .firstOrNull { it.isResumed && it.picData.endsWith("anna2.jpg") }
        AppDriver.waitUntil(3000) { page() != null }
        val page = page()!!
        assertTrue(page.mIv.isShown)
    }

    @Test
    fun aTappedVideoPlaysAndABadOneIsToasted() {
        openDetailsAndTapMedia(1)
        var started: Intent? = null
        // The video tap starts an activity asynchronously, so the queue is polled and its head
        // kept in started.
        AppDriver.waitUntil { AppDriver.nextStarted().also { started = it } != null }
        val intent = started!!
        assertEquals(MariNativePlayerActivity::class.java.name, intent.component!!.className)
        val player = AppDriver.launch(MariNativePlayerActivity::class.java, intent).get()
        val video = shadowOf(player.findViewById<VideoView>(R.id.mVideoView))
        assertEquals("https://cdn.example.invalid/anna.mp4", video.videoURIString)
        // The prepared and error callbacks are fired by hand through the VideoView shadow, as
        // Robolectric does not play media.
        video.onPreparedListener.onPrepared(null)
        // Once the video is prepared, the loading spinner must be hidden.
        assertEquals(View.GONE, player.findViewById<ProgressBar>(R.id.mProgressBar).visibility)
        // An error callback must show the toast text below and leave the player open.
        video.onErrorListener.onError(null, 1, 0)
        assertEquals("Can't play this video, please try again", ShadowToast.getTextOfLatestToast())
        assertFalse(player.isFinishing)
    }
}
