/*
 * Drives the web screens under Robolectric and reads the outcomes from the intents AppDriver
 * reports as started, from the routes asked and from the WebView's last loaded URL. Before each
 * step that checks a route, the log is cleared, so only routes asked since then count. A link is
 * tapped by calling the WebView client's shouldOverrideUrlLoading with a hand-built request; true
 * means the app handled the link itself. Tests that change the backend config set it back in a
 * finally block so later tests see the default.
 */
package com.dralalin.marilive

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.account.AccountManager
import app.db.store.UserInfoStore
import app.util.store.KvStore
import app.util2.LinkHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.modulemarilogin.ui.MariLoginActivity
import com.dralalin.modulemarisplash.MariSplashActivity
import com.dralalin.modulemariweb.ui.MariPayWebActivity
import com.dralalin.modulemariweb.ui.MariWebActivity
import com.dralalin.modulemariweb.ui.MariWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The web screen, the pay web screen, the rank tab and the links routed into the app. */
@RunWith(RobolectricTestRunner::class)
class WebTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        ShadowLog.clear()
    }

    /** The app asked for this route: its screen started, or the route has no screen in this build. */
    private fun reached(path: String) = AppDriver.asked(path)

    /**
     * The WebView is the first child of the web_ll container; the cast fails if another view comes
     * first.
     */
    private fun webView(root: android.view.View) = root.findViewById<ViewGroup>(R.id.web_ll).getChildAt(0) as WebView

    /**
     * The page URL goes in the "web_url" extra, the same key the login link's intent carries.
     */
    private fun openPage(type: Class<out android.app.Activity>, url: String) =
        AppDriver.launch(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("web_url", url))

    /** The user taps a link in the page: the WebView asks its client first. */
    private fun tap(view: WebView, url: String): Boolean = shadowOf(view).webViewClient.shouldOverrideUrlLoading(view,
        object : WebResourceRequest {
            // The request looks like a plain user tap: main frame, a gesture, a GET, no redirect
            // and no headers.
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        })

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun loginsTermsLinkOpensTheWebScreenWhichLoadsItsPage() {
        val login = AppDriver.launch(MariLoginActivity::class.java).get()
        // Confirms the dialog the login screen shows on launch before the screen beneath is
        // touched.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_dialog_confirm).performClick()
        val text = login.findViewById<TextView>(R.id.login_tv_privacy_agreement)
        AppDriver.frame()
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).last() }.onClick(text)
        // The terms link is the last clickable span; its click only starts the web screen, which
        // is checked here without running it.
        val started = AppDriver.nextStarted()!!
        assertEquals(MariWebActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("web_url")!!.endsWith("terms.html"))

        val url = AppDriver.backend.pageUrl("terms")
        val web = openPage(MariWebActivity::class.java, url).get()
        assertEquals(url, shadowOf(webView(web.window.decorView)).lastLoadedUrl)
        // The toolbar title comes from the loaded page, so the test polls for it.
        AppDriver.waitUntil { web.findViewById<Toolbar>(R.id.web_tl_title).title == "Terms of Service" }
    }

    @Test
    fun linksInAPageAndBannerLinksReachTheirScreens() {
        AppDriver.logIn()
        val page = AppDriver.backend.pageUrl("policy")
        val view = webView(openPage(MariWebActivity::class.java, page).get().window.decorView)
        val base = page.substringBeforeLast('/') + "/"
        // Each pair is a link suffix and the route it must reach; 100001 sits where the uid goes,
        // and both tomsg and tomsgGift lead to the chat route.
        for ((link, path) in listOf("spring=100001" to "/details/details", "spring=100001=tocall" to "/video/call",
            "spring=100001=tomsg" to "/message/messageChat", "spring=100001=tomsgGift" to "/message/messageChat",
            "wind?vip" to "/recharge/vip", "wind?recharge" to "/recharge/diamonds")) {
            ShadowLog.clear()
            // True means the client consumed the link instead of loading it.
            assertTrue(tap(view, base + link))
            assertTrue(link, reached(path))
        }
        // Any other link loads in the same view.
        assertTrue(tap(view, base + "terms"))
        // Any other link goes through the same client but loads in place, as lastLoadedUrl shows.
        assertEquals(base + "terms", shadowOf(view).lastLoadedUrl)

        // Banner links: a path goes to its route, a web page to the web screen with the user's token.
        ShadowLog.clear()
        LinkHandler.handleLink("/recharge/vip", 0)
        assertTrue(reached("/recharge/vip"))
        LinkHandler.handleLink(page, 0)
        val started = AppDriver.nextStarted()!!
        assertEquals(MariWebActivity::class.java.name, started.component!!.className)
        // The page URL has no query, so the token is joined with "?".
        assertTrue(started.getStringExtra("web_url")!!.startsWith("$page?token="))

        // A page link that only holds the word, or a word where the uid goes, is consumed.
        assertTrue(tap(view, base + "window.html"))
        // A word where the uid goes is still consumed rather than loaded.
        assertTrue(tap(view, base + "spring=abc"))
        // A banner's web page keeps its own query and gets the token after it.
        LinkHandler.handleLink("$page?lang=en", 0)
        // Here the page already has a query, so the token is joined with "&" after it.
        assertTrue(AppDriver.nextStarted()!!.getStringExtra("web_url")!!.startsWith("$page?lang=en&token="))
        ShadowLog.clear()
        LinkHandler.handleLink("/app/user?id=abc&from", 0)
        assertTrue(reached("/details/details"))
    }

    /** Lets the splash fetch the config, with the rank tab turned on or off at the server. */
    private fun fetchConfigWithRankTab(show: Int) {
        // Changes the config the backend serves; show 1 turns the rank tab on and 0 turns it off.
        AppDriver.backend.config().getAsJsonObject("tabbarConfig_rank_h5").addProperty("show", show)
        AppDriver.grantUserPermissions()
        AppDriver.launch(MariSplashActivity::class.java)
        // Waiting for the exact value, such as "show":1, makes sure this fetch is the one stored,
        // not an earlier one.
        AppDriver.waitUntil { KvStore.getString("sp_TABBAR_CONFIG_RANK_key").contains("\"show\":$show") }
    }

    @Test
    fun theRankTabShowsWhenTheConfigTurnsItOnWithTheTokenEncryptedInItsUrl() {
        AppDriver.logIn()
        try {
            fetchConfigWithRankTab(1)
        } finally {
            // Set back in finally so other tests get a config with the rank tab off.
            AppDriver.backend.config().getAsJsonObject("tabbarConfig_rank_h5").addProperty("show", 0)
        }
        val main = AppDriver.launchHome().get()
        AppDriver.waitUntil { UserInfoStore.getCurrentUser() != null }
        val bar = main.findViewById<ViewGroup>(R.id.main_nav_view)
        // Four tabs with the rank tab on; three once it is off.
        assertEquals(4, bar.childCount)
        // The rank tab is the second child of the bar.
        bar.getChildAt(1).performClick()
        AppDriver.frame()
        val rank = main.supportFragmentManager.findFragmentByTag("tag_rank") as MariWebFragment
        val url = rank.requireArguments().getString("url")!!
        assertEquals(url, shadowOf(webView(rank.requireView())).lastLoadedUrl)
        // The URL takes the form <rank page>?token=<encrypted token>&id=<uid>.
        assertTrue(url.startsWith(AppDriver.backend.pageUrl("rank") + "?token="))
        assertTrue(url.endsWith("&id=" + UserInfoStore.getCurrentUser()!!.uid))
        // Decrypting the token with AES/CBC/PKCS5Padding and the key and IV given here must give
        // back the stored sp_token.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("YOUR_CIPHER_KEY_".toByteArray(), "AES"),
            IvParameterSpec("bPluVy*9SLGLsTfj".toByteArray()))
        // The Base64 text lies between "?token=" and "&id=".
        val token = Base64.decode(url.substringAfter("?token=").substringBefore("&id="), Base64.NO_WRAP)
        assertEquals(KvStore.getString("sp_token"), String(cipher.doFinal(token)))

        // Fetching again with the tab turned off shows that a fresh home screen drops it.
        fetchConfigWithRankTab(0)
        assertEquals(3, AppDriver.launchHome().get().findViewById<ViewGroup>(R.id.main_nav_view).childCount)
    }

    @Test
    fun thePayWebScreenOpensTheSuccessScreenWhenItsPageGoesBack() {
        // Its success on a paid order, from the server's top-up message: RechargeTest.
        val url = AppDriver.backend.pageUrl("pay")
        val pay = openPage(MariPayWebActivity::class.java, url)
        AppDriver.waitUntil { pay.get().findViewById<Toolbar>(R.id.web_tl_title).title == "Payment" }
        // The cancelable is available only while the pay screen lives; driving it through destroy
        // makes it unavailable.
        assertTrue(AccountManager.getCancelable()!!.isAvailable())
        pay.pause().stop().destroy()
        assertFalse(AccountManager.getCancelable()!!.isAvailable())

        // The page the payment returns to when paid calls the app's app.goBack().
        ShadowLog.clear()
        val paid = openPage(MariPayWebActivity::class.java, AppDriver.backend.pageUrl("paid")).get()
        // The paid page calls app.goBack(), which finishes the screen and asks for the success
        // route.
        AppDriver.waitUntil { paid.isFinishing }
        assertTrue(reached("/recharge/Recharge_success"))
    }
}
