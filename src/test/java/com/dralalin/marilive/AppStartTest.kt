/*
 * Checks start-up rules under Robolectric: module initialization carrying on past a missing class,
 * UserInfoStore replacing records by uid, DeviceUtils.toHex padding each byte, and ActivityStack
 * following the open screens. Each test stands alone, and the After step closes any screen a test
 * launched.
 */
package com.dralalin.marilive

import app.account.AccountManager
import app.base.ActivityStack
import app.db.store.UserInfoStore
import app.util.store.DeviceUtils
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarisplash.MariSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's own rules: module inits, stores, and the helpers that every request rests on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun closeScreens() = AppDriver.closeScreens()

    @Test
    fun aModuleInitWhoseClassIsMissingIsSkippedAndTheNextOnesRun() {
        // MariVideoPlayerApp, listed before MariWebApp, has no class in the code.
        assertTrue(AccountManager.getCancelable() is app.web.WebActivityChecker)
    }

    @Test
    fun userInfoStoreKeepsTheCurrentUserAndSimpleUsers() {
        AppDriver.resetStore()
        val me = MariUserInfo().apply { uid = 7; nickname = "Me" }
        UserInfoStore.saveUserInfo(me)
        // Saving the same uid with a new nickname replaces the stored user, so the box below still
        // holds one row.
        UserInfoStore.saveUserInfo(me.apply { nickname = "Me again" })
        assertEquals("Me again", UserInfoStore.getCurrentUser()?.nickname)
        assertEquals(1, UserInfoStore.boxStore.boxFor(com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModel::class.java).all.size)

        UserInfoStore.saveSimpleUserInfo(MariSimpleUserInfo().apply { uid = 9; nickname = "Nine" })
        // The same holds for simple users: the second save for uid 9 wins, and a uid never saved
        // gives null.
        UserInfoStore.saveSimpleUserInfo(MariSimpleUserInfo().apply { uid = 9; nickname = "Nine!" })
        assertEquals("Nine!", UserInfoStore.findSimpleUserInfo(9)?.nickname)
        assertNull(UserInfoStore.findSimpleUserInfo(10))
    }

    @Test
    fun deviceIdHexKeepsTwoDigitsPerByte() {
        // Bytes are signed: -1 becomes FF, 10 keeps its leading zero as 0A, and -128 becomes 80.
        assertEquals("FF0A80", DeviceUtils.toHex(byteArrayOf(-1, 10, -128)))
    }

    @Test
    fun activityStackFollowsTheScreensAndIsEmptyAfterThem() {
        val splash = AppDriver.launch(MariSplashActivity::class.java)
        assertEquals(splash.get(), ActivityStack.instance.currentActivity())
        // Destroying the only open screen must leave the stack with no current activity.
        splash.destroy()
        assertNull(ActivityStack.instance.currentActivity())
    }
}
