/*
 * Sends a heartbeat through ChatRepository once when the service is created, then again on every
 * tick of a 30-second interval tied to the service lifecycle. On a tick whose value exceeds 6, if
 * the stored "is_to_dialog" flag is unset and the network is available, the flag is set and a
 * rating dialog is shown on the current activity. Because of that flag, the dialog appears only
 * once while the flag stays stored. Each tick from value 2 on also calls HeartbeatSender.send.
 */
package com.dralalin.modulemarimain.service

import androidx.lifecycle.LifecycleService
import app.base.ActivityStack
import app.util2.NetworkUtils
import app.util2.RatingPrompt
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.timer.MariInterval
import chat.api.ChatRepository
import com.dralalin.main.heartbeat.HeartbeatSender
import app.util.store.KvStore
import java.util.concurrent.TimeUnit

class MariHeartbeatService : LifecycleService() {
    /**
     * The repository is created on first access through the sender getter and then shared by every
     * call.
     */
    private val senderLazy = lazy {
        ChatRepository()
    }
    private var heartbeatSender: HeartbeatSender? = null

    // Ticks every 30 seconds, bound to this service's lifecycle
    private val intervalLazy = lazy {
        val interval = MariInterval(30L, TimeUnit.SECONDS, 0L)
        interval.bindLifecycle(this)
        interval
    }


    override fun onCreate() {
        super.onCreate()
        sender.sendHeartbeat()
        heartbeatSender = HeartbeatSender()


        interval.subscribe { tick ->
            sender.sendHeartbeat()
            if (!KvStore.getBoolean("is_to_dialog")
                && (tick > 6) && NetworkUtils.isNetworkAvailable(MariBaseApp.getApplication())) {
                // The flag is set before the dialog is shown, so a missing current activity still
                // prevents any later attempt.
                KvStore.putBoolean("is_to_dialog", true)
                ActivityStack.instance.currentActivity()?.let {
                    RatingPrompt.showRatingDialog(it)
                }
            }
            reportHeartbeat(tick)
        }
        interval.start()
    }

    override fun onDestroy() {
        interval.cancel()
        super.onDestroy()
    }

    private val sender: ChatRepository
        get() = senderLazy.value

    private val interval: MariInterval
        get() = intervalLazy.value

    private fun reportHeartbeat(offset: Long) {
        // Offsets below 2 return early, so 2 is the first tick value that reaches HeartbeatSender.
        if (offset < 2) {
            return
        }
        val hs: HeartbeatSender? = heartbeatSender
        if (hs != null) {
            hs.send()
            return
        }
    }

}
