/*
 * Runs each initializer named in MariAppConfig.moduleApps by loading its class, creating it with
 * the no-arg constructor and casting it to MariModuleAppInit. A single shared instance is reached
 * through the companion's instance property, which is backed by the nested Inner object and
 * created on first access.
 */
package com.dralalin.libmarirouterandeventbus.config

import android.app.Application

class MariModuleInit private constructor() :MariModuleAppInit{

    override fun initModuleApp(application: Application) {
        // Each configured module initializer is created by reflection
        for (moduleImpl in MariAppConfig.moduleApps) {
            try {
                // Only the three listed exceptions are caught and printed, letting the loop go on
                // to the next name. Others, such as a ClassCastException from this cast or an
                // exception thrown inside initModuleApp, propagate out of the loop.
                val obj = Class.forName(moduleImpl).newInstance() as MariModuleAppInit
                obj.initModuleApp(application)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        val instance: MariModuleInit
            get() = Inner.instance
    }

    object Inner {
        val instance = MariModuleInit()
    }
}
