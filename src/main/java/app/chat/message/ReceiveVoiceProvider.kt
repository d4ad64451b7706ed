/*
 * Binds voice messages of two content types, VoiceMessage and MariSystemVoiceMessage, into chat
 * rows. After the timestamp and avatar are set through MessageViewHelper, both branches show the
 * duration formatted by DateUtils. Both then pass an audio location to
 * MessageViewHelper.bindVoicePlayClick together with the holder's layout, duration text and play
 * icon. The two branches differ only in where that location comes from.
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
import app.chat.message.R
import app.im.message.MessageViewHelper
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemVoiceMessage
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage

class ReceiveVoiceProvider(
    private val defaultPortrait: Int,
    private val portraitUrl: String,
    private val onClick: MessageClickListener
) : BaseMessageProvider<Message, ReceiveVoiceProvider.VoiceHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VoiceHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.mari_message_receive_voice,
            parent, false
        )
        return VoiceHolder(view)
    }

    override fun bind(holder: VoiceHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getAdapter(), item)
        MessageViewHelper.bindAvatar(
            defaultPortrait,
            portraitUrl,
            holder.ivPortrait, getAdapter(), item, onClick
        )
        val content = item.content
        // VoiceMessage supplies its location as uri converted to a string. A null uri becomes an
        // empty string, so a null argument is never passed.
        if (content is VoiceMessage) {
            holder.duration.text = DateUtils.formatDuration(content.duration)
            MessageViewHelper.bindVoicePlayClick(
                holder.layout,
                content.uri?.toString() ?: "", holder.rootView.context, holder.duration,
                holder.voicePlay, false
            )
        } else if (content is MariSystemVoiceMessage) {
            // MariSystemVoiceMessage gives remoteUrl directly, which is again replaced by an empty
            // string when it is null. Any other content type leaves the row unchanged.
            holder.duration.text = DateUtils.formatDuration(content.duration)
            MessageViewHelper.bindVoicePlayClick(
                holder.layout,
                content.remoteUrl ?: "", holder.rootView.context, holder.duration,
                holder.voicePlay, false
            )
        }
    }

    class VoiceHolder : MessageViewHolder {

        constructor(item: View) : super(item)

        /**
         * Each of these views is found in flContent on first access and then reused by this
         * holder.
         */
        val voicePlay: ImageView by lazy { flContent.findViewById(R.id.message_voice_play) }
        val duration: TextView by lazy { flContent.findViewById(R.id.message_tv_duration) }
        val layout: LinearLayout by lazy { flContent.findViewById(R.id.ll_layout) }

    }
}
