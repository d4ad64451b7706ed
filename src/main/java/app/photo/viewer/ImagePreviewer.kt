/*
 * Keeps the viewer's settings in the object's own fields, which every call shares. The bind and
 * set methods store a value and return the object, so calls can chain. show() adds a PreviewDialog
 * to the activity's fragment manager under the tag "image_preview". The dialog reads those fields
 * only when it creates its view, building a ViewPager whose pages come from pages(). So every
 * setting must be bound before show(), and it stays in place for later shows until it is bound
 * again. Each page gets its thumbnail's size and screen center, the long-press callback and an
 * exit that dismisses the dialog.
 */
package app.photo.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

/**
 * The full-screen photo viewer: the photos' urls, the one to open on, the thumbnail grid it
 * opens from, the loader that draws each photo and a long-press callback; show() opens it.
 */
object ImagePreviewer {

    interface ImageLoader {
        fun loadImage(iv: ImageView, url: String)
    }

    private var urls: List<String> = emptyList()
    private var index = 0
    private var target: View? = null
    /**
     * Maps a page to a child of target. With positions [3, 5], page 1 uses child 5, while page 2,
     * past the list's end, uses child 2.
     */
    private var positions: List<Int>? = null
    private var loader: ImageLoader? = null
    private var longClick: ImageLongClickListener? = null

    val imageLoader: ImageLoader? get() = loader

    /**
     * The list is copied, so later edits to the caller's list never reach the pages.
     */
    fun bindSourceUrl(list: List<String>) = apply { urls = ArrayList(list) }
    fun bindItemIndex(i: Int) = apply { index = i }
    fun bindTargetView(view: View) = apply { target = view }
    fun bindImageLoader(l: ImageLoader) = apply { loader = l }
    fun bindImageLongClickListener(l: ImageLongClickListener) = apply { longClick = l }

    /**
     * The set names only forward to the bind ones; setImageIndexes is the only one with no bind
     * twin.
     */
    fun setPhotoPaths(list: List<String>) = bindSourceUrl(list)
    fun setCurrentIndex(i: Int) = bindItemIndex(i)
    fun setTargetView(view: View) = bindTargetView(view)
    fun setImageIndexes(list: List<Int>) = apply { positions = ArrayList(list) }
    fun setImageLoader(l: ImageLoader) = bindImageLoader(l)
    fun setLongClickListener(l: ImageLongClickListener) = bindImageLongClickListener(l)

    fun show(fragment: Fragment) = show(fragment.requireActivity())

    fun show(activity: FragmentActivity) {
        PreviewDialog().show(activity.supportFragmentManager, "image_preview")
    }

    /** One page per photo; each enters from its thumbnail in the grid, or from the grid itself. */
    private fun pages(dialog: PreviewDialog): List<ImagePreviewFragment> = urls.mapIndexed { i, url ->
        val thumb = (target as? ViewGroup)?.getChildAt(positions?.getOrNull(i) ?: i) ?: target
        val location = IntArray(2)
        thumb?.getLocationOnScreen(location)
        val size = intArrayOf(thumb?.width ?: 0, thumb?.height ?: 0)
        // A thumbnail at (100, 200) sized 80 by 60 gives the center (140, 230); with no thumbnail
        // it is (0, 0).
        val center = intArrayOf(location[0] + size[0] / 2, location[1] + size[1] / 2)
        ImagePreviewFragment().apply {
            setData(size, center, url, i == index)
            longClickListener = longClick
            exitCallback = object : ImagePreviewFragment.ExitCallback {
                // This still dismisses after the activity has saved its state, where plain
                // dismiss() would throw.
                override fun exit() = dialog.dismissAllowingStateLoss()
            }
        }
    }

    class PreviewDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val pager = ViewPager(inflater.context)
            pager.id = View.generateViewId()
            // The pages are built fresh each time the view is created, from whatever the fields
            // hold then.
            pager.adapter = ImagePagerAdapter(pages(this), childFragmentManager)
            // This is set after the adapter; ViewPager clamps an out-of-range index to the first
            // or last page.
            pager.currentItem = index
            return pager
        }
    }
}
