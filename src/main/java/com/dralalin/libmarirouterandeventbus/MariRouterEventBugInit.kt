/*
 * Module initializer listed in MariAppConfig; it sets up the router with the application, then
 * configures the event bus.
 */
package com.dralalin.libmarirouterandeventbus

import android.app.Application

import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

import app.startup.AppInitializer as RouterEventBusSetup

class MariRouterEventBugInit: MariModuleAppInit {

    override fun initModuleApp(application: Application) {
        RouterEventBusSetup.initRouter(application)
        RouterEventBusSetup.configureEventBus()
    }
}
