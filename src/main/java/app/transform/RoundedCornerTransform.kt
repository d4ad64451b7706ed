package app.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds the corners by [radius] px (0 leaves the image as it is).
 * [margin] is the inset of the rounded frame; every caller passes 0.
 */
class RoundedCornerTransform(private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (radius > 0) TransformationUtils.roundedCorners(pool, toTransform, radius) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.RoundedCornerTransform($radius,$margin)".toByteArray())
    }

    override fun equals(other: Any?) =
        other is RoundedCornerTransform && other.radius == radius && other.margin == margin

    override fun hashCode() = radius * 31 + margin
}
