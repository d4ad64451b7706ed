package com.dralalin.libmaribase.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * A timer on the main thread: after initialDelay it ticks every period, passing the tick count
 * (0, 1, 2 ...) to the subscribers, until cancelled or until the bound lifecycle is destroyed.
 */
class MariInterval(
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<(Long) -> Unit>()
    private var count = 0L

    private val ticker = object : Runnable {
        override fun run() {
            val tick = count++
            subscribers.forEach { it(tick) }
            handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: (Long) -> Unit): MariInterval {
        subscribers.add(block)
        return this
    }

    fun bindLifecycle(owner: LifecycleOwner): MariInterval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }

    fun start() {
        cancel()
        count = 0
        handler.postDelayed(ticker, unit.toMillis(initialDelay))
    }

    fun cancel() {
        handler.removeCallbacks(ticker)
    }
}
