/*
 * Renders a question-list message as a nested RecyclerView inside the chat row. onCreateViewHolder
 * sets up the list once per holder with a LinearLayoutManager and a MessageQuestionAdapter given
 * the FeedbackViewModel. onBindViewHolder then only pushes the message's question list into that
 * adapter, after binding the timestamp and avatar.
 */
package app.chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.chat.R
import f.n.p.message.MessageQuestionAdapter
import app.im.message.MessageViewHelper
import app.chat.viewmodel.FeedbackViewModel
import app.core.common.adapter.BaseMessageProvider
import com.dralalin.modulemarimessage.rongyun.messageModel.MariQuestionMessage
import io.rong.imlib.model.Message

class QuestionMessageProvider(
        var sourceType: Int,
        var portraitUrl: String,
        var listener: FeedbackViewModel?
) : BaseMessageProvider<Message, QuestionMessageProvider.QuestionViewHolder>() {

    override fun onBindViewHolder(holder: QuestionViewHolder, item: Message) {
        MessageViewHelper.bindTimeStamp(holder.tvTimeStamp, getHost(), item)
        // A null click listener is passed for the avatar, unlike the call and gift providers.
        MessageViewHelper.bindAvatar(sourceType, portraitUrl,holder.ivPortrait, getHost(), item, null)

        val content = item.content
        if (content is MariQuestionMessage) {
            // 更新列表
            val adapter = holder.list.adapter
            // onCreateViewHolder always installs a MessageQuestionAdapter, so this check holds for
            // every holder this provider creates.
            if (adapter is MessageQuestionAdapter) {
                // A null list skips setItems, and the adapter keeps whatever items it already
                // held.
                content.list?.apply {
                    adapter.setItems(this)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): QuestionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.mari_item_feed_back_question_list, parent, false)
        val viewHolder = QuestionViewHolder(view)
        // 设置列表
        viewHolder.list.layoutManager = LinearLayoutManager(context)
        // The listener is read once here, when the holder is created. Changing the listener
        // property afterwards does not reach adapters that already exist.
        viewHolder.list.adapter = MessageQuestionAdapter().apply {
            this.setViewModel(listener)
        }
        return viewHolder
    }

    class QuestionViewHolder(item: View) : MessageViewHolder(item) {

        // 问题列表
        val list: RecyclerView by lazy {
            flContent.findViewById<RecyclerView>(R.id.question_recycler)
        }
    }

}
