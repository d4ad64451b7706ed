/*
 * Shows a Message whose content is a TextMessage as a chat row. The row layout is inflated into a
 * TextHolder. bind then sets the timestamp and avatar through MessageViewHelper and fills the text
 * view.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.common.adapter.BaseMessageProvider
import app.chat.message.R
import app.im.message.MessageSummary
import app.im.message.MessageViewHelper
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class ReceiveTextProvider(
    private val defaultPortrait: Int,
    private val portraitUrl: String,
    private val onClick: MessageClickListener
) : BaseMessageProvider<Message, ReceiveTextProvider.TextHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TextHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.mari_message_receive_text,
            parent, false
        )
        return TextHolder(view)
    }

    override fun bind(holder: TextHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getAdapter(), item)
        MessageViewHelper.bindAvatar(
            defaultPortrait, portraitUrl,
            holder.ivPortrait, getAdapter(), item, onClick
        )
        val content = item.content
        // Content of any other type leaves the text view holding whatever this holder showed
        // before.
        if (content is TextMessage) {
            // The text shown comes from MessageSummary.getSystemMessageText and is not read
            // directly from the TextMessage, so whatever that helper returns for this content is
            // what the row displays.
            holder.textContent.text = MessageSummary.getSystemMessageText(content)
        }
    }

    class TextHolder : MessageViewHolder {

        constructor(item: View) : super(item)

        /**
         * Resolved from flContent once, on first use.
         */
        val textContent: TextView by lazy { flContent.findViewById(R.id.message_tv_content) }
    }
}
