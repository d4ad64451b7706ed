/*
 * Shows up to three stacked gift notifications, one per row, and merges repeat gifts from the same
 * sender into a row that is already on screen. pushItem first tries to add the new count to a
 * matching visible row; if none matches, it fills a free row, and if all rows are busy it queues
 * the item. Each row's ItemSlot runs a cycle: fade in, count animation, a timed wait, fade out,
 * then idle. The end of each fade-out pulls the next queued item into the freed row. The slots,
 * the queue and the handler are shared by all of these steps.
 */
package com.dralalin.libmarigift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.util2.DensityUtils
import com.dralalin.libmarigift.data.model.Info
import com.dralalin.libmarigift.data.model.ItemInfo

class MariGiftPushAnimGroup : LinearLayout {

    /**
     * A slot moves IDLE to RUNNING (entry fade and count) to WAIT (hide timer pending) to HIDING
     * (exit fade) and back to IDLE; only RUNNING and WAIT slots can take merged pushes.
     */
    enum class SlotState {
        IDLE, RUNNING, WAIT, HIDING
    }

    class ItemSlot {
        var itemView: MariGiftPushItemView? = null
        var state: SlotState = SlotState.IDLE
        var animator: android.animation.ValueAnimator? = null
        var hideCallback: Runnable? = null
    }

    /**
     * Keys run from 0 to slotCount-1. pushItem creates entries in key order, so any missing key
     * comes after all the filled ones.
     */
    private val slots: SparseArray<ItemSlot>
    private val slotCount = 3

    /**
     * Items are added only when all slots exist and none is IDLE; one item is taken out each time
     * a slot finishes hiding.
     */
    private val itemQueue: ArrayList<ItemInfo>? = ArrayList()
    private var itemHeight: Int
    private var itemLayoutParams: LayoutParams
    private val animDuration = 500L
    private val waitDelay = 4500L

    // When set, items are centered and only fade instead of sliding in from the left
    private var translateEnabled = true

