/*
 * Base holder for sent-message rows, with the same lookups as MessageViewHolder plus a sending
 * indicator and a foreground image. Each view is found from rootView on first access and then
 * cached. Because the declared types are non-null, a layout missing one of these ids throws a
 * NullPointerException when that property is first read.
 */
package app.chat.message

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.chat.R

open class MessageSendingHolder(item: View) : RecyclerView.ViewHolder(item) {

    /**
     * The lazy lookups read rootView when they first run, so reassigning it changes only views not
     * yet accessed.
     */
    var rootView: View = item

    val tvTimeStamp: TextView by lazy {
        rootView.findViewById<TextView>(R.id.message_tv_time_stamp)
    }

    val flContent: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.message_fl_content)
    }

    val ivSending: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.message_iv_sending)
    }

    // 头像
    val ivPortrait: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.message_iv_portrait)
    }

    // 图片
    val ivForeground: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.message_iv_foreground)
    }
}
