/*
 * Initializes ARouter with the application and configures LiveEventBus to auto-clear with logging
 * disabled.
 */
package app.startup

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

object AppInitializer {
    fun initRouter(app: Application) {
        ARouter.init(app)
    }

    fun configureEventBus() {
        LiveEventBus.config()
            .autoClear(true)
            .enableLogger(false)
    }
}