    private var handler: Handler? = Handler()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        itemHeight = DensityUtils.dpToPx(context, 55f)
        itemLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight)
        orientation = VERTICAL
        LayoutInflater.from(context)
        if (translateEnabled) {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        slots = SparseArray(slotCount)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The height is fixed at three rows even when fewer children exist, so rows never shift as
        // slots fill.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), slotCount * itemHeight)
    }

    fun stopAll() {
        cancelAllSlots()
    }

    private fun cancelAllSlots() {
        for (i in 0 until slotCount) {
            slots[i]?.let {
                cancelSlot(it)
                it.itemView?.reset()
                it.state = SlotState.IDLE
                it.itemView?.visibility = INVISIBLE
            }
        }
    }

    private fun cancelSlot(slot: ItemSlot) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start counting or pull from the queue.
        if (slot.animator != null && slot.animator!!.isRunning) {
            slot.animator!!.removeAllListeners()
            slot.animator!!.cancel()
        }
        if (slot.hideCallback != null) {
            handler?.removeCallbacks(slot.hideCallback!!)
            slot.hideCallback = null
        }
    }

    /**
     * Tries a merge into a matching visible row first, then a new or idle slot, and otherwise
     * queues the item.
     */
    fun pushItem(data: ItemInfo) {
        for (i in 0 until slotCount) {
            val slot = slots[i]
            // HIDING and IDLE slots are skipped, so a gift arriving during the exit fade gets a
            // fresh row.
            if (slot != null && (slot.state == SlotState.RUNNING || slot.state == SlotState.WAIT)) {
                if (!matchesItem(slot.itemView!!, data)) {
                    continue
                }
                // For type 1 with doubleHit 4 and doubleHitEnd 6, counting restarts from 3 with a
                // total of 3. At doubleHitEnd 10 or more, only the total becomes doubleHitEnd.
                if (data.type == 1) {
                    if (data.doubleHitEnd!! < 10) {
                        slot.itemView?.data?.startCount = data.doubleHit!! - 1
                        slot.itemView?.data?.currentCount = 0
                        slot.itemView?.data?.totalCount = data.doubleHitEnd!! - data.doubleHit!! + 1
                    } else {
                        slot.itemView?.data?.totalCount = data.doubleHitEnd!!
                    }
                } else {
                    // For other types the amount is added to the running total, so a total of 1
                    // plus an amount of 2 gives 3.
                    slot.itemView?.data?.apply {
                        totalCount += data.amount!!
                    }
                }

                // Dropping the pending hide keeps the row on screen while the extra count plays;
                // onComplete posts a new hide afterwards.
                if (slot.state == SlotState.WAIT) {
                    cancelSlot(slot)
                }
                slot.itemView?.startCountAnimation()
                return
            }
        }

        // Takes the first missing key or the first IDLE slot, whichever comes first in key order.
        for (j in 0 until slotCount) {
            val newSlot = slots[j]
            if (newSlot == null) {
                val slot = ItemSlot()
                slot.itemView = createItemView()
                slot.itemView?.listener = (object : MariGiftPushItemView.MariGiftPushItemViewListener {
                    override fun onComplete() {
                        // Runs when the count animation ends; the row then stays visible for
                        // waitDelay before it fades out.
                        slot.state = SlotState.WAIT
                        // Hides the slot once the wait delay has passed
                        val runnable =
                            object : Runnable {
                                override fun run() {
                                    slot.hideCallback = null
                                    // The runnable has already run, so this removal only clears
                                    // any duplicate post of the same instance.
                                    handler?.removeCallbacks(this)
                                    hideSlot(slot)
                                }
                            }
                        slot.hideCallback = runnable
                        if (slot.hideCallback != null) {
                            handler?.postDelayed(slot.hideCallback!!, waitDelay)
                        }
                    }
                })
                slots.put(j, slot)
                startSlot(slot, data)
                return
            }
            if (newSlot.state == SlotState.IDLE) {
                startSlot(newSlot, data)
                return
            }
        }
        // Every slot is RUNNING, WAIT or HIDING and none matched, so the item waits for a row to
        // be freed.
        itemQueue?.add(data)
    }

    private fun matchesItem(
        view: MariGiftPushItemView,
        info: ItemInfo
    ): Boolean = !(view.data == null || info.userId != view.data?.userId || info.giftId != view.data?.giftId || info.type != view.data?.type)

    private fun createItemView(): MariGiftPushItemView {
        val itemView = MariGiftPushItemView(context)
        addView(itemView, itemLayoutParams)
        return itemView
    }

    private fun startSlot(
        slot: ItemSlot,
        info: ItemInfo
    ) {
        slot.state = SlotState.RUNNING
        val itemView = slot.itemView!!

        bindItem(itemView, info)
        // Posting delays the animator until the view has been laid out, so measuredWidth is valid
        // for the slide offset.
        itemView.post {
            slot.animator = ValueAnimator.ofFloat(0f, 1f)
            slot.animator?.duration = animDuration
            slot.animator?.interpolator = AccelerateDecelerateInterpolator()
            slot.animator?.addUpdateListener { animation ->
                val value = animation.animatedValue.toString().toFloat()
                if (!translateEnabled) {
                    // With a width of 200 and a value of 0.25, translationX is -150, so the row
                    // slides from the left edge into place.
                    itemView.translationX = -((1 - value) * itemView.measuredWidth)
                }
                itemView.alpha = value
            }
            slot.animator?.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        if (!translateEnabled) {
                            itemView.translationX = -itemView.measuredWidth.toFloat()
                        }
                        itemView.alpha = 0f
                        itemView.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        slot.animator = null
                        // Counting starts only after the fade-in ends; its onComplete later moves
                        // the slot to WAIT.
                        itemView.startCountAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                },
            )
            slot.animator?.start()
        }
    }

    private fun hideSlot(slot: ItemSlot) {
        slot.state = SlotState.HIDING
        val itemView = slot.itemView!!

        slot.animator = ValueAnimator.ofFloat(0f, 1f)
        slot.animator?.duration = animDuration
        slot.animator?.interpolator = AccelerateDecelerateInterpolator()
        slot.animator?.addUpdateListener { animation ->
            val value = animation.animatedValue.toString().toFloat()
            if (!translateEnabled) {
                itemView.translationX = -(value * itemView.measuredWidth)
            }
            itemView.alpha = 1 - value
        }
        slot.animator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    slot.animator = null
                    slot.state = SlotState.IDLE
                    itemView.visibility = INVISIBLE
                    // Clearing data stops matchesItem from merging new pushes into this now idle
                    // row.
                    slot.itemView?.data = null
                    // The freed row is IDLE before this call, so the queued item can land in it.
                    showNextItem()
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationRepeat(animation: Animator?) {}
            },
        )
        slot.animator?.start()
    }

    private fun bindItem(
        view: MariGiftPushItemView,
        info: ItemInfo
    ) {
        view.data = info
        view.data?.apply {
            // With doubleHit 3 and doubleHitEnd 5, totalCount is 3 and startCount is 2, so
            // counting runs 3 to 5.
            totalCount = info.doubleHitEnd!! - info.doubleHit!! + 1
        }
        // For a single hit (doubleHit equal to doubleHitEnd), the start comes from amount instead;
        // with an amount of 10, startCount is 9.
        if (view.data != null && view.data!!.totalCount == 1) {
            view.data?.apply {
                startCount = info.amount!! - 1
            }
        } else {
            view.data?.apply {
                startCount = info.doubleHit!! - 1
            }
        }
        view.bindViews()
    }

    private fun showNextItem() {
        if (itemQueue.isNullOrEmpty()) {
            return
        }
        val nextItem = itemQueue[0]
        itemQueue.removeAt(0)
        for (i in 0 until slotCount) {
            // The non-null assertion holds here because keys are filled in order and the slot that
            // just went IDLE is reached before any missing key.
            val slot = slots[i]!!
            if (slot.state == SlotState.IDLE) {
                startSlot(slot, nextItem)
                return
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels timers and animators so no posted hide or listener touches the rows after
        // detach.
        stopAll()
    }
}
