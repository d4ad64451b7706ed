/*
 * Draws a Message carrying a MariVideoMessage as a chat row with a cover picture. Rows are
 * inflated into VideoHolder instances. bind sets the timestamp and avatar through
 * MessageViewHelper, loads coverImage into the image view and makes a tap pass the whole
 * MariVideoMessage to onVideoClick.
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
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.model.Message

class ReceiveVideoProvider(
    private val defaultPortrait: Int,
    private val portraitUrl: String,
    private val onClick: MessageClickListener
) : BaseMessageProvider<Message, ReceiveVideoProvider.VideoHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.mari_message_receive_video,
            parent, false
        )
        return VideoHolder(view)
    }

    override fun bind(holder: VideoHolder, item: Message) {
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
        // Other content types leave the cover and its listener as they were on this holder.
        if (content is MariVideoMessage) {
            // coverImage is converted with toString before loading. Unlike the image row, no
            // placeholder drawable is passed to the loader.
            ImageLoader.loadUrl(
                holder.imageView.context, holder.imageView,
                content.coverImage.toString()
            )
            holder.imageView.setOnClickListener { onClick.onVideoClick(content) }
        }
    }

    class VideoHolder : MessageViewHolder {

        constructor(item: View) : super(item)

        /**
         * Looked up in flContent lazily, so the findViewById runs at most once per holder.
         */
        val imageView: ImageView by lazy { flContent.findViewById(R.id.message_iv_image) }

        private val startIcon: ImageView by lazy {
            flContent.findViewById(R.id.message_start_icon_video)
        }
    }
}
