/*
 * Shows one full-screen image as a pager page. setData stores the thumbnail size, thumbnail
 * position and image source, onCreateView binds the views, and setupViews loads the image through
 * ImagePreviewer.imageLoader into a MariPhotoView. setupViews also hides the progress bar once a
 * drawable appears, can animate the image in from the thumbnail, and fades the background while
 * the image is dragged. Back and tap call mIv.exit(), and the photo view's exit listener forwards
 * to exitCallback.
 */
package app.photo.viewer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.module.photoviewer.photoview.DragListener
import com.dralalin.libmariphotoviewer.photoview.MariPhotoView
import android.widget.ProgressBar

class ImagePreviewFragment : BaseImageFragment() {

    var longClickListener:ImageLongClickListener? = null

    var exitCallback : ExitCallback? = null

    /**
     * Width and height of the thumbnail; only the width is read by the enter animation, and the
     * whole array is also handed to mIv.
     */
    var imgSize = intArrayOf(0, 0)

    /**
     * Thumbnail x and y, used as the enter animation's start offset and given to mIv as its exit
     * target.
     */
    var exitLocation = intArrayOf(0, 0);

    var animateEnter = true

    var picData: String = ""

    lateinit var mIv: MariPhotoView
    lateinit var loading: ProgressBar
    lateinit var root: View

    @Volatile
    private var viewDestroyed = false

    override fun setupViews() {
        // Throws when no loader is configured, so ImagePreviewer.imageLoader must be set before
        // any page is shown.
        val loader = ImagePreviewer.imageLoader ?: throw RuntimeException("请设置图片加载回调 ShowImageViewInterface")

        loader.loadImage(mIv, picData)

        // Drag state shared by the drag and finger-up listeners: alpha is clamped to 0..1 and
        // bgAlpha to 0..255.
        var alpha = 1.0f
        var bgAlpha = 255

        mIv.setExitLocation(exitLocation)
        mIv.imgSize = imgSize
        mIv.setOnLongClickListener {
            longClickListener?.onLongClick(it)
            true
        }

        // Poll until the image has a drawable, then hide the progress bar
        viewDestroyed = false
        Thread {
            // Checks every 300 ms until a drawable appears. It stops early once the view is destroyed.
            while (!viewDestroyed) {
                val view:ImageView = mIv

                if (view.drawable != null)  {
                    activity?.runOnUiThread {
                        loading.visibility = View.GONE
                    }
                    break
                }
                Thread.sleep(300)
            }
        }.start()

        val background = root.background
        // The background starts fully opaque.
        background.alpha = bgAlpha
        mIv.setRootView(root)
        mIv.setOnViewFingerUpListener(object:MariPhotoView.OnViewFingerUpListener {
            override fun onViewFingerUp() {
                alpha = 1.0f
                bgAlpha = 255
            }
        })

        mIv.setExitListener(object :MariPhotoView.ExitListener {
            override fun exit() {
                exitCallback?.exit()
            }
        })

        if (animateEnter) {
            // Animate from the thumbnail's size and position to full screen
            mIv.post(object : Runnable{
                override fun run() {
                    // For example, a 270 px thumbnail on a 1080 px view starts at scale 0.25. With
                    // a thumbnail x of 100, the image starts at translationX 100 − 540 = −440.
                    val animator = ObjectAnimator.ofFloat(
                            mIv, "scale", imgSize[0] / mIv.width.toFloat(), 1f)

                    val animator1 = ObjectAnimator.ofFloat(
                            mIv, "translationX", exitLocation[0].toFloat() - mIv.width/2, 0f)

                    val animator2 = ObjectAnimator.ofFloat(
                            mIv, "translationY", exitLocation[1].toFloat() - mIv.height/2, 0f)

                    val set = AnimatorSet()
                    set.duration = 250
                    set.playTogether(animator, animator1, animator2)
                    set.start()
                }
            })
        }

        // The root must hold focus or its key listener never receives the back key.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(object:View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (KeyEvent.KEYCODE_BACK == keyCode){
                    mIv.exit()
                    return true
                }
                return false
            }
        })

        mIv.setOnViewDragListener(object : DragListener {
            override fun onDrag(dx: Float, dy: Float) {
                // Negated deltas move the content along with the finger.
                mIv.scrollBy((-dx).toInt(), (-dy).toInt())

                // Dragging down lowers both values. A 100 px downward drag takes alpha from 1.0 to
                // 0.9 and bgAlpha from 255 to 205, and bgAlpha reaches 0 after 510 px.
                alpha -= dy * 0.001f
                bgAlpha -= (dy * 0.5).toInt()

                if (alpha > 1)
                    alpha = 1f
                else if (alpha < 0)
                    alpha = 0f

                if (bgAlpha < 0)
                    bgAlpha = 0
                else if (bgAlpha > 255)
                    bgAlpha = 255

                val background = root.background
                background.alpha = bgAlpha

                // The attacher's background alpha stops updating once alpha falls below 0.6, which
                // is after 400 px of net downward drag.
                if (alpha >= 0.6) {
                    mIv.attacher.setBackgroundAlpha(alpha)
                }
            }
        })

        mIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mIv.exit()
            }
        })
    }

    /**
     * setupViews reads these values, so they need to be set before it runs.
     */
    fun setData(imgSize: IntArray, exitLocation: IntArray, picData: String, animateEnter: Boolean) {
        this.imgSize = imgSize
        this.exitLocation = exitLocation
        this.animateEnter = animateEnter
        this.picData = picData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutID = R.layout.mari_item_picture
        return inflater.inflate(layoutID, container, false).also {
            root = it.findViewById(R.id.root)
            mIv = it.findViewById(R.id.mIv)
            loading = it.findViewById(R.id.loading)
        }
    }

    override fun onDestroyView() {
        // Marked volatile so the polling thread sees this flag and stops.
        viewDestroyed = true
        super.onDestroyView()
    }

    interface ExitCallback{
        fun exit()
    }
}
