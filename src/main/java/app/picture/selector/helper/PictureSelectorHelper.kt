/*
 * Registers a one-time result callback on the activity's result registry, then starts
 * PictureSelector's gallery for a single image with that launcher. The callback unregisters itself
 * and turns a successful result into the list of picked media. Registering by key on the registry,
 * not through registerForActivityResult, lets select() run at any point in the activity's life,
 * but the callback must unregister by hand. GlideEngine draws the selector's pictures.
 */
package app.picture.selector.helper

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.util2.ImageLoader
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia

/** The pictures picked in the selector. */
interface OnResultCallback {
    fun onResult(result: ArrayList<LocalMedia>)
}

/**
 * Picks one image from the album with PictureSelector. The selector's screen answers the
 * activity's result registry; a cancelled pick calls nothing.
 */
object PictureSelectorHelper {

    fun select(activity: Activity, callback: OnResultCallback) {
        // Declared before it is assigned so that the callback can reach its own launcher and
        // unregister it once the result arrives.
        var launcher: ActivityResultLauncher<android.content.Intent>? = null
        // The cast throws if the activity is not a ComponentActivity. Each call registers the same
        // key again.
        launcher = (activity as ComponentActivity).activityResultRegistry.register(
            "picture_selector", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            if (result.resultCode == Activity.RESULT_OK) {
                // obtainSelectorList reads the picked items out of the result intent.
                callback.onResult(PictureSelector.obtainSelectorList(result.data))
            }
        }
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .forResult(launcher)
    }

    /** The selector's thumbnails, through Glide. */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.loadUrl(context, imageView, url)

        /**
         * override() decodes the picture at most maxWidth by maxHeight, not at full size.
         */
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) =
            ImageLoader.loadUrl(context, imageView, url)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.loadUrl(context, imageView, url)

        override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()

        override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
    }
}
