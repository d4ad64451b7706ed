/*
 * Renders a tip row in the chat. onCreateViewHolder inflates the tip layout into a TipHolder. bind
 * sets its time stamp through MessageViewHelper and, when the content is a MariTipsMessage, sets
 * its tip text. Unlike the send providers, it takes no constructor state and shows no portrait or
 * send status.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.adapter.BaseMessageProvider
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.im.message.MessageViewHelper
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import io.rong.imlib.model.Message

class TipProvider : BaseMessageProvider<Message, TipProvider.TipHolder>() {
    override fun bind(holder: TipHolder, data: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), data)
        val messageContent = data.content
        if (messageContent is MariTipsMessage) {
            holder.tvTip.text = messageContent.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TipHolder {
        val rootView =
            LayoutInflater.from(context).inflate(LayoutRes.mari_message_tip, parent, false)
        return TipHolder(rootView)
    }


    /**
     * Extends RecyclerView.ViewHolder directly rather than MessageSendingHolder, so it declares
     * its own tvTimeStamp. Both views are looked up lazily from rootView on first use.
     */
    class TipHolder(item: View) : RecyclerView.ViewHolder(item) {
        var rootView = item
        private val timeStampLazy = lazy {
            rootView.findViewById<TextView>(IdRes.message_tv_time_stamp)
        }
        val tvTimeStamp by timeStampLazy
        private val tipLazy = lazy {
            rootView.findViewById<TextView>(IdRes.message_tv_tip)
        }
        val tvTip by tipLazy
    }


}
