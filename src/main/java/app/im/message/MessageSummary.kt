/*
 * Turns a message's content into a short line of text for previews. summarize tests the runtime
 * type in order, and the first match wins. Text, tips and image-text messages give their own
 * string. Media and call messages give a localized tag, and gifts build their label. Null and any
 * other type give an empty string. getPreviewText sends text messages to getSystemMessageText
 * instead, which tries to read the body as a MariSystemMessage JSON.
 */
package app.im.message

import app.im.R
import app.util.store.GsonUtils
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.modulemarimessage.rongyun.messageModel.MariCallVideoMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemVoiceMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

internal object MessageSummary {
    fun summarize(content: MessageContent?): String =
        when {
            content is TextMessage -> content.content

            content is MariVideoMessage -> MariBaseApp.getApplication().getString(R.string.mari_tag_video)

            // For example, giftName "Rose" with quantity 3 gives "[Rose] x3".
            content is MariGiftMessage -> "[" + content.giftName + "] x" + content.quantity

            content is ImageMessage -> MariBaseApp.getApplication().getString(R.string.mari_tag_picture)

            // Plain voice and system voice messages share one tag.
            content is VoiceMessage ||
                content is MariSystemVoiceMessage
            -> MariBaseApp.getApplication().getString(R.string.mari_tag_voice)

            content is MariCallVideoMessage ||
                content is MariVideoCallStatusMessage
            -> MariBaseApp.getApplication().getString(R.string.mari_tag_video_call)

            content is MariTipsMessage -> content.content

            content is MariImgTextMessage -> content.des

            else -> ""
        }

    fun getPreviewText(content: MessageContent?): String? {
        return if (content is TextMessage) {
            // Text bodies may wrap a system message as JSON, so they skip summarize here.
            getSystemMessageText(content)
        } else {
            summarize(content)
        }
    }

    @Suppress("DEPRECATION")
    fun getSystemMessageText(data: TextMessage): String? {
        val msg = GsonUtils.fromJson(data.content, MariSystemMessage::class.java)
        // When GsonUtils.fromJson returns null, the raw text body is shown unchanged.
        return if (msg != null) msg.content else data.content
    }
}
