/*
 * Implements ImBridge on top of RongCloudManager and MessageSender. initIm parses a JSON config to
 * set the servers and initialize the client, and connectIm attaches the connection listener before
 * connecting. The status properties expose MariVideoCallStatusMessage codes for callers to compare
 * against. countSentMessages ties a send-success subscription to a lifecycle owner and, for
 * qualifying outgoing messages, updates per-user KvStore counters, refreshes the chat token and
 * posts a deduction event. Send methods turn integer target ids into decimal strings for
 * MessageSender.
 */
package app.mari.binding

import com.dralalin.modulemarimessage.ui.MariMessageChatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.chat.message2.MessageSender
import app.chat.message2.RongCloudManager
import app.db.store.ChatParamsStore
import app.db.store.UserInfoStore
import app.dialog.callback.ImBridge
import app.util.store.GsonUtils
import app.util.store.KvStore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.RongLibFig
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

internal class VideoCallHandler: ImBridge {
    override fun connectIm() {
        // The listener is set up before the connect call, so it is already in place when
        // connecting starts.
        RongCloudManager.getInstance().initConnectionListener()
        RongCloudManager.getInstance().connectRongCloud()
    }

    override val pickUpStatus get() = MariVideoCallStatusMessage.Status.PICK_UP.status
    override fun observeUnreadCount(back: (Int) -> Unit) {
        // Each call starts a new query and the count arrives later through back, which gets 0 if
        // the query fails.
        RongCloudManager.getInstance().getUnreadCount(IntResultCallback(back))
    }

    override val otherHangUpStatus get() = MariVideoCallStatusMessage.Status.OTHER_HANG_UP.status
    val netErrStatus get() = MariVideoCallStatusMessage.Status.NET_ERR.status
    override val userBusyStatus get() = MariVideoCallStatusMessage.Status.USER_BUSY.status
    override val notPickUpStatus get() = MariVideoCallStatusMessage.Status.NOT_PICK_UP.status
    override val userNotDiamondsStatus get() = MariVideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status
    override val myHangUpStatus get() = MariVideoCallStatusMessage.Status.MY_HANG_UP.status

    override fun countSentMessages(owner: LifecycleOwner) {
        // Each call adds another observer, so calling this twice with the same owner makes every
        // send count twice.
        LiveEventBus.get("message_send_success", Message::class.java).observe(owner, object : Observer<Message> {
                override fun onChanged(t: Message) {
                    val id = RongCloudManager.getInstance().getRawId(t.targetId)
                    // parseInt throws NumberFormatException if the raw target id is not a decimal
                    // integer, and the exception leaves onChanged.
                    val userId = Integer.parseInt(id)
                    if (getSelfUid() != userId) {
                        // Only users without a subscription are counted, and only for text, image,
                        // voice or video messages.
                        if (!UserInfoStore.instance.isSubscribed()) {
                            if (t.content is TextMessage ||
                                t.content is ImageMessage ||
                                t.content is VoiceMessage ||
                                t.content is MariVideoMessage
                            ) {
                                val had = KvStore.getInt(KvStore.getUserKey("SP_IS_IN_FEED_BACK"))
                                val total = UserInfoStore.instance.getCurrentUser()?.balances?.totalInpour
                                // If the current user is null, total is null and this test fails,
                                // so counting goes ahead. Example: with a total of 0, sends one to
                                // five only raise the feedback counter from 0 to 5 and return, and
                                // the sixth send is the first one counted.
                                if (total == 0L && had < 5) {
                                    KvStore.putInt(KvStore.getUserKey("SP_IS_IN_FEED_BACK"), had + 1)
                                    return
                                }
                                // This is a read, increment and write of a per-user key, so the
                                // first counted send stores one more than what getInt returns for
                                // a missing key.
                                val sendCount = KvStore.getInt(KvStore.getUserKey("sp_send_message_count")) + 1
                                KvStore.putInt(KvStore.getUserKey("sp_send_message_count"), sendCount)

                                ChatParamsStore.instance.updateToken(userId)

                                // The event is posted only after the count and token update for
                                // this send are done.
                                LiveEventBus.get<Any>("message_send_deduction").post(1)
                            }
                        }
                    }
                }
            })
    }

    override fun sendGiftMessage(targetId: Int, json: String) {
        val model = GsonUtils.fromJson(json, MariGiftModel::class.java)
        // The !! throws a NullPointerException whenever fromJson yields null for the given json.
        MessageSender.getInstance().sendGiftMessage("$targetId",model!!)
    }
    override fun initIm(json: String) {
        // Every backslash is removed before parsing, including any inside values, so escaped JSON
        // text becomes plain JSON.
        val fig = GsonUtils.fromJson(json.replace("\\", ""), RongLibFig::class.java)
        RongCloudManager.getInstance().setServerInfo(fig?.naviServer,fig?.fileServer)
        // A missing app id skips init, even though the server info has already been set on the
        // line above.
        fig?.rongCloudAppId?.let { RongCloudManager.getInstance().init(MariBaseApp.getApplication(), it) }
    }

    override fun release() {}

    override fun logoutIm() {
        RongCloudManager.getInstance().logout()
    }
    fun getSelfUid(): Int = 10000
    /**
     * The name is the chat activity's simple class name.
     */
    override val chatActivityName get() = MariMessageChatActivity::class.java.simpleName
    /**
     * The target id is sent as its decimal string; sendCallStatusQuiet differs only in using
     * MessageSender.sendCallStatusQuiet.
     */
    override fun sendCallStatus(targetId: Int, status: Int, duration: String) {
        MessageSender.getInstance().sendCallStatus("$targetId",status,duration)
    }

    override fun sendCallStatusQuiet(targetId: Int, status: Int, duration: String) {
        MessageSender.getInstance().sendCallStatusQuiet("$targetId",status,duration)
    }
    override fun sendVideoCallTag(
        targetId: Int,
        status: Int,
        duration: String,
        isVideoTag: Boolean
    ) {
        MessageSender.getInstance().sendVideoCallTag("$targetId",status,duration, isVideoTag)
    }

    override fun callStatusTextRes(isMessage: Boolean, status: Int):Int? = when(status){
        // Example: NOT_PICK_UP gives the no-answer text when isMessage is true and the cancel text
        // otherwise. Statuses without a branch here give null.
        MariVideoCallStatusMessage.Status.NOT_PICK_UP.status -> if (isMessage) R.string.mari_message_video_call_status_no_answer else R.string.mari_message_video_call_status_cancel_by
        MariVideoCallStatusMessage.Status.MY_HANG_UP.status -> R.string.mari_message_video_call_status_cancel_by
        MariVideoCallStatusMessage.Status.NET_ERR.status -> R.string.mari_message_video_call_status_net_err
        else -> null
    }

}
