/*
 * Fills the views of a chat row: avatar, own portrait and overlay, send-status icon, timestamp
 * separator and voice playback. bindSendStatus keeps its attach-state listener in the row's
 * itemView tag. A later bind of the same recycled row finds the listener there and removes it.
 * bindVoicePlayClick keeps a playing flag local to each bind. The click handler and the
 * AudioPlayer callback share that flag, and the callback turns it on and off.
 */
package app.im.message

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.core.common.adapter.ChatAdapter
import app.util.ToastHelper
import app.util2.DateUtils
import app.util2.ImageLoader
import app.util2.launchOnMain
import app.im.R
import app.chat.message.MessageClickListener
import app.chat.message.MessageSendingHolder
import app.media.AudioPlayer
import app.media.MediaPlayerCallback
import io.rong.imlib.model.Message

internal object MessageViewHelper {


    fun bindAvatar(
        avatarType: Int,
        url: String?,
        ivPortrait: ImageView,
        adapter: ChatAdapter<Any>,
        item: Message,
        onClick: MessageClickListener?
    ) {
        // Clears a click listener left on a recycled view, so only the URL branch below ends up
        // clickable.
        ivPortrait.setOnClickListener(null)
        // 9999 and 9998 load bundled drawables instead of the URL and get no click listener.
        if (9999 == avatarType) {
            ImageLoader.instance.loadResource(
                ivPortrait.context,
                ivPortrait,
                R.drawable.mari_base_icon_logo
            )
        } else if (9998 == avatarType) {
            ImageLoader.instance.loadResource(
                ivPortrait.context,
                ivPortrait,
                R.drawable.mari_assistant
            )
        } else {
            ImageLoader.instance.loadUrlWithPlaceholder(
                ivPortrait.context,
                ivPortrait,
                url,
                placeholder = R.drawable.mari_base_icon_default_woman
            )
            // Only URL-loaded avatars respond to taps, and they call onRetry when a listener was
            // given.
            ivPortrait.setOnClickListener {
                onClick?.onRetry()
            }
        }

    }

    fun bindPortrait(holder: MessageSendingHolder, url: String?, foregroundRes: Int) {
        // 0 means no overlay; any other value is used as a drawable resource id.
        if (foregroundRes == 0) {
            holder.ivForeground.visibility = View.GONE
        } else {
            holder.ivForeground.visibility = View.VISIBLE
            holder.ivForeground.setImageResource(foregroundRes)
        }

        // The portrait loads whether or not an overlay is shown.
        ImageLoader.instance.loadUrlWithPlaceholder(
            holder.ivPortrait.context,
            holder.ivPortrait,
            url,
            placeholder = R.drawable.mari_default_my_portrait
        )
    }

    fun bindSendStatus(
        holder: MessageSendingHolder,
        message: Message,
        onClick: MessageClickListener
    ) {
        when (message.sentStatus) {
            Message.SentStatus.SENDING -> {
                holder.ivSending.visibility = View.VISIBLE
                holder.ivSending.setImageResource(R.drawable.mari_message_send_ing)

                //动画旋转
                holder.itemView.getTag()?.let {
                    // Drops the listener from an earlier bind of this recycled row before adding a
                    // new one, so listeners don't pile up. The cast expects the tag to hold only
                    // such a listener.
                    holder.itemView.removeOnAttachStateChangeListener(it as View.OnAttachStateChangeListener)
                }
                val listener: View.OnAttachStateChangeListener =
                    object : View.OnAttachStateChangeListener {
                        // The spin starts when the row attaches to the window, so a row bound
                        // off-screen still spins once shown. It restarts on every reattach.
                        override fun onViewAttachedToWindow(v: View) {
                            val context: Context = holder.rootView.getContext()
                            val animation = AnimationUtils.loadAnimation(
                                context,
                                R.anim.mari_message_anim_rotation
                            )
                            holder.ivSending.startAnimation(animation)
                        }

                        override fun onViewDetachedFromWindow(v: View) {

                        }
                    }
                holder.itemView.addOnAttachStateChangeListener(listener)
                // The tag keeps the listener so a later SENT, FAILED or SENDING bind can remove
                // it.
                holder.itemView.setTag(listener)
            }
            Message.SentStatus.SENT -> {
                holder.ivSending.visibility = View.GONE
                // Clearing the animation stops the spinner.
                holder.ivSending.animation = null
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
            }
            Message.SentStatus.FAILED -> {
                holder.ivSending.visibility = View.VISIBLE
                holder.ivSending.setImageResource(R.drawable.mari_message_send_error)
                holder.ivSending.animation = null
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
                // Tapping the error icon hands the message to onMessageClick.
                holder.ivSending.setOnClickListener {
                    onClick.onMessageClick(message)
                }
            }
            else -> {

            }
        }
    }

