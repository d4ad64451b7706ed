/*
 * Registers a new AuthManager with the AccountManager singleton when the module's application is
 * initialized.
 */
package com.dralalin.modulemarilogin

import android.app.Application
import app.login.AuthManager
import app.account.AccountManager
import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

class MariLoginAppInit : MariModuleAppInit {
    override fun initModuleApp(application: Application) {
        AccountManager.getInstance().register(AuthManager())
    }
}
