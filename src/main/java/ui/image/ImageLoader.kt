/*
 * Base for loaders that display a URL's image in an ImageView.
 */
package ui.image

import android.widget.ImageView

abstract class ImageLoader {
    lateinit var url: String
    abstract fun load(iv: ImageView, url: String)
}
