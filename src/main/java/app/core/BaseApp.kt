/*
 * Application base class that stores its application context in a static field on creation, for
 * callers without a Context, and turns debug logging off.
 */
package app.core

import android.app.Application
import app.util.store.LogConfig

abstract class BaseApp : Application() {

    companion object {
        var application: Application? = null
    }


    override fun onCreate() {
        super.onCreate()
        application = applicationContext as Application
        LogConfig.setDebug(false)


    }

}
