/*
 * Wraps Glide, imported as ImageRequests, so each method starts one request tied to the given
 * context's lifecycle and puts the result into an ImageView. The methods differ only in what they
 * add to that request: placeholder and error drawables, a fixed size, a thumbnail request, a
 * request priority or a transform. CircleTransform is Glide's CircleCrop; the rounded-corner and
 * blur transforms come from app.transform.
 */
package app.util2

import android.content.Context
import android.widget.ImageView
import app.R
import com.bumptech.glide.Glide as ImageRequests
import app.transform.BlurTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import app.transform.RoundedCornerTransform
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载工具 - 统一管理 Glide 加载策略
 */
object ImageLoader {
    val instance get() = this

    /**
     * 加载本地资源图片
     */
    fun loadResource(context: Context, imageView: ImageView, resId: Int) {
        ImageRequests.with(context).load(resId).into(imageView)
    }

    /**
     * 加载网络图片
     */
    fun loadUrl(context: Context, imageView: ImageView, url: String?) {
        ImageRequests.with(context).load(url).into(imageView)
    }

    /**
     * 加载网络图片，带占位图
     */
    fun loadUrlWithPlaceholder(
        context: Context,
        imageView: ImageView,
        url: String?,
        placeholder: Int
    ) {
        // The same drawable shows while loading and after a failed load.
        ImageRequests.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * 加载网络图片，带缩略图
     */
    fun loadWithThumbnail(
        context: Context,
        url: String?,
        thumbnailUrl: String?,
        imageView: ImageView,
        placeholder: Int
    ) {
        // The thumbnail request runs alongside the main one and shows until the full image
        // arrives; the main request is raised to high priority.
        val thumbnailRequest = ImageRequests.with(context)
            .load(thumbnailUrl)
            .placeholder(placeholder)

        ImageRequests.with(context)
            .load(url)
            .priority(Priority.HIGH)
            .thumbnail(thumbnailRequest)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * 加载并指定尺寸
     */
    fun loadThumbnailWidth(
        context: Context,
        imageView: ImageView,
        url: String?,
        placeholder: Int
    ) {
        // The single-size override applies 260dp, converted to pixels, as both the width and the
        // height of the decoded image.
        ImageRequests.with(context).load(url)
            .override(DensityUtils.dpToPx(context, 260f))
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedCorners(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int
    ) {
        // bitmapTransform replaces Glide's default view-based scaling with this transform alone;
        // placeholder and error are fixed to the banner default whatever the caller shows.
        ImageRequests.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCornerTransform(radius, 0)))
            .placeholder(R.drawable.mari_banner_default)
            .error(R.drawable.mari_banner_default)
            .into(imageView)
    }

    /**
     * 加载模糊图片
     */
    fun loadBlurred(context: Context, imageView: ImageView, url: String?, placeholder: Int) {
        ImageRequests.with(context).load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .apply(RequestOptions.bitmapTransform(BlurTransform(25, 3)))
            .into(imageView)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircle(context: Context, url: String?, imageView: ImageView, placeholder: Int) {
        // The placeholder resource is itself loaded circle-cropped as the thumbnail, so the image
        // looks round while the URL loads.
        val thumbnailRequest = ImageRequests.with(context).load(placeholder)
            .apply(RequestOptions.bitmapTransform(CircleTransform()))
        ImageRequests.with(context).load(url)
            .thumbnail(thumbnailRequest)
            .apply(RequestOptions.bitmapTransform(CircleTransform()))
            .into(imageView)
    }

    /**
     * 加载GIF图片
     */
    fun loadGif(context: Context, imageView: ImageView, resId: Int) {
        // optionalTransform applies the transform only when the resource decodes as a GIF
        // drawable, leaving other image types untouched.
        ImageRequests.with(context).load(resId)
            .optionalTransform(
                GifDrawable::class.java,
                GifDrawableTransformation(RoundedCornerTransform(0, 0))
            )
            .into(imageView)
    }
}
