/*
 * Base Application that sets the refresh-layout defaults and, under two checks, starts the SDKs.
 * The companion object's init block registers the header and footer creators before any instance
 * exists. onCreate runs initSdks only when shouldInit passes, and initSdks also requires
 * isInitAllowed. Only then does it initialise the SDK groups and register
 * ActivityLifecycleTracker.
 */
package com.dralalin.libmaribase.base

import android.app.Application
import app.util2.NetworkUtils
import app.util2.SdkInitializer
import app.core.BaseApp
import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class MariBaseApp : BaseApp(), MariModuleAppInit {

    companion object {
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
        }

        /**
         * Throws if BaseApp.application is still null.
         */
        fun getApplication(): Application = BaseApp.application!!

        fun getInstance(): Application = getApplication()
    }

    fun initSdks() {
        if (!NetworkUtils.isInitAllowed(BaseApp.application!!)) return

        SdkInitializer.initNoop()
        SdkInitializer.initSdk(BaseApp.application!!)
        SdkInitializer.initModules(BaseApp.application!!)
        SdkInitializer.initAnalytics(BaseApp.application!!)
        // Without this registration, ActivityStack is never filled or cleaned.
        BaseApp.application!!.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    override fun onCreate() {
        super.onCreate()
        if (NetworkUtils.shouldInit(this)) {
            initSdks()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
