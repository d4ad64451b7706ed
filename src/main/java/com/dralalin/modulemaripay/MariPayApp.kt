/*
 * Sets up the pay module at app start by registering a RechargeController with AccountManager,
 * then initializing the pending order store with the application.
 */
package com.dralalin.modulemaripay

import android.app.Application
import app.account.AccountManager
import app.databinding.RechargeController
import app.pay.pricing.PendingOrderStore
import com.dralalin.libmarirouterandeventbus.config.MariModuleAppInit

class MariPayApp : MariModuleAppInit{

    override fun initModuleApp(application: Application) {
        // Register the pay module's recharge controller
        AccountManager.get().register(RechargeController())
        PendingOrderStore.initBoxStore(application)
    }

}
