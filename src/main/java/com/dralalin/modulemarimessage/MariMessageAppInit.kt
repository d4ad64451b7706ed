/*
 * Module startup hook. It registers a VideoCallHandler with AccountManager and resets the stored
 * "SP_IS_IN_FEED_BACK" flag to false on every application init.
 */
package com.dralalin.modulemarimessage

import android.app.Application
import app.account.AccountManager
import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit
import app.mari.binding.VideoCallHandler
import app.util.store.KvStore

class MariMessageAppInit : MariModuleAppInit {
    override fun initModuleApp(application: Application) {
        AccountManager.instance.registerHandler(VideoCallHandler())
        KvStore.putBoolean("SP_IS_IN_FEED_BACK", false)
    }
}
