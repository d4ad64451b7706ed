/*
 * Renders a received video-call status message as a chat row. onCreateViewHolder inflates the
 * receive-call layout and wraps it in CallStatusViewHolder. onBindViewHolder then fills it: the
 * timestamp and avatar go through MessageViewHelper, the status text is picked from the message's
 * callStatus code, and a click on that text goes to the listener. The same sourceType, portraitUrl
 * and onClick values from the constructor are used for every row this provider binds.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.chat.R
import app.im.message.MessageViewHelper
import app.core.common.adapter.BaseMessageProvider
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import io.rong.imlib.model.Message

/**
 * 功能描述: 接收通话
 */
class CallStatusProvider(
        var sourceType: Int,
        var portraitUrl: String,
        var onClick: MessageClickListener
) : BaseMessageProvider<Message, CallStatusProvider.CallStatusViewHolder>() {

    override fun onBindViewHolder(holder: CallStatusViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), item)
        MessageViewHelper.bindAvatar(sourceType, portraitUrl, holder.ivPortrait, getHost(), item, onClick)

        val content = item.content
        // Only MariVideoCallStatusMessage content sets a status string; for any other content type
        // the text view is not written to here.
        if (content is MariVideoCallStatusMessage) {
            // 标记状态
            when (content.callStatus) {
                // callStatus is compared with each Status entry's status value in order, and the
                // first match wins. More than one code can map to the same resource; MY_HANG_UP
                // and NOT_PICK_UP here both show cancel_by.
                MariVideoCallStatusMessage.Status.MY_HANG_UP.status -> { // 自己主动挂断
                    holder.statusText.setText(R.string.mari_message_video_call_status_cancel_by)
                }
                MariVideoCallStatusMessage.Status.OTHER_HANG_UP.status -> { // 对方挂断
                    holder.statusText.setText(R.string.mari_message_video_call_status_refuse)
                }
                MariVideoCallStatusMessage.Status.NOT_PICK_UP.status -> { // 未接
                    holder.statusText.setText(R.string.mari_message_video_call_status_cancel_by)
                }
                MariVideoCallStatusMessage.Status.PICK_UP.status -> { // 通话中
                    // PICK_UP is the one branch that formats its string: content.duration is
                    // passed as the format argument. Because of the safe call, a null context
                    // would yield null text.
                    holder.statusText.text = holder.statusText.context?.getString(R.string.mari_message_video_call_status_pick_up, content.duration)
                }
                MariVideoCallStatusMessage.Status.USER_BUSY.status -> { // 忙线
                    holder.statusText.setText(R.string.mari_message_video_call_status_busy_refuse)
                }
                MariVideoCallStatusMessage.Status.USER_OFF.status -> { // 自己下线
                    holder.statusText.setText(R.string.mari_message_video_call_status_cancel)
                }
                MariVideoCallStatusMessage.Status.NET_ERR.status -> { // 网络异常
                    holder.statusText.setText(R.string.mari_message_video_call_status_net_err)
                }
                // The two statuses share one branch and show the same net_err string that NET_ERR
                // uses.
                MariVideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status,
                MariVideoCallStatusMessage.Status.USER_NOT_VIP.status -> { // 余额不足
                    holder.statusText.setText(R.string.mari_message_video_call_status_net_err)
                }

                else -> {
                    // Any code not listed above, including values unknown to this provider, falls
                    // back to the hang_up string.
                    holder.statusText.setText(R.string.mari_message_video_call_status_hang_up)
                }
            }
        }

        // This runs on every bind, whatever the content type, and replaces any listener left on a
        // recycled holder. onClick() gets no message, so the handler cannot tell which row was
        // tapped.
        holder.statusText.setOnClickListener {
            onClick.onClick()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CallStatusViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the root's layout params are resolved.
        val view = LayoutInflater.from(context).inflate(R.layout.mari_message_receive_call_status, parent, false)
        return CallStatusViewHolder(view)
    }

    /**
     * statusText is searched only inside flContent, not the whole row, and is cached per holder
     * after its first access.
     */
    class CallStatusViewHolder(item: View) : MessageViewHolder(item) {
        // 通话状态文字
        val statusText: TextView by lazy {
            flContent.findViewById<TextView>(R.id.message_tv_content)
        }
    }
}
