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
 * Made with an end and a start, it counts from start to end (down when start is greater), one a
 * period from the first tick at once, and then tells its finish listeners.
 */
class MariInterval(
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<(Long) -> Unit>()
    private var count = 0L
    private var first = 0L
    private var end = -1L
    private val finishers = mutableListOf<() -> Unit>()

    constructor(end: Long, period: Long, unit: TimeUnit, start: Long) : this(period, unit, 0) {
        this.end = end
        this.first = start
    }

    private val ticker = object : Runnable {
        override fun run() {
            val tick = count
            count += if (end in 0 until first) -1 else 1
            subscribers.forEach { it(tick) }
            if (end >= 0 && tick == end) finishers.forEach { it() }
            else handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: (Long) -> Unit): MariInterval {
        subscribers.add(block)
        return this
    }

    fun onTick(block: (Long) -> Unit) = subscribe(block)

    fun onFinish(block: () -> Unit): MariInterval {
        finishers.add(block)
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
        count = first
        handler.postDelayed(ticker, unit.toMillis(initialDelay))
    }

    fun cancel() {
        handler.removeCallbacks(ticker)
    }
}
