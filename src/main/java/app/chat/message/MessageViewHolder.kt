/*
 * Base holder for received-message rows. Providers subclass it and search for their own views
 * inside flContent. Views are looked up lazily from rootView and cached, so an id missing from the
 * inflated layout fails only when that property is first read.
 */
package app.chat.message

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.chat.R

open class MessageViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    /**
     * Reassigning rootView affects only lookups that have not yet run.
     */
    var rootView: View = item

    val tvTimeStamp: TextView by lazy {
        rootView.findViewById<TextView>(R.id.message_tv_time_stamp)
    }

    val flContent: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.message_fl_content)
    }

    val ivPortrait: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.message_iv_portrait)
    }

}
