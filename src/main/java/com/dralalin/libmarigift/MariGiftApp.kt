/*
 * Module start-up hook that initializes GiftStore's box store with the Application.
 */
package com.dralalin.libmarigift

import android.app.Application
import app.gift.store.GiftStore
import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

class MariGiftApp : MariModuleAppInit {
    override fun initModuleApp(application: Application) {
        GiftStore.initBoxStore(application)
    }

}
