/*
 * Renders the status line of a sent video call record. bind fills the shared timestamp, send
 * status and portrait. It then maps the message's callStatus to a string resource by comparing it
 * with the status value of each MariVideoCallStatusMessage.Status entry. Only the answered case
 * puts a value into the text, the call duration, and any unmatched status falls back to the
 * generic hang-up string. Every bound row gets a click on the status text that calls the
 * listener's no-argument onClick.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.mari.binding.R.string as StringRes
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import io.rong.imlib.model.Message

class VideoCallStatusProvider(
    private val portraitUrl: String,
    private val portraitRes: Int,
    private val clickListener: MessageClickListener
) : BaseMessageProvider<Message, VideoCallStatusProvider.VideoCallStatusViewHolder>() {

    override fun bind(holder: VideoCallStatusViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getSourceType(), item)
        MessageViewHelper.bindSendStatus(holder, item, clickListener)
        MessageViewHelper.bindPortrait(holder, portraitUrl, portraitRes)

        item.content?.let { content ->
            if (content is MariVideoCallStatusMessage) {
                // The branches are checked in order against each entry's status value, and one
                // branch can cover several statuses, as the not-diamonds and not-VIP branch does.
                when (content.callStatus) {
                    MariVideoCallStatusMessage.Status.MY_HANG_UP.status ->
                        holder.statusText.setText(StringRes.mari_message_video_call_status_cancel)

                    MariVideoCallStatusMessage.Status.OTHER_HANG_UP.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_refuse_by)
                    }
                    MariVideoCallStatusMessage.Status.NOT_PICK_UP.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_no_answer)
                    }
                    MariVideoCallStatusMessage.Status.PICK_UP.status -> {
                        // The pick-up string is a format resource, and whatever content.duration
                        // holds is inserted at its placeholder.
                        holder.statusText.text = holder.statusText.context?.getString(
                            StringRes.mari_message_video_call_status_pick_up,
                            content.duration
                        )
                    }
                    MariVideoCallStatusMessage.Status.USER_BUSY.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_busy)
                    }
                    MariVideoCallStatusMessage.Status.USER_OFF.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_offline)
                    }
                    MariVideoCallStatusMessage.Status.NET_ERR.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_net_err)
                    }
                    MariVideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status,
                    MariVideoCallStatusMessage.Status.USER_NOT_VIP.status -> {
                        holder.statusText.setText(StringRes.mari_message_video_call_status_net_err)
                    }
                    else -> {
                        // This covers any callStatus value that matches none of the entries listed
                        // above.
                        holder.statusText.setText(StringRes.mari_message_video_call_status_hang_up)
                    }
                }
            }
        }
        // The listener is set outside the content check, so a row whose content is null or of
        // another type still responds to taps, and rebinding replaces the previous listener.
        holder.statusText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener.onClick()
            }
        })
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoCallStatusViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(LayoutRes.mari_message_send_call_status, parent, false)
        return VideoCallStatusViewHolder(view)
    }

    class VideoCallStatusViewHolder(item: View) : MessageSendingHolder(item) {

        /**
         * Found inside flContent on first access and cached for the holder's lifetime.
         */
        val statusText by lazy { flContent.findViewById<TextView>(IdRes.message_tv_content) }
    }
}
