/*
 * Wraps a dialog's content view and offers id-based setters for images, text, colours, visibility
 * and clicks. Every setter resolves the child through findView, which caches weak references to
 * the views it finds. The image and text setters silently skip views of the wrong type. The dialog
 * field, set by CommonDialog.applyBuilder, lets click filters dismiss the dialog.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.res.ColorStateList
import ui.image.ImageLoader
import ui.touch.ViewFilter
import java.lang.ref.WeakReference

class ViewHelper(val view: View) {

    var dialog: CommonDialog? = null

    /**
     * Weak references let cached children be garbage-collected. A cleared entry is looked up again
     * and re-cached.
     */
    var viewCache: SparseArray<WeakReference<View>> = SparseArray()

    fun <T : View> findView(id: Int): T {
        val viewRef = viewCache.get(id)
        var childView: View? = null
        if (viewRef != null) {
            childView = viewRef.get()
        }
        if (childView == null) {
            // Only views that are found get cached, so a missing id is searched again on every
            // call.
            childView = view.findViewById(id)
            if (childView != null)
                viewCache.put(id, WeakReference(childView))

        }
        return childView as T
    }

    fun setImageBitmap2(id: Int, bitmap: Bitmap) {
        val view = findView<View>(id)
        if (view is ImageView) {
            view.setImageBitmap(bitmap)
        }
    }


    fun setImageDrawable2(id: Int, drawable: Drawable) {
        val view = findView<View>(id)
        if (view is ImageView) {
            view.setImageDrawable(drawable)
        }
    }

    fun loadImage(id: Int, imageLoader: ImageLoader) {
        val view = findView<View>(id)
        if (view is ImageView) {
            imageLoader.load(view, imageLoader.url)
        }
    }

    fun setClickListener(id: Int, filter: ViewFilter) {
        val view = findView<View>(id)
        // The dialog is dismissed only when the filter accepts the clicked view and a dialog has
        // been attached.
        view.setOnClickListener{
            if(filter.accept(view)){
                dialog?.dismiss()
            }
        }
    }

    fun setText(id: Int, charSequence: CharSequence) {
        val view = findView<View>(id)
        if (view is TextView) {
            // Setting text also makes the view visible, undoing an earlier GONE.
            view.visibility = View.VISIBLE
            view.text = charSequence
        }
    }

    fun setTextColor2(id: Int, color: Int) {
        val view = findView<View>(id)
        if (view is TextView) {
            view.setTextColor(color)
        }
    }

    fun setTextColorStateList(id: Int, color: ColorStateList) {
        val view = findView<View>(id)
        if (view is TextView) {
            view.setTextColor(color)
        }
    }

    fun setVisible(id: Int, visible: Boolean) {
        val view = findView<View>(id)
        // Hidden views use GONE, so they give up their layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
