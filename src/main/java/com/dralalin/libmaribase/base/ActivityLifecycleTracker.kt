/*
 * Keeps ActivityStack in step with the lifecycle of each activity. Activities are pushed when
 * created and removed when destroyed; the other callbacks do nothing.
 */
package com.dralalin.libmaribase.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.base.ActivityStack

/**
 * Only takes effect after MariBaseApp.initSdks registers it with the application.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.getInstance().push(activity)
    }

    override fun onActivityResumed(activity: Activity) {}
}
