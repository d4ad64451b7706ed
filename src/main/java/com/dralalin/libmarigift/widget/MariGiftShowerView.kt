/*
 * Shows incoming gifts in a frame that inflates its own layout. showGift sends type-2 gifts to an
 * SVGA push group, and every other type to a regular push group plus an animation view. For types
 * above 2 it also shows a countdown and keeps a running quantity total for repeated sends of the
 * same gift. showLuckyGift adds a result view to a container, and that view removes itself when
 * dismissed. The countdown's click reports currentGift through GiftListener, and its end hides the
 * countdown and clears the running state.
 */
package com.dralalin.libmarigift.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmarigift.data.model.ItemInfo
import com.dralalin.libmarigift.data.model.MariGiftModel

import app.res.R.id as GiftViewIds
import app.res.R.layout as GiftLayouts

class MariGiftShowerView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {
    private var listener: GiftListener? = null
    private var currentGift: MariGiftModel? = null
    /**
     * Sum of quantities over consecutive showGift calls whose gift equals currentGift. It is reset
     * to 0 when the countdown ends or when the sum reaches 66.
     */
    private var accumulatedQuantity = 0

    private var luckyGiftView: LuckyGiftView? = null

    init {
        LayoutInflater.from(mContext).inflate(GiftLayouts.mari_gift_shower_layout, this, true)
        findViewById<MariCountDownView>(GiftViewIds.countDownView)
            .setCountDownListener(object:MariCountDownView.CountDownListener{
                override fun onClicked() {
                    // This sets quantity on the shared currentGift object itself, so the listener
                    // receives that same instance with quantity 1.
                    currentGift?.quantity = 1
                    currentGift?.let { listener?.onGiftCountdownEnd(it) }
                }
                override fun onCountDownEnd() {
                    findViewById<MariCountDownView>(GiftViewIds.countDownView).visibility = View.GONE
                    currentGift = null
                    accumulatedQuantity = 0
                }
            })
    }

    fun showLuckyGift(result: MariLuckyGiftResult){
        // Only the newest view's numbers are hidden here. Older views stay in the container until
        // their own dismiss removes them.
        luckyGiftView?.hideNumbers()
        val view = LuckyGiftView(mContext)
        view.showResult(result)
        view.setOnDismissListener(object : LuckyGiftView.OnDismissListener{
            override fun onDismiss() {
                findViewById<RelativeLayout>(GiftViewIds.luckyGiftAnimViewGroup).removeView(view)
            }
        })
        luckyGiftView = view
        findViewById<RelativeLayout>(GiftViewIds.luckyGiftAnimViewGroup).addView(view)
    }



    fun showGift(mGift: MariGiftModel, senderHead: String, receiverName: String, isPKing: Boolean) {
        if (mGift.type > 2) {
            findViewById<MariCountDownView>(GiftViewIds.countDownView).visibility = View.VISIBLE
            findViewById<MariCountDownView>(GiftViewIds.countDownView).setPicUrl(mGift.icon)
            // Equality relies on MariGiftModel's equals. Example: sending quantity 30 and then 40
            // of the same gift gives 70, which is at least 66, so the state clears and the next
            // send starts a new total.
            if (mGift == currentGift) {
                accumulatedQuantity += mGift.quantity
                if (accumulatedQuantity >= 66) {
                    currentGift = null
                    accumulatedQuantity = 0
                }
            } else {
                accumulatedQuantity = mGift.quantity
                currentGift = mGift
            }
            // The countdown restarts on every gift whose type is above 2, including repeats.
            findViewById<MariCountDownView>(GiftViewIds.countDownView).startCountDown()
        }
        val itemInfo = ItemInfo()
        itemInfo.headUrl = senderHead
        itemInfo.title = receiverName
        itemInfo.giftIconUrl = mGift.icon
        itemInfo.giftId = mGift.uid.toString()
        itemInfo.amount = mGift.quantity
        itemInfo.gift = mGift
        // Only type 2 uses the SVGA group. Types above 2 also reach the regular push group and the
        // animation view.
        if (mGift.type==2){
            findViewById<MariGiftPushAnimGroupSvga>(GiftViewIds.giftPushAnimNewViewSvga).pushItem(itemInfo)
        }else {
            findViewById<MariGiftPushAnimGroup>(GiftViewIds.giftPushAnimNewView).pushItem(itemInfo)
            findViewById<MariGiftAnimView>(GiftViewIds.giftAnimView).playGift(mGift)
        }
    }

    fun getListener(): GiftListener? {
        return listener
    }

    fun setListener(listener: GiftListener?) {
        this.listener = listener
    }

    interface GiftListener {
        fun onGiftCountdownEnd(gift: MariGiftModel)
    }
}
