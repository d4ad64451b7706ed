/*
 * Plays gift animations one at a time inside an inflated layout that holds an SVGA view and a
 * Lottie view. playGift asks the downloader for a local file; showGift either queues the gift
 * while something is loading or playing, or starts SVGA or Lottie playback depending on the gift
 * type. The completion and error callbacks of both players hide the view and call playNextGift,
 * which takes the head of pendingGifts and feeds it back into showGift. Visibility is expressed
 * through alpha, and every change is reported to visibilityListener.
 */
package com.dralalin.libmarigift.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res.IdRes
import app.gift.lib.R.layout as LayoutRes
import gift.download.GiftDownloader
import app.gift.lib.download.GiftFileReader
import com.airbnb.lottie.LottieAnimationView
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.JvmOverloads

public class MariGiftAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Taken from GiftDownloader.instance in init; only playGift uses it, while queued gifts are
     * resolved through GiftDownloader.getCachedFiles.
     */
    private var resourceLoader: GiftDownloader? = null
    /**
     * First-in, first-out queue of gifts waiting for the current animation; showGift skips a model
     * already present by equals, so an equal gift is queued only once.
     */
    @Volatile
    private var pendingGifts: ArrayList<MariGiftModel> = ArrayList<MariGiftModel>()
    // True from the start of a load until its playback begins or the load fails.
    @Volatile
    private var isLoading: Boolean = false
    /**
     * Called from setVisibleState; the hide in init runs before any caller can assign it, so that
     * first change is never reported.
     */
    public var visibilityListener: VisibilityListener? = null

    init {

        LayoutInflater.from(context).inflate(LayoutRes.mari_view_gift_anim, this, true)
        // Starts hidden with alpha 0 so nothing shows until a player begins.
        setVisibleState(false)
        resourceLoader = GiftDownloader.instance

        // 设置SVGA动画完成回调
        findViewById<SVGAImageView>(IdRes.animIv).callback = object : SVGACallback {
            override fun onPause() {
                //doNothing
            }

            override fun onRepeat() {
                //doNothing
            }

            // SVGA playback ended: hide, drop the last frame so it does not linger, then advance
            // the queue.
            override fun onFinished() {
                setPlaybackVisible(this@MariGiftAnimView, false)
                // 播放完成，清除当前内容
                findViewById<SVGAImageView>(IdRes.animIv).setImageDrawable(null)

                // 播放下一个动画
                onPlaybackFinished(this@MariGiftAnimView)
            }

            override fun onStep(frame: Int, percentage: Double) {
                //doNothing
            }
        }
        // 设置Lottie动画完成回调
        findViewById<LottieAnimationView>(IdRes.video_animation_view).addAnimatorListener(object : Animator.AnimatorListener {
            // A Lottie load counts as finished only once playback actually starts, so a queued
            // gift cannot jump in while JSON is being parsed.
            override fun onAnimationStart(animation: Animator) {
                isLoading = false
                setPlaybackVisible(this@MariGiftAnimView, true)

            }

            override fun onAnimationEnd(animation: Animator) {
                setPlaybackVisible(this@MariGiftAnimView, false)
                // 播放下一个动画
                onPlaybackFinished(this@MariGiftAnimView)
            }

            // Hides without advancing the queue, so cancelling through stopAnimations halts the
            // chain; queued gifts wait for the next showGift or playGift call.
            override fun onAnimationCancel(animation: Animator) {
                setPlaybackVisible(this@MariGiftAnimView, false)
            }

            override fun onAnimationRepeat(animation: Animator) {
                //doNothing
            }
        })
    }

    /**
     * 配置播放状态
     */
    private fun setPlaybackVisible(visibility: MariGiftAnimView, visible: Boolean) {
        visibility.setVisibleState(visible)
    }

    /**
     * 设置可见状态
     */
    public fun setVisibleState(visible: Boolean) {
        // Alpha keeps the view laid out at full size while hidden, so showing it needs no
        // relayout.
        if (visible) {
            setAlpha(1.0f)
        } else {
            setAlpha(0.0f)
        }
        visibilityListener?.onVisibilityChanged(visible)
    }

    /**
     * A null model, or a null file from the loader, plays and queues nothing here.
     */
    public fun playGift(model: MariGiftModel?) {
        if (model == null) {
            return
        }
        var cachedFile: File? = resourceLoader?.getFileOrDownload(model)
        if (cachedFile != null) {
            showGift(model, cachedFile)
        }
    }

    private fun showGift(model: MariGiftModel, cachedFile: File?) {
        val animView = findViewById<SVGAImageView>(IdRes.animIv)
        // Busy means a load is in flight or either player is animating; any of the three routes
        // the gift into the queue instead.
        if (isLoading || (animView != null && animView.isAnimating) || findViewById<LottieAnimationView>(IdRes.video_animation_view).isAnimating) {
            // 当前正在播放动画，添加到队列
            if (!pendingGifts.contains(model)) {
                pendingGifts.add(model)
            }
            return
        }

        // 直接播放本地缓存文件
        if (cachedFile != null && cachedFile.exists()) {
            // 根据礼物类型播放动画
            isLoading = true
            // Type 2 or higher goes to SVGA; any lower type, e.g. 0 or 1, is treated as Lottie
            // JSON.
            if (model.type >= 2) {
                playSvgaAnimation(model, cachedFile)
            } else {
                playLottieAnimation(model, cachedFile)
            }
        } else {
            // 文件不存在，直接播放下一个
            playNextGift()
        }
    }

    /**
     * 播放完成时
     */
    private fun onPlaybackFinished(view: MariGiftAnimView) {
        view.playNextGift()
    }

    /**
     * 播放SVGA动画
     */
    private fun playSvgaAnimation(model: MariGiftModel, cachedFile: File) {
        // The input stream is closed in both parse callbacks, so it stays open until decoding
        // reports back.
        val svgaParser = SVGAParser(context)
        val inputStream = FileInputStream(cachedFile)
        svgaParser.decodeFromInputStream(
            inputStream,
            "",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    runCatching { inputStream.close() }
                    // Cleared before playback so the next showGift sees the view as busy only
                    // through isAnimating.
                    isLoading = false
                    setPlaybackVisible(this@MariGiftAnimView, true)
                    findViewById<SVGAImageView>(IdRes.animIv).setVideoItem(videoItem)
                    // Jumping to frame 0 with play set starts the animation from the beginning;
                    // onFinished later drives the queue.
                    findViewById<SVGAImageView>(IdRes.animIv).stepToFrame(0, true)
                }

                override fun onError() {
                    // 解析失败，播放下一个动画
                    runCatching { inputStream.close() }
                    // A parse failure resets loading and hides the view, then advances exactly as
                    // a finished animation would.
                    isLoading = false
                    setPlaybackVisible(this@MariGiftAnimView, false)
                    findViewById<SVGAImageView>(IdRes.animIv).setImageDrawable(null)
                    // 播放下一个动画
                    onPlaybackFinished(this@MariGiftAnimView)
                }
            }
        )
    }

    /**
     * 播放Lottie动画
     */
    private fun playLottieAnimation(model: MariGiftModel, cachedFile: File) {
        val realPath: String = cachedFile.getAbsolutePath()
        val tagRoot: String =
            realPath.substring(cachedFile.getAbsolutePath().lastIndexOf("/"))

        // post moves the Lottie calls onto the view's UI thread, whichever thread the reader uses
        // to deliver the text.
        GiftFileReader.read(
            cachedFile.absolutePath,
            object : GiftFileReader.ReadCallback {
                override fun onRead(string: String?) {
                    post(Runnable {
                        try {
                            findViewById<LottieAnimationView>(IdRes.video_animation_view).setAnimationFromJson(string)
                            findViewById<LottieAnimationView>(IdRes.video_animation_view).playAnimation()
                        } catch (ignored: OutOfMemoryError) {
                            // An OutOfMemoryError while building the composition frees the loading
                            // flag and moves on; without this the flag would stay set and every
                            // later gift would only be queued.
                            isLoading = false
                            setPlaybackVisible(this@MariGiftAnimView, false)
                            onPlaybackFinished(this@MariGiftAnimView)
                        }
                    })
                }
            })
    }

    /**
     * 播放下一个礼物
     */
    private fun playNextGift() {
        // An empty queue ends the playback chain.
        if (pendingGifts.size == 0) {
            return
        }
        val nextGift = pendingGifts[0]
        pendingGifts.removeAt(0)

        // 获取缓存文件并播放
        val cachedFiles: Array<File?>? = GiftDownloader.getCachedFiles(nextGift)
        showGift(nextGift, if (cachedFiles == null) null else cachedFiles[0])
    }

    /**
     * 停止所有动画
     */
    public fun stopAnimations() {
        // Clears the flag so a later showGift can start immediately; the pending queue is left
        // intact.
        isLoading = false
        // 停止Lottie动画
        if (findViewById<LottieAnimationView>(IdRes.video_animation_view).isAnimating) {
            findViewById<LottieAnimationView>(IdRes.video_animation_view).cancelAnimation()
        }
        // 停止SVGA动画
        if (findViewById<SVGAImageView>(IdRes.animIv) != null) {
            if (findViewById<SVGAImageView>(IdRes.animIv).isAnimating) {
                findViewById<SVGAImageView>(IdRes.animIv).stopAnimation()
            }
        }
    }

    /**
     * 释放资源
     */
    public fun releaseAnimations() {
        stopAnimations()
    }

    public interface VisibilityListener {
        public fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * Stops playback when the view leaves the window; queued gifts are kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理资源
        releaseAnimations()
    }
}
