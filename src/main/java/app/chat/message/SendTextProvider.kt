/*
 * Renders an outgoing text message as a chat row. onCreateViewHolder inflates the send-text layout
 * into a SendTextHolder. bind then fills the time stamp, send status and portrait through
 * MessageViewHelper before setting the body text. The portrait URL, placeholder resource and click
 * listener are fixed per provider and shared by every row it binds.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.common.adapter.BaseMessageProvider
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class SendTextProvider(
    private var portraitUrl: String,
    private var base_avatar_placeholder_res: Int,
    private var clickListener: MessageClickListener
) : BaseMessageProvider<Message, SendTextProvider.SendTextHolder>() {
    override fun bind(holder: SendTextHolder, data: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), data)
        MessageViewHelper.bindSendStatus(holder, data, clickListener)
        MessageViewHelper.bindPortrait(holder, portraitUrl, base_avatar_placeholder_res)

        val messageContent = data.content
        // Content that is not a TextMessage leaves tvContent unchanged, so a recycled row keeps
        // the text it showed before.
        if (messageContent is TextMessage) {
            holder.tvContent.text = messageContent.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SendTextHolder {
        val rootView =
            LayoutInflater.from(context)
                .inflate(LayoutRes.mari_message_send_text, parent, false)
        return SendTextHolder(rootView)
    }


    class SendTextHolder(item: View) : MessageSendingHolder(item) {

        /**
         * The TextView is looked up on the first access to tvContent and cached after that, so
         * findViewById runs at most once per holder.
         */
        private val contentViewLazy = lazy {
            itemView.findViewById<TextView>(IdRes.message_tv_content)
        }
        val tvContent: TextView by contentViewLazy
    }


}
