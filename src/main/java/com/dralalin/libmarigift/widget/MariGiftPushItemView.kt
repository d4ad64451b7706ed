/*
 * Shows one gift notification row that binds a gift icon, an avatar, two texts and a counter from
 * an `Info`, then plays a combo count. `startCountAnimation` runs one short scale pulse per step.
 * Each pulse start adds one to `currentCount` and `startCount` and shows the new `startCount`.
 * Each pulse end starts the next pulse until `currentCount` reaches `totalCount`, then calls
 * `listener.onComplete`. `data` must be set before `bindViews` or `startCountAnimation`, since
 * both dereference its counts with `!!`.
 */
package com.dralalin.libmarigift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.R.color as ColorRes
import app.res.IdRes
import app.res.R.layout as LayoutRes
import app.util2.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.dralalin.libmarigift.data.model.Info

class MariGiftPushItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Memoizes `findViewById` results by id so the per-frame update listener does not search the
     * view tree on every frame.
     */
    private var viewCache = hashMapOf<Int, View>()

    var listener: MariGiftPushItemViewListener? = null

    private var animator: ValueAnimator? = null
    var data: Info? = null
    private val durationMs = 250L

    init {
        LayoutInflater.from(context).inflate(LayoutRes.mari_view_gift_push_anim_item, this, true)
        // The row is inflated hidden, so whoever hosts it must make it visible.
        visibility = View.INVISIBLE
        findViewById<View>(IdRes.userItemContainer).isSelected = true
    }

    val isAnimating: Boolean
        get() {
            // True only while an animator exists and is running; a cancelled or finished animator
            // reads as false.
            animator?.let {
                return animator!!.isRunning
            }
            return false
        }

    private fun findCachedView(id: Int): View {
        return viewCache[id] ?: findViewById<View>(id).also {
            viewCache[id] = it
        }
    }

    fun startCountAnimation() {
        // When the combo has already reached its total, nothing is cancelled or started.
        if (data!!.currentCount!! >= data!!.totalCount!!) {
            return
        }

        cancelAnimation()
        // Over 250 ms the scale runs 0.7 to 1.3 and back to 1, shaped by the bounce interpolator.
        animator = ValueAnimator.ofFloat(0.7f, 1.3f, 1f).apply {
            duration = durationMs
            interpolator = BounceInterpolator()
            addUpdateListener {
                // `animatedValue` is typed `Any`, so it is converted through its string form to a
                // `Float`.
                val value = it.animatedValue.toString().toFloat()
                (findCachedView(IdRes.giftIv) as ImageView).scaleX =
                    value
                (findCachedView(IdRes.giftIv) as ImageView).scaleY =
                    value
                (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).scaleX =
                    value
                (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).scaleY =
                    value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // Each pulse advances both counters by exactly one at its start, so the number
                    // changes before the icon finishes bouncing.
                    data?.currentCount = data?.currentCount!! + 1
                    data?.startCount = data?.startCount!! + 1
                    setNumber(data!!.startCount!!)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Cleared before deciding what comes next, so `isAnimating` is false when
                    // `onComplete` runs.
                    animator = null
                    if (data!!.currentCount!! >= data!!.totalCount!!) {
                        listener?.onComplete()
                    } else {
                        // For example, with `currentCount` 0 and `totalCount` 3, three chained
                        // pulses run, showing `startCount`+1, +2, +3, and then `onComplete` fires.
                        startCountAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
            start()
        }
    }

    fun setNumber(number: Int) {
        (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).setNumber(number)
    }

    fun bindViews() {
        ImageLoader.loadUrl(
            context,
            findCachedView(IdRes.giftIv) as ImageView,
            data?.giftIconUrl
        )

        ImageLoader.loadCircle(
            context,
            data?.headUrl,
            findCachedView(IdRes.userHeadIv) as RoundedImageView,
            ColorRes.mari_colorAccent
        )

        (findCachedView(IdRes.nickNameTv) as TextView).text = data?.title
        (findCachedView(IdRes.infoTv) as TextView).text = data?.content
        // Shows the value the first pulse will display, so the counter does not jump when the
        // animation starts.
        setNumber(data!!.startCount!! + 1)
    }

    fun cancelAnimation() {
        if (isAnimating) {
            // Listeners are removed before `cancel`, so the end callback does not run: no chained
            // pulse starts and `onComplete` is not called.
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    fun reset() {
        cancelAnimation()
    }

    interface MariGiftPushItemViewListener {
        fun onComplete()
    }
}
