/*
 * Shows one gift notification row whose gift is an SVGA animation, with an avatar, two texts and a
 * counter bound from an `ItemInfo`. `bindViews` loads the SVGA through `GiftDownloader` and fills
 * in the texts and the counter. Each `startCountAnimation(g)` call plays a single pulse on the
 * counter that adds `g` to `currentCount` and `startCount`. It calls `listener.onComplete` when
 * that pulse brings `currentCount` to `totalCount`. Unlike a self-chaining counter, further steps
 * happen only when the caller invokes `startCountAnimation` again. `data` must be set first,
 * because its counts are read with `!!`.
 */
package com.dralalin.libmarigift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.R.color as ColorRes
import app.res.IdRes
import app.res.R.layout as LayoutRes
import app.util2.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.dralalin.libmarigift.data.model.ItemInfo
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import gift.download.GiftDownloader
import java.io.FileInputStream

class MariGiftPushItemViewSvga @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Memoizes `findViewById` results by id so repeated lookups in the frame listener and the SVGA
     * callback stay cheap.
     */
    private var viewCache = hashMapOf<Int, View>()

    var listener: MariGiftPushItemViewSvgaListener? = null

    private var animator: ValueAnimator? = null
    var data: ItemInfo? = null
    private val durationMs = 250L

    init {
        LayoutInflater.from(context).inflate(LayoutRes.mari_view_gift_push_anim_item_svga, this, true)
        visibility = View.INVISIBLE
        // The row starts hidden, with its container explicitly left unselected.
        findViewById<View>(IdRes.userItemContainer).isSelected = false
    }

    val isAnimating: Boolean
        get() {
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

    /**
     * `g` is the amount added to both counters by this one pulse; nothing is done once
     * `currentCount` has reached `totalCount`.
     */
    fun startCountAnimation(g: Int) {
        if (data!!.currentCount!! >= data!!.totalCount!!) {
            return
        }

        cancelAnimation()

        // Scale keyframes 0.7, 1.3 and 1 over 250 ms with a bounce interpolator, applied only to
        // the counter view, not the gift.
        animator = ValueAnimator.ofFloat(0.7f, 1.3f, 1f).apply {
            duration = durationMs
            interpolator = BounceInterpolator()

            addUpdateListener {
                val value = it.animatedValue.toString().toFloat()
                (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).scaleX =
                    value
                (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).scaleY =
                    value
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // For example, `currentCount` 2, `startCount` 2, `totalCount` 5 and `g` 3 give
                    // 5 and 5, so 5 is shown and the end callback reports completion.
                    data?.currentCount = data?.currentCount!! + g
                    data?.startCount = data?.startCount!! + g
                    setNumber(data!!.startCount!!)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animator = null
                    // When the total has not been reached, nothing further is scheduled here; the
                    // next step depends on another external call.
                    if (data!!.currentCount!! >= data!!.totalCount!! && listener != null) {
                        listener?.onComplete()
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

    fun loadSvgaGift(model: MariGiftModel?) {
        if (model == null) return
        // Returns a local file when one is available; when it returns null, nothing is decoded and
        // the gift view keeps its previous content.
        val SvgaFile = GiftDownloader.instance.getFileOrDownload(model)
        if (SvgaFile != null) {
            val parser = SVGAParser(context)
            val stream = FileInputStream(SvgaFile)
            // Decoding is asynchronous, and the stream is closed in both the success and the error
            // callback, so it stays open until the parser reports back.
            parser.decodeFromInputStream(stream, "", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    stream.close()
                    (findCachedView(IdRes.svga_gift_small) as SVGAImageView).setVideoItem(videoItem)
                    (findCachedView(IdRes.svga_gift_small) as SVGAImageView).stepToFrame(0, true)
                }

                override fun onError() {
                    stream.close()
                }
            })
        }
    }

    fun setNumber(number: Int) {
        (findCachedView(IdRes.countTv) as MariGiftDoubleHitNumberView).setNumber(number)
    }

    fun bindViews() {

        // The gift animation is only requested when the item carries a gift model.
        data?.gift?.let {
            loadSvgaGift(it)
        }

        ImageLoader.loadCircle(
            context,
            data?.headUrl,
            findCachedView(IdRes.userHeadIv) as RoundedImageView,
            ColorRes.mari_colorAccent
        )

        (findCachedView(IdRes.nickNameTv) as TextView).text = data?.title
        (findCachedView(IdRes.infoTv) as TextView).text = data?.content
        // Pre-shows `startCount`+1, which matches what a first pulse with `g` of 1 would display.
        setNumber(data!!.startCount!! + 1)
    }

    fun cancelAnimation() {
        if (isAnimating) {
            // Listeners are detached first so that cancelling does not run the end callback, and
            // `onComplete` is not fired by a cancel.
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    fun reset() {
        cancelAnimation()
    }

    interface MariGiftPushItemViewSvgaListener {
        fun onComplete()
    }
}
