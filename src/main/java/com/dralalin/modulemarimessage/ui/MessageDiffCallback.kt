/*
 * Compares chat messages for a RecyclerView's DiffUtil: rows match by message id, and a row is
 * redrawn when the message or its send status differs.
 */
package com.dralalin.modulemarimessage.ui

import androidx.recyclerview.widget.DiffUtil
import io.rong.imlib.model.Message

class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.messageId == newItem.messageId
    }

    // 内容相同且发送状态一致时才判定未变化
    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        // The status check redraws the row when only the send status changed, even if equals
        // reports the two messages as equal.
        return oldItem == newItem && oldItem.sentStatus.value == newItem.sentStatus.value
    }
}
