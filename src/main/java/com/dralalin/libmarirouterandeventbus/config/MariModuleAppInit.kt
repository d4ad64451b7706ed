/*
 * Contract for module initializers, which MariModuleInit calls with the Application.
 */
package com.dralalin.libmarirouterandeventbus.config

import android.app.Application

interface MariModuleAppInit {
    fun initModuleApp(application: Application)
}
