/*
 * Renders a sent image message as a chat row. bind fills the shared timestamp, send status and
 * portrait. It then loads a width-based thumbnail into the image view and attaches a click that
 * passes the image's URI to the listener. Both the load and the click prefer the remote URI and
 * fall back to the thumbnail URI, so a message that has no remote URI still shows and opens its
 * thumbnail.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.mari.binding.DrawableRes
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import app.util2.ImageLoader
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

class ImageProvider(
    private val portraitUrl: String,
    private val portraitRes: Int,
    private val clickListener: MessageClickListener
) : BaseMessageProvider<Message, ImageProvider.ImageViewHolder>() {

    override fun bind(holder: ImageViewHolder, item: Message) {

        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getSourceType(), item)
        MessageViewHelper.bindSendStatus(holder, item, clickListener)
        MessageViewHelper.bindPortrait(holder, portraitUrl, portraitRes)

        item.content?.let { content ->
            if (content is ImageMessage) {
                // When remoteUri is null, the thumbnail URI is loaded instead, and
                // mari_base_default_image is passed as the default drawable.
                ImageLoader.loadThumbnailWidth(
                    holder.image.context,
                    holder.image,
                    content.remoteUri?.toString() ?: content.thumUri.toString(),
                    DrawableRes.mari_base_default_image
                )
                holder.image.setTag(IdRes.glide_tag_id, "TAG_PHOTO")
                // A new listener replaces the previous one on each bind, so a recycled view opens
                // the image of the message it now shows.
                holder.image.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The URI is chosen again when the tap happens, from the captured
                            // content, in the same remote-then-thumbnail order as the load above.
                            val uri = if (content.remoteUri != null) {
                                content.remoteUri!!
                            } else {
                                content.thumUri
                            }
                            clickListener.onUriClick(uri)
                        }
                    }
                )
            }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.mari_message_send_image, parent, false)
        return ImageViewHolder(view)
    }

    class ImageViewHolder(item: View) : MessageSendingHolder(item) {
        /**
         * Found inside flContent on first access and cached for the holder's lifetime.
         */
        val image by lazy { flContent.findViewById<ImageView>(IdRes.message_iv_image) }
    }

}
