/*
 * Picks an avatar source from a numeric type: types 9998 and 9999 each load a fixed bundled
 * drawable, and any other type loads the url with a default drawable as placeholder.
 */
package f.n.p.avatar

import android.widget.ImageView
import app.mari.binding.DrawableRes
import app.util2.ImageLoader

object AvatarLoader {
    
    @JvmStatic
    fun loadAvatar(imageView: ImageView, url: String?, type: Int) {
        when(type){
            9998 ->{
                ImageLoader.loadResource(imageView.context, imageView, DrawableRes.mari_assistant)
            }
            9999 ->{
                ImageLoader.loadResource(imageView.context, imageView, DrawableRes.mari_base_icon_logo)
            }
            else ->{
                ImageLoader.loadUrlWithPlaceholder(imageView.context, imageView,  url, DrawableRes.mari_base_icon_default_woman)
            }
        }
    }
}
