/*
 * Registers a VideoChatService with the AccountManager singleton whenever the module's application
 * init hook runs.
 */
package com.dralalin.modulemarivideochat

import android.app.Application

import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

import app.account.AccountManager
import mari.video.databinding.VideoChatService

class MariVideoInit : MariModuleAppInit {
    override fun initModuleApp(application: Application) {
        AccountManager.instance().register(VideoChatService())
    }
}
