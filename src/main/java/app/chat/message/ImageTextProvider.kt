/*
 * Renders a received card that combines an image, text and an underlined call-to-action. bind
 * fills the timestamp and avatar through MessageViewHelper, then branches on the content's type
 * string. For "0" it shows an author header with portrait, ID, name and origin; for "1" it loads a
 * top background image and hides that header. The description and click text are set for every
 * card, and a tap anywhere in flContent is passed with the message to the listener's
 * onImageTextClick. Unlike the other providers, this constructor takes the portrait resource
 * before the URL.
 */
package app.chat.message

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mari.binding.DrawableRes
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import app.util2.ImageLoader
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

class ImageTextProvider(
    private val portraitRes: Int,
    private val portraitUrl: String,
    private val clickListener: MessageClickListener
) : BaseMessageProvider<Message, ImageTextProvider.ImageTextViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ImageTextViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getSourceType(), item)
        // Receive-side rows use bindAvatar, which also takes the source type, the message and the
        // listener. They do not use the send-status and portrait helpers that the send-side
        // providers call.
        MessageViewHelper.bindAvatar(portraitRes, portraitUrl, holder.ivPortrait, getSourceType(), item, clickListener)
        item.content?.let { content ->
            if (content is MariImgTextMessage) {
                // For example, an author_id of 42 and an author_location of Paris give "ID:42" and
                // "FROM Paris".
                if (content.type == "0") {
                    holder.portrait.context.let {
                        ImageLoader.loadUrlWithPlaceholder(
                            it,
                            holder.portrait,
                            content.portrait,
                            DrawableRes.mari_base_icon_default_woman
                        )
                    }

                    holder.id.text = "ID:${content.author_id}"
                    holder.name.text = content.author_name
                    holder.location.text = "FROM ${content.author_location}"
                    holder.portrait.visibility = View.VISIBLE
                    holder.id.visibility = View.VISIBLE
                    holder.name.visibility = View.VISIBLE
                    holder.location.visibility = View.VISIBLE
                }
                // Any other type value changes neither the header's visibility nor the background,
                // so a recycled row keeps what its previous message set.
                if (content.type == "1") {
                    holder.bg.context.let {
                        ImageLoader.loadUrlWithPlaceholder(
                            it,
                            holder.bg,
                            content.topImgUrl,
                            DrawableRes.mari_img_text_bg
                        )
                    }

                    holder.portrait.visibility = View.GONE
                    holder.id.visibility = View.GONE
                    holder.name.visibility = View.GONE
                    holder.location.visibility = View.GONE
                }
                holder.des.text = content.des
                holder.click.text = content.clickText
                // Assigning flags replaces every paint flag, anti-aliasing included, which is why
                // the next line turns anti-aliasing back on.
                holder.click.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                holder.click.paint.isAntiAlias = true
                // The listener is replaced on each bind, so a tap always reports the message this
                // row now shows.
                holder.flContent.setOnClickListener(
                    ImageTextClickListener(content, this, holder, content)
                )
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageTextViewHolder {
        val view =
            LayoutInflater.from(context).inflate(LayoutRes.mari_message_receive_img_text, parent, false)
        return ImageTextViewHolder(view)
    }

    class ImageTextViewHolder(item: View) : MessageViewHolder(item) {

        val portrait by lazy { flContent.findViewById<ImageView>(IdRes.message_img_text_portrait) }
        val id by lazy { flContent.findViewById<TextView>(IdRes.message_img_text_id) }
        val name by lazy { flContent.findViewById<TextView>(IdRes.message_img_text_name) }
        val location by lazy { flContent.findViewById<TextView>(IdRes.message_img_text_location) }
        val des by lazy { flContent.findViewById<TextView>(IdRes.message_img_text_des) }
        val click by lazy { flContent.findViewById<TextView>(IdRes.message_img_text_click) }
        val bg by lazy { flContent.findViewById<ImageView>(IdRes.message_img_text_bg) }
    }

    /**
     * Forwards a tap to the provider's clickListener with the captured message; the nested class
     * can reach that private field.
     */
    class ImageTextClickListener(
        val message: MariImgTextMessage,
        val provider: ImageTextProvider,
        holder: ImageTextViewHolder,
        content: MessageContent?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            provider.clickListener.onImageTextClick(message)
        }
    }
}
