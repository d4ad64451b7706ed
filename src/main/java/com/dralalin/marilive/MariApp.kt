/*
 * Application entry point. It installs MultiDex when the base context attaches, and it runs all
 * module initializers in onCreate only in the main process, so other processes skip module setup.
 */
package com.dralalin.marilive

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmarirouterandeventbus.config.MariModuleInit

import app.util2.NetworkUtils

class MariApp : MariBaseApp() {

    override fun onCreate() {
        super.onCreate()
        if (NetworkUtils.isMainProcess(this)) {
            initModuleApp(this)
        }

    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this)
    }

    override fun initModuleApp(application: Application) {
        MariModuleInit.instance.initModuleApp(application)
    }
}
