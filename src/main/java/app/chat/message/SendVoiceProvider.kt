/*
 * Renders an outgoing voice message as a chat row. onCreateViewHolder inflates the send-voice
 * layout into a VoiceHolder. bind fills the time stamp, send status and portrait through
 * MessageViewHelper. For VoiceMessage content it then shows the formatted duration and passes the
 * layout, play icon and duration view to MessageViewHelper.bindVoicePlayClick with sending set to
 * true. The portrait URL, placeholder and click listener come from the constructor and are shared
 * by every row.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.common.adapter.BaseMessageProvider
import app.util2.DateUtils
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage

class SendVoiceProvider(
    private var portraitUrl: String,
    private var base_avatar_placeholder_res: Int,
    private var clickListener: MessageClickListener
) : BaseMessageProvider<Message, SendVoiceProvider.VoiceHolder>() {
    override fun bind(holder: VoiceHolder, data: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), data)
        MessageViewHelper.bindSendStatus(holder, data, clickListener)
        MessageViewHelper.bindPortrait(holder, portraitUrl, base_avatar_placeholder_res)

        val messageContent = data.content
        if (messageContent is VoiceMessage) {

            holder.tvDuration.text = DateUtils.instance.formatDuration(messageContent.duration)
            // A missing URI yields null here, which is passed on as an empty string, so
            // bindVoicePlayClick always gets a non-null proxyUrl.
            val uri = messageContent.uri?.toString()

            MessageViewHelper.bindVoicePlayClick(
                layout = holder.layout,
                proxyUrl = uri ?: "",
                context = holder.rootView.context,
                tvDuration = holder.tvDuration,
                voiceImage = holder.ivPlay,
                sending = true
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VoiceHolder {
        val rootView =
            LayoutInflater.from(context)
                .inflate(LayoutRes.mari_message_send_voice, parent, false)
        return VoiceHolder(rootView)
    }


    /**
     * Each view is found lazily on the first access to its property and then kept, so findViewById
     * runs at most once per view for each holder.
     */
    class VoiceHolder(item: View) : MessageSendingHolder(item) {

        private val playViewLazy = lazy { itemView.findViewById<ImageView>(IdRes.message_voice_play) }

        val ivPlay: ImageView by playViewLazy

        private val durationLazy = lazy { itemView.findViewById<TextView>(IdRes.message_tv_duration) }

        private val layoutLazy = lazy { itemView.findViewById<LinearLayout>(IdRes.ll_layout) }

        val layout : LinearLayout by layoutLazy

        val tvDuration: TextView by durationLazy


    }


}
