/*
 * Thin static helpers that load an image into an ImageView, each passing the view's own context
 * and a fixed or caller-given drawable id to ImageLoader; @JvmStatic lets Java callers use them
 * without the object instance.
 */
package app.ui.binding

import android.widget.ImageView
import app.util2.ImageLoader
import app.DrawableIds

object ImageBindings {

    @JvmStatic
    fun loadWithDefaultWomanIcon(iv:ImageView,s:String?){
        ImageLoader.loadUrlWithPlaceholder(iv.context,iv,s,DrawableIds.mari_base_icon_default_woman)
    }

    @JvmStatic
    fun loadWithDefaultImage(iv:ImageView,s:String?){
        ImageLoader.loadUrlWithPlaceholder(iv.context,iv,s, DrawableIds.mari_base_default_image)
    }

    @JvmStatic
    fun loadWithPlaceholder(iv: ImageView, s: String?, i: Int){
        ImageLoader.loadUrlWithPlaceholder(iv.context,iv,s,i)
    }

    @JvmStatic
    fun loadWithFallbackImage(iv:ImageView,s:String?){
        ImageLoader.loadBlurred(iv.context,iv,s, DrawableIds.mari_base_default_image)
    }

    @JvmStatic
    fun setResourceImage(iv:ImageView,id:Int){
        // Sets the resource directly, unlike loadResourceImage, which goes through
        // ImageLoader.loadGif.
        iv.setImageResource(id)
    }

    @JvmStatic
    fun loadResourceImage(iv:ImageView,id:Int){
        ImageLoader.loadGif(iv.context,iv,id)
    }

}
