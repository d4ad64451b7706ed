/*
 * Defines the callbacks that message rows report user actions to. onClick and onRetry carry no
 * data, and each of the other callbacks passes the message, video, image-text message or Uri the
 * user acted on.
 */
package app.chat.message

import android.net.Uri
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.model.Message

interface MessageClickListener {

    // 事件点击
    fun onClick()

    // 消息重发
    fun onRetry()

    // 头像点击
    fun onMessageClick(message: Message)

    // 视频全屏/播放
    fun onVideoClick(message: MariVideoMessage)

    // 图文正文
    fun onImageTextClick(message: MariImgTextMessage)

    // 图片点击
    fun onUriClick(uri: Uri)
}
