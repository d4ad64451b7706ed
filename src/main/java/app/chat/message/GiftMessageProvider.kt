/*
 * Renders a received gift message as a chat row. It binds the timestamp and avatar through
 * MessageViewHelper, loads the gift image from its URL with ImageLoader, and shows the gift's text
 * content. The holder finds both gift views lazily inside the content frame inherited from
 * MessageViewHolder.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.chat.R
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import app.util2.ImageLoader
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import io.rong.imlib.model.Message

class GiftMessageProvider(
        var sourceType: Int,
        var portraitUrl: String,
        var onClick: MessageClickListener
) : BaseMessageProvider<Message, GiftMessageProvider.GiftViewHolder>() {

    override fun onBindViewHolder(holder: GiftViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), item)
        MessageViewHelper.bindAvatar(sourceType, portraitUrl, holder.ivPortrait, getHost(), item, onClick)

        val content = item.content
        // Content that is not a MariGiftMessage leaves the icon and text as they were, which on a
        // recycled holder means the previous row's values.
        if (content is MariGiftMessage) {
            // 图片
            ImageLoader.loadUrl(holder.iconView.context, holder.iconView, content.imageUrl.toString())
            // 文字
            holder.giftText.text = content.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftViewHolder {
        // attachToRoot is false so that the RecyclerView, not this call, adds the inflated row to
        // parent.
        val view = LayoutInflater.from(context).inflate(R.layout.mari_message_receive_gift, parent, false)
        return GiftViewHolder(view)
    }

    /**
     * Both views are looked up under flContent on first access and then reused for the life of the
     * holder.
     */
    class GiftViewHolder(item: View) : MessageViewHolder(item) {

        val iconView: ImageView by lazy {
            flContent.findViewById<ImageView>(R.id.message_iv_icon_gift)
        }

        val giftText: TextView by lazy {
            flContent.findViewById<TextView>(R.id.message_tv_gift)
        }

    }
}
