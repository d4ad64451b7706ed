/*
 * Turns a Message holding an ImageMessage into a chat row. onCreateViewHolder inflates the row
 * layout into an ImageHolder. bind then sets the timestamp and avatar through MessageViewHelper,
 * loads the picture and attaches its click handler. The same three constructor values are passed
 * to bindAvatar for every row this provider binds.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.common.adapter.BaseMessageProvider
import app.util2.ImageLoader
import app.chat.message.R
import app.im.message.MessageViewHelper
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

class ReceiveImageProvider(
    private val defaultPortrait: Int,
    private val portraitUrl: String,
    private val onClick: MessageClickListener
) : BaseMessageProvider<Message, ReceiveImageProvider.ImageHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.mari_message_receive_image,
            parent, false
        )
        return ImageHolder(view)
    }

    override fun bind(holder: ImageHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getAdapter(), item)
        MessageViewHelper.bindAvatar(
            defaultPortrait,
            portraitUrl,
            holder.ivPortrait,
            getAdapter(),
            item,
            onClick
        )
        val content = item.content
        // Only ImageMessage content is drawn. For any other content, the image view and its click
        // listener keep whatever this holder already had.
        if (content is ImageMessage) {
            // remoteUri is preferred, and thumUri is used only when remoteUri is null. The click
            // handler below follows the same rule when it picks the Uri it hands to onUriClick.
            ImageLoader.loadThumbnailWidth(
                holder.imageView.context,
                holder.imageView,
                content.remoteUri?.toString() ?: content.thumUri.toString(),
                R.drawable.mari_base_default_image
            )
            holder.imageView.setTag(R.id.glide_tag_id, "TAG_PHOTO")
            holder.imageView.setOnClickListener {
                onClick.onUriClick(
                    content.remoteUri ?: content.thumUri
                )
            }
        }
    }

    class ImageHolder : MessageViewHolder {

        constructor(item: View) : super(item)

        /**
         * Looked up inside flContent on first access and then reused for the life of this holder.
         */
        val imageView: ImageView by lazy { flContent.findViewById(R.id.message_iv_image) }
    }
}
