/*
 * Shows incoming gift pushes as up to three stacked rows, each held by a slot that cycles IDLE,
 * RUNNING, WAIT, HIDING and back to IDLE. pushItem first merges a push into a visible row with the
 * same user, gift and type; otherwise it starts the push in the first free slot, creating slot
 * views lazily, and queues it when all rows are busy. A row slides and fades in, then its item
 * view runs a count animation. The item's completion callback moves the slot to WAIT and schedules
 * a hide after displayTime, and the end of the hide animation frees the slot and pulls the next
 * queued push.
 */
package com.dralalin.libmarigift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.dralalin.libmarigift.data.model.ItemInfo
import app.util2.DensityUtils

class MariGiftPushAnimGroupSvga @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val slotCount = 3
    private val animDuration = 500L
    private val displayTime = 4500L
    /**
     * Pushes that found no free slot, served first-in first-out by showNextItem.
     */
    private val pendingItems = arrayListOf<ItemInfo>()
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var itemHeight: Int = DensityUtils.dpToPx(context, 55f)

    init {
        LayoutInflater.from(context)
    }

    /**
     * Wraps the content width and fixes the height to itemHeight, which matches the row height
     * used by onLayout and onMeasure.
     */
    private var itemLayoutParams: LayoutParams = ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight)
    private var flipped: Boolean = false

    private enum class SlotState { IDLE, RUNNING, WAIT, HIDING }

    private class SlotHolder {
        var state: SlotState = SlotState.IDLE
        var animator: ValueAnimator? = null
        var hideRunnable: Runnable? = null
        var itemView: MariGiftPushItemViewSvga? = null
    }

    /**
     * Slot i is created only at the lowest null index, so it always owns child view i and sits in
     * row i of onLayout.
     */
    private var slots: SparseArray<SlotHolder>? = SparseArray(slotCount)

    private fun createItemView(): MariGiftPushItemViewSvga {
        val item = MariGiftPushItemViewSvga(context)
        addView(item, itemLayoutParams)
        return item
    }

    fun releaseAll() {
        cancelAll()
    }

    /**
     * Each created slot is stopped, reset, hidden and marked IDLE; queued pushes stay in
     * pendingItems.
     */
    private fun cancelAll() {
        for (i in 0 until slotCount) {
            val slot = slots?.get(i) ?: continue
            cancelSlot(slot)
            slot.itemView?.reset()
            slot.state = SlotState.IDLE
            slot.itemView?.visibility = INVISIBLE
        }
    }

    private fun cancelSlot(slot: MariGiftPushAnimGroupSvga.SlotHolder) {
        slot.animator?.apply {
            if (isRunning) {
                // Listeners are removed before cancel because cancel also fires onAnimationEnd,
                // which would otherwise mark the slot IDLE or start its count animation.
                removeAllListeners()
                cancel()
            }
        }
        slot.hideRunnable?.let { handler?.removeCallbacks(it) }
        slot.hideRunnable = null
    }

    /**
     * Two pushes merge only when userId, giftId and type all match a bound item.
     */
    private fun matchesItem(item: MariGiftPushItemViewSvga, data: ItemInfo): Boolean {
        return item.data != null &&
                data.userId == item.data?.userId &&
                data.giftId == item.data?.giftId &&
                data.type == item.data?.type
    }

    private fun showNextItem() {
        if (pendingItems.isEmpty()) return
        // The push is dequeued before a slot is searched for.
        val next = pendingItems.removeAt(0)
        for (i in 0 until slotCount) {
            val slot = slots?.get(i)!!
            if (slot.state == SlotState.IDLE) {
                startSlot(slot, next)
                return
            }
        }
    }

    private fun startSlot(slot: SlotHolder, info: ItemInfo) {
        slot.state = SlotState.RUNNING
        val item = slot.itemView!!
        bindItem(item, info)
        // Posting waits for the newly added view to be measured, so measuredWidth is known for the
        // slide.
        item.post {
            slot.animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = animDuration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    val progress = it.animatedValue.toString().toFloat()
                    // translationX runs from minus the width to 0; with width 300 and progress 0.5
                    // it is -150. When flipped, only alpha changes.
                    if (!flipped) item.translationX = -(item.measuredWidth * (1 - progress))
                    item.alpha = progress
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        if (!flipped) item.translationX = -item.measuredWidth.toFloat()
                        item.alpha = 0f
                        item.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        slot.animator = null
                        // The count animation begins only after the row is fully shown; its
                        // completion later drives the slot into WAIT through the listener set in
                        // pushItem.
                        item.startCountAnimation(info.amount!!)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            }
            slot.animator?.start()
        }
    }

    private fun hideSlot(slot: SlotHolder) {
        slot.state = SlotState.HIDING
        val item = slot.itemView!!
        slot.animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val progress = it.animatedValue.toString().toFloat()
                // Mirrors the entrance: progress 1 leaves the row a full width to the left and
                // fully transparent.
                if (!flipped) item.translationX = -(item.measuredWidth * progress)
                item.alpha = 1f - progress
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    slot.animator = null
                    slot.state = SlotState.IDLE
                    item.visibility = INVISIBLE
                    // Freeing this slot is what drains the queue, one push per finished hide.
                    showNextItem()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
        slot.animator?.start()
    }

    private fun bindItem(item: MariGiftPushItemViewSvga, info: ItemInfo) {
        item.data = info
        item.data?.apply {
            // The hit range is inclusive, so doubleHit 3 to doubleHitEnd 7 gives totalCount 5 and
            // startCount 2.
            totalCount = info.doubleHitEnd!! - info.doubleHit!! + 1
        }
        if (item.data?.totalCount == 1) {
            item.data?.apply {
                // A single hit counts from amount minus one instead.
                startCount = info.amount!! - 1
            }
        } else {
            item.data?.apply {
                startCount = info.doubleHit!! - 1
            }
        }
        item.bindViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAll()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child 0 sits in the bottom row, child 2 in the top row
        for (i in 0..childCount) {
            // The loop reaches index childCount, where getChildAt returns null, so let skips it.
            getChildAt(i)?.let {
                val width = it.measuredWidth
                when (i) {
                    2 -> it.layout(0, 0, width, itemHeight)
                    1 -> it.layout(0, itemHeight * 1, width, itemHeight * 2)
                    0 -> it.layout(0, itemHeight * 2, width, itemHeight * 3)
                }
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Height is always three rows, whatever the height spec.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            itemHeight * slotCount
        )
    }

    fun pushItem(data: ItemInfo) {
        for (i in 0 until slotCount) {
            val slot = slots?.get(i)
            // Only visible rows (RUNNING or WAIT) can absorb a repeated push; HIDING rows are left
            // to finish.
            if (slot == null || (slot.state != SlotState.RUNNING && slot.state != SlotState.WAIT)) {
                continue
            }
            val item = slot.itemView!!
            if (matchesItem(item, data)) {
                if (data.type == 1) {
                    // Type 1 with doubleHitEnd below 10 restarts the range count, so doubleHit 4
                    // to doubleHitEnd 6 gives startCount 3 and totalCount 3.
                    if (data.doubleHitEnd!! < 10) {
                        slot.itemView?.data?.startCount = data.doubleHit!! - 1
                        slot.itemView?.data?.currentCount = 0
                        slot.itemView?.data?.totalCount =
                            data.doubleHitEnd!! - data.doubleHit!! + 1
                    } else {
                        slot.itemView?.data?.totalCount = data.doubleHitEnd!!
                    }
                } else {
                    // Other types add to the total, so a total of 5 plus amount 2 becomes 7.
                    slot.itemView?.data?.totalCount = slot.itemView?.data?.totalCount!! + data.amount!!
                }
                // A WAIT row has a pending hide; cancelling it keeps the row visible while the
                // count runs again.
                if (slot.state == SlotState.WAIT) {
                    cancelSlot(slot)
                }
                slot.itemView?.startCountAnimation(data.amount!!)
                return
            }
        }
        for (i in 0 until slotCount) {
            val slot = slots?.get(i)
            // The slot and its view are built on first use, and the listener closes over this
            // holder.
            if (slot == null) {
                val newSlot = MariGiftPushAnimGroupSvga.SlotHolder()
                newSlot.itemView = createItemView()
                newSlot.itemView?.listener = (object : MariGiftPushItemViewSvga.MariGiftPushItemViewSvgaListener {
                    override fun onComplete() {
                        // onComplete may fire again after a merged push, and each time posts a
                        // fresh hide displayTime later.
                        newSlot.state = SlotState.WAIT
                        newSlot.hideRunnable = object : Runnable {
                            override fun run() {
                                newSlot.hideRunnable = null
                                handler?.removeCallbacks(this)
                                hideSlot(newSlot)
                            }
                        }
                        newSlot.hideRunnable?.let { handler?.postDelayed(it, displayTime) }
                    }
                })
                slots?.put(i, newSlot)
                startSlot(newSlot, data)
                return
            } else if (slot.state == SlotState.IDLE) {
                startSlot(slot, data)
                return
            }
        }
        // Reached only when every slot exists and none is IDLE.
        pendingItems.add(data)
    }

}