    fun bindTimeStamp(
        tvTimeStamp: TextView,
        adapter: ChatAdapter<Any>,
        item: Message
    ) {
        // Adapter items may include entries that aren't Messages.
        val list = adapter.items.toList()
        var index = adapter.items.indexOf(item)
        var shouldShow = true
        // The first item always shows its time. For later items, the time shows only when the
        // previous entry is a Message more than 180000 ms older. For example, sentTimes 1000000
        // then 1150000 differ by 150000, so the time is hidden. With 1181000 the gap is 181000, so
        // it is shown.
        if (0 != index) {
            shouldShow = list[--index] is Message &&
                item.sentTime - (list[index] as Message).sentTime > 3 * 60 * 1000
        }
        if (shouldShow) {
            tvTimeStamp.text = DateUtils.instance.formatDateTime(item.sentTime)
            tvTimeStamp.visibility = View.VISIBLE
        } else {
            tvTimeStamp.visibility = View.GONE
        }
    }

    fun bindVoicePlayClick(
        layout: View,
        proxyUrl: String,
        context: Context,
        tvDuration: TextView,
        voiceImage: ImageView,
        sending: Boolean
    ) {
        // Each bind gets a fresh flag, which the click lambda and the callback below both capture.
        var playing = false
        layout.setOnClickListener {
            // An empty URL only shows an error toast and never reaches the player.
            if (proxyUrl.isEmpty()) {
                ToastHelper.showError(
                    context,
                    R.string.mari_error_data,
                )
                return@setOnClickListener
            }
            // A second tap while playing stops playback and puts back the static icon.
            if (playing) {
                AudioPlayer.getInstance().stop()
                setVoiceIcon(voiceImage, sending)
                playing = false
            } else {
                AudioPlayer.getInstance().play(context, Uri.parse(proxyUrl), object : MediaPlayerCallback {
                    // Starting at 1 makes hasRemaining true before the first progress update comes
                    // in.
                    private var remainingSeconds = 1
                    private var currentSeconds = 0
                    override fun onCompletion(uri: Uri) {
                        setVoiceIcon(voiceImage, sending)
                        playing = false
                        // After completion, the label shows the elapsed seconds from the last
                        // progress update.
                        tvDuration.text =
                            DateUtils.instance.formatDuration(currentSeconds)
                    }

                    override fun onStop(uri: Uri) {
                        setVoiceIcon(voiceImage, sending)
                        playing = false
                        // This text update is posted through launchOnMain, while onCompletion sets
                        // the text directly.
                        launchOnMain {
                            tvDuration.text =
                                DateUtils.instance.formatDuration(currentSeconds)
                        }
                    }

                    override fun hasRemaining(): Boolean {
                        return remainingSeconds > 0
                    }

                    override fun onProgress(uri: Uri?, position: Int, total: Int) {
                        // Integer division; for example, position 4500 with total 12000 gives
                        // currentSeconds 4 and remainingSeconds 7.
                        currentSeconds = position / 1000
                        remainingSeconds = (total - position) / 1000
                        launchOnMain {
                            tvDuration.text =
                                DateUtils.instance.formatDuration(remainingSeconds)
                        }
                    }

                    override fun onStart(uri: Uri) {
                        // playing turns true only when the player reports start, not when the row
                        // is tapped.
                        playing = true
                        //播放动画
                        if (sending) {
                            // Sent and received bubbles use different animated gifs.
                            ImageLoader.instance.loadGif(
                                voiceImage.context,
                                voiceImage,
                                R.drawable.mari_message_voice_send,
                            )
                        } else {
                            ImageLoader.instance.loadGif(
                                voiceImage.context,
                                voiceImage,
                                R.drawable.mari_message_voice_record,
                            )
                        }
                    }

                    override fun onError() {
                        // Shows the same toast as an empty URL; playing and the icon stay as they
                        // were.
                        ToastHelper.showError(
                            context,
                            R.string.mari_error_data,
                        )
                    }
                })
            }
        }
    }

    fun setVoiceIcon(voiceImage: ImageView, sending: Boolean) {
        // Sets the static icon for the bubble's side, matching the gif chosen in onStart.
        if (sending) {
            ImageLoader.instance.loadResource(
                voiceImage.context,
                voiceImage,
                R.drawable.mari_message_send_voice,
            )
        } else {
            ImageLoader.instance.loadResource(
                voiceImage.context,
                voiceImage,
                R.drawable.mari_message_record_voice,
            )
        }

    }
}
