/*
 * Dialog listener for the confirm button: logs out of the session, chat and call services, then
 * routes to the login screen. The safe calls skip any service the account manager does not hold.
 */
package com.dralalin.modulemarimine.ui

import android.view.View
import app.account.AccountManager
import ui.touch.ViewFilter
import com.alibaba.android.arouter.launcher.ARouter

class ConfirmLogoutAction : ViewFilter {
    override fun accept(view: View): Boolean {
        AccountManager.getInstance().sessionControl?.logout()
        AccountManager.getInstance().imBridge?.logoutIm()
        AccountManager.getInstance().callService?.rtmLogout()
        ARouter.getInstance().build("/login/login").navigation()
        return true
    }
}
