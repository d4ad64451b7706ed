/*
 * Registers a new WebActivityChecker with the account manager singleton when this module's
 * app-level init runs.
 */
package com.dralalin.modulemariweb

import android.app.Application

import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

import app.web.WebActivityChecker
import app.account.AccountManager

class MariWebApp : MariModuleAppInit {
    override fun initModuleApp(application: Application) {
        AccountManager.getInstance().setWebActivityChecker(WebActivityChecker())
    }
}
