/*
 * Checks the pre-download of gift animation files by MariGiftDownloadService. A gift list is saved
 * to GiftStore and startDownloadIfMissing is called with a diamond balance. The test then builds
 * the service from the intent Robolectric recorded and reads the files back from GiftDownloader's
 * cache. A MockWebServer, started for each test, serves one Lottie JSON and one SVGA binary and
 * answers 404 for any other path. Its request count shows how many downloads took place.
 */
package com.dralalin.marilive

import android.app.Activity
import app.gift.store.GiftStore
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.downloadUtils.MariGiftDownloadService
import gift.download.GiftDownloader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The gift animations are pre-downloaded after the gift list arrives, as the main screen starts it.
 * The backend stand-in answers only JSON envelopes, so a MockWebServer hosts the animation files.
 */
@RunWith(RobolectricTestRunner::class)
class GiftDownloadTest {

    /**
     * 3000 bytes counting 0 to 255 over and over, so a truncated or re-encoded download fails
     * assertArrayEquals.
     */
    private val svga = ByteArray(3000) { it.toByte() }
    private val lottie = """{"v":"5.7.4","fr":30,"layers":[]}"""
    private val files = MockWebServer()
    /**
     * A plain Activity is set up only to serve as the context passed to startDownloadIfMissing.
     */
    private lateinit var screen: ActivityController<Activity>
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        AppDriver.resetStore()
        files.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/gifts/anim/1.json" -> MockResponse().setBody(lottie)
                "/gifts/anim/4.svga" -> MockResponse().setBody(Buffer().write(svga))
                else -> MockResponse().setResponseCode(404)
            }
        })
        files.start()
        screen = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Leaves the app's activity stack empty for the tests after this one.
        screen.destroy()
        // Each test instance owns its own server, so shutting it down frees the port before the
        // next test starts another.
        files.shutdown()
    }

    /**
     * gid is set equal to uid. An empty anim leaves the gift with no animation URL; any other path
     * becomes an absolute URL on this test's server.
     */
    private fun gift(uid: Int, diamonds: Int, type: Int, anim: String) =
        MariGiftModel(uid = uid, gid = uid, name = "gift$uid", diamonds = diamonds, type = type,
            animEffectUrl = if (anim.isEmpty()) "" else files.url(anim).toString())

    @Test
    fun giftAnimationsAreDownloadedIntoTheCache() {
        GiftStore.saveGifts(mutableListOf(gift(1, 10, 0, "/gifts/anim/1.json"),
            gift(4, 199, 2, "/gifts/anim/4.svga"), gift(2, 20, 1, "")))
        val gifts = GiftStore.getAllGifts()

        // The balance is 100 diamonds, so the 10-diamond gift is affordable and the 199-diamond
        // one is not.
        MariGiftDownloadService.startDownloadIfMissing(activity, gifts, 100L)
        // Robolectric does not run started services by itself, so the intent is taken from the
        // application's shadow and the service is created and started by hand.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MariGiftDownloadService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(MariGiftDownloadService::class.java, started)
            .create().startCommand(0, 1).get()

        // Every stored gift is fetched, including the one over the balance; the service then
        // stops itself.
        AppDriver.waitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(lottie, GiftDownloader.getCachedFiles(gifts[0])!![0]!!.readText())
        assertArrayEquals(svga, GiftDownloader.getCachedFiles(gifts[1])!![0]!!.readBytes())
        // The gift without an animation URL has no cache entry at all, which gives null rather
        // than a list.
        assertNull(GiftDownloader.getCachedFiles(gifts[2]))
        // Exactly two requests were made, one for each animated gift, with no retries.
        assertEquals(2, files.requestCount)
    }

    @Test
    fun noDownloadStartsWhenEveryMissingGiftIsUnaffordable() {
        GiftStore.saveGifts(mutableListOf(gift(5, 520, 2, "/gifts/anim/5.svga")))

        MariGiftDownloadService.startDownloadIfMissing(activity, GiftStore.getAllGifts(), 100L)
        // With only a 520-diamond gift missing and 100 diamonds, no service intent is recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        // A gift that has a URL still gets a list, whose first entry is null while the file is
        // absent. This differs from the null returned for the gift without a URL above.
        assertTrue(GiftDownloader.getCachedFiles(GiftStore.getAllGifts()[0])!![0] == null)
    }
}
