/*
 * Renders a chat row for a gift message, using the send-side gift layout. onCreateViewHolder
 * inflates the row, and bind first fills the timestamp, send status and portrait through
 * MessageViewHelper, then sets the gift image and caption. The portrait URL, fallback resource and
 * click listener are fixed for each provider instance and shared by every row it binds.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import app.util2.ImageLoader
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import io.rong.imlib.model.Message

class GiftProvider(
    private val portraitUrl: String,
    private val portraitRes: Int,
    private val clickListener: MessageClickListener
) : BaseMessageProvider<Message, GiftProvider.GiftViewHolder>() {

    override fun bind(holder: GiftViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getSourceType(), item)
        MessageViewHelper.bindSendStatus(holder, item, clickListener)
        MessageViewHelper.bindPortrait(holder ,portraitUrl, portraitRes)

        // If the content is null or is not a MariGiftMessage, only the shared parts are bound, and
        // the gift views keep whatever they showed before.
        item.content?.let { content ->
            if (content is MariGiftMessage) {
                ImageLoader.loadUrl(holder.giftIcon.context, holder.giftIcon, content.imageUrl.toString())
                holder.giftText.text = content.content
            }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.mari_message_send_gift, parent, false)
        return GiftViewHolder(view)
    }

    class GiftViewHolder(item: View) : MessageSendingHolder(item) {

        /**
         * Each view is found inside flContent on first access and then cached for the holder's
         * lifetime, so a recycled row does not repeat the lookup.
         */
        val giftIcon by lazy { flContent.findViewById<ImageView>(IdRes.message_iv_icon_gift) }
        val giftText by lazy { flContent.findViewById<TextView>(IdRes.message_tv_gift) }
    }
}
