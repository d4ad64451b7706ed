/*
 * Builds chat messages of several kinds and either sends them through RongCloudManager or hands
 * them to its save methods, which file them in a conversation as incoming or outgoing entries.
 * handleReceivedMessage is the inbound path: it creates the shared model repository on first use,
 * caches the sender's profile, turns system notices into LiveEventBus events, and consumes some
 * private message types by deleting them. Recalls flow from handleReceivedMessage to
 * recallMatchingMessages to sendRecallTip, which writes a tip and deletes the matched message.
 * Most builders attach the current user's info, and many put a millisecond timestamp string in
 * extra.
 */
package app.chat.message2

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariLuckyGiftTipsEvent
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackAnswerModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import com.dralalin.modulemarimessage.rongyun.messageModel.MariCallVideoMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariLocalMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariQuestionMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariRecallMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariRobotChatEndMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import app.account.AccountManager
import app.chat.R
import f.n.p.repository.ConversationRepository
import app.db.store.UserInfoStore
import app.util.isNotNullOrEmpty
import app.util.store.GsonUtils
import app.util.store.KvStore
import app.util2.AiHelpFeedback
import app.util2.BlockedUsers
import app.util2.EventTracker
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import retrofit2.Call
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.io.File

object MessageSender {
    val instance get() = this
    /**
     * Java sees the instance property's getter as getInstance(), so this function is given the JVM
     * name self to avoid a signature clash; both return the object itself.
     */
    @JvmName("self") fun getInstance() = this

    /**
     * Assigned on the first handleReceivedMessage call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ConversationRepository
    /**
     * Matches any string that contains three consecutive digits anywhere; DOT_MATCHES_ALL lets .*
     * cross line breaks, so multi-line text still matches. For example "call 555" matches, while
     * "12a3" does not.
     */
    val threeDigitRegex by lazy { Regex("^.*\\d{3}.*$", RegexOption.DOT_MATCHES_ALL) }



    /**
     * Maps the Rong target id to the raw id, files the tip at the recalled message's own sentTime
     * so it takes that message's place in the timeline, and then removes the original.
     */
    fun sendRecallTip(message: Message) {
        val raw = RongCloudManager.instance.getRawId(message.targetId)
        val text = MariBaseApp.getInstance().getString(R.string.mari_message_recalled_tip)
        sendTipsMessage(raw, text, message.sentTime)
        deleteMessage(message.messageId)
    }

    fun deleteMessage(msgId: Int) {
        RongCloudManager.instance.deleteMessages(intArrayOf(msgId))
    }

    fun currentTimeString(): String {
        return System.currentTimeMillis().toString()
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Sends nothing; it stores the message's current content as an incoming entry under the raw id
     * and keeps the original sentTime, so a caller can swap the content first and re-file it.
     */
    fun resendMessage(message: Message) {
        val raw = RongCloudManager.instance.getRawId(message.targetId)
        RongCloudManager.instance.saveIncomingMessage(raw, message.getContent(), 0, message.sentTime)
    }

    /**
     * Maps the answer's type code to content: 0 is text, 3 an image from the URL, 4 a video with
     * cover and link, 5 a voice clip from the URL with a fixed duration value of 6, and any other
     * code falls back to text. The result is filed as received in conversation 10000 at the
     * current time.
     */
    fun sendFeedBackAnswer(answerMessage: MariFeedBackAnswerModel) {
        val message: MessageContent = when (answerMessage.type) {
            0 -> TextMessage.obtain(answerMessage.content)
            3 -> ImageMessage().also { it.remoteUri = Uri.parse(answerMessage.url) }
            4 -> MariVideoMessage().also {
                it.coverImage = answerMessage.thumb
                it.link = answerMessage.url
            }
            5 -> VoiceMessage.obtain(Uri.parse(answerMessage.url), 6)
            else -> TextMessage.obtain(answerMessage.content)
        }
        RongCloudManager.instance.saveReceivedMessage("10000", message, currentTimeMillis())
    }

    /**
     * Wraps the whole question list in one MariQuestionMessage, filed as received in conversation
     * 10000.
     */
    fun sendFeedBackQuestions(list: List<MariFeedBackQuestionModel>) {
        val msg = MariQuestionMessage()
        msg.list = list
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        RongCloudManager.instance.saveReceivedMessage("10000", msg, currentTimeMillis())
    }





    /**
     * Differs from sendCallStatusQuiet only in filing the status as received rather than outgoing;
     * neither calls a send method.
     */
    fun sendCallStatus(toUid: String, callStatus: Int, duration: String) {
        val msg = MariVideoCallStatusMessage()
        msg.callStatus = callStatus
        msg.duration = duration
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        RongCloudManager.instance.saveReceivedMessage(toUid, msg, currentTimeMillis())
    }

    /**
     * sendTime is used both as the message's string field and as its stored timestamp, so a caller
     * can place a tip at an earlier point, as sendRecallTip does.
     */
    fun sendTipsMessage(toUid: String, msgContent: String, sendTime: Long) {
        val msg = MariTipsMessage()
        msg.sendTime = sendTime.toString()
        msg.content = msgContent
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        RongCloudManager.instance.saveOutgoingMessage(toUid, msg, sendTime)
    }


    /**
     * Plain text with no user info or extra, filed as outgoing in conversation 10000.
     */
    fun sendSystemText(content: String) {
        val textMessage = TextMessage.obtain(content)
        RongCloudManager.instance.saveOutgoingMessage("10000", textMessage, currentTimeMillis())
    }

    /**
     * Saved through saveOutgoingMessage rather than sent with a push; sendSmartText routes
     * digit-bearing text here.
     */
    fun sendTextWithExtra(toUid: String, msgContent: String) {
        val textMessage = TextMessage.obtain(msgContent)
        textMessage.userInfo = RongCloudManager.instance.getCurrentUser()
        textMessage.extra = currentTimeString()
        RongCloudManager.instance.saveOutgoingMessage(toUid, textMessage, currentTimeMillis())
    }

    fun sendCallStatusQuiet(toUid: String, callStatus: Int, duration: String) {
        val msg = MariVideoCallStatusMessage()
        msg.callStatus = callStatus
        msg.duration = duration
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        RongCloudManager.instance.saveOutgoingMessage(toUid, msg, currentTimeMillis())
    }

    /**
     * The field compared with message.context depends on messageType: 0 the text body, 3 the
     * image's remote URI path, 4 the video link, 5 the voice URI path; other types match nothing.
     * Every match in the window gets a tip and is deleted, so two identical texts are both
     * recalled. Errors are ignored.
     */
    fun recallMatchingMessages(message: MariRecallMessage, conversationId: String) {
        val raw = RongCloudManager.instance.getRawId(conversationId)
        // Looks through the latest 50 messages for the one the recall refers to
        RongCloudManager.instance.getHistory(raw, -1, 50, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(messages: List<Message>?) {
                if (messages != null) {
                    for (item in messages) {
                        val content = item.getContent()
                        when (message.messageType) {
                            0 -> if (content is TextMessage && message.context == content.content) {
                                sendRecallTip(item)
                            }
                            3 -> if (content is ImageMessage && message.context == content.remoteUri?.path) {
                                sendRecallTip(item)
                            }
                            4 -> if (content is MariVideoMessage && message.context == content.link) {
                                sendRecallTip(item)
                            }
                            5 -> if (content is VoiceMessage && message.context == content.uri?.path) {
                                sendRecallTip(item)
                            }
                        }
                    }
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {}
        })
    }

    /**
     * Returns true only when a type 22 system notice is deleted; every other path returns false.
     * The raw id must be numeric, since toInt throws NumberFormatException otherwise.
     */
    fun handleReceivedMessage(message: Message, context: Context): Boolean {
        if (!::model.isInitialized) {
            model = ConversationRepository()
        }

        val raw = RongCloudManager.instance.getRawId(message.targetId)
        val targetId = raw.toInt()
        // A conversation whose target is the logged-in user's own id is removed and the message is
        // not processed further.
        if (targetId == KvStore.getInt("my_user_id")) {
            RongCloudManager.instance.removeConversation(message.targetId)
            return false
        }

        // Profile caching skips ids 9999 and 9998. An uncached sender is saved from the message's
        // embedded userInfo when its name, userId and portrait are all non-empty; otherwise the
        // profile is fetched asynchronously, and a failed fetch leaves the cache empty.
        if (targetId != 9999 && targetId != 9998) {
            if (UserInfoStore.instance.findSimpleUserInfo(targetId) == null) {
                val messageContent = message.getContent()
                val userInfo = messageContent.userInfo
                if (userInfo != null && isNotNullOrEmpty(userInfo.name) && isNotNullOrEmpty(userInfo.userId) && isNotNullOrEmpty(userInfo.portraitUri.toString())) {
                    val simpleUserInfo = MariSimpleUserInfo()
                    simpleUserInfo.uid = targetId
                    simpleUserInfo.nickname = userInfo.name
                    simpleUserInfo.portrait = userInfo.portraitUri.toString()
                    UserInfoStore.instance.saveSimpleUserInfo(simpleUserInfo)
                } else {
                    model.fetchUserInfo(targetId, object : ErrorHandlingCallback<MariSimpleUserInfo>() {
                        // This parameter named model shadows the object's model field; inside the
                        // callback it is the fetched profile.
                        override fun onSuccess(model: MariSimpleUserInfo) {
                            UserInfoStore.instance.saveSimpleUserInfo(model)
                        }

                        override fun onFailure(call: Call<BaseResponse<MariSimpleUserInfo>>, t: Throwable) {}
                        override fun onFinish() {}
                    })
                }
            }
        }

        // System messages from 10000 clear that conversation's unread count, notify AiHelpFeedback
        // and post the raw message. Other system senders carry JSON in a TextMessage body, parsed
        // into MariSystemMessage.
        if (message.conversationType === Conversation.ConversationType.SYSTEM) {
            return if (targetId == 10000) {
                RongCloudManager.instance.clearUnread("10000")
                AiHelpFeedback.instance.onVisibilityChanged(true)
                LiveEventBus.get<Any>("feed_back_message_received").post(message)
                false
            } else {
                val messageContent = message.getContent()
                if (messageContent is TextMessage) {
                    val systemMessage = GsonUtils.fromJson(messageContent.content, MariSystemMessage::class.java)
                    if (systemMessage != null) {
                        // Posted for every parsed notice, before the contentType switch, so
                        // account info refreshes even for unknown types.
                        LiveEventBus.get<Any>("refresh_account_info").post(0)
                        when (systemMessage.contentType) {
                            // The report runs at most once, guarded by the stored flag, and only
                            // inside the window after account creation; the refresh and the two
                            // events are posted on every type 20 notice.
                            20 -> {
                                val now = System.currentTimeMillis()
                                val createTime = KvStore.getLong("sp_new_create_time")
                                // 28 hours after account creation
                                if (now - createTime < 100800000 && !KvStore.getBoolean("sp_new_create_recharge")) {
                                    KvStore.putBoolean("sp_new_create_recharge", true)
                                    EventTracker.instance.reportNewRecharge("2")
                                }
                                refreshUserAccount(context, messageContent.extra)
                                LiveEventBus.get<Any>("top_up_successful").post(1)
                                LiveEventBus.get<Any>("DOWNLOAD_GIFT").post(1)
                            }
                            21 -> {
                                val now = System.currentTimeMillis()
                                val createTime = KvStore.getLong("sp_new_create_time")
                                // 86400000 ms is 24 hours: an account created 10 hours ago with
                                // the flag unset reports and sets the flag, while one created 30
                                // hours ago skips the report.
                                if (now - createTime < 86400000 && !KvStore.getBoolean("sp_new_create_VIP")) {
                                    KvStore.putBoolean("sp_new_create_VIP", true)
                                    EventTracker.instance.reportNewOpenVip("1")
                                }
                                refreshUserAccount(context, messageContent.extra)
                                LiveEventBus.get<Any>("sub_successful").post(1)
                                ARouter.getInstance().build("/recommend/recommend").navigation()
                                LiveEventBus.get<Any>("DOWNLOAD_GIFT").post(1)
                            }
                            // The extra JSON becomes a tips event that is always posted. If the
                            // body is empty or the event says not to show, the notice is deleted
                            // through RongIMClient and the method returns early, so
                            // message_received is never posted for it. An empty extra falls
                            // through to the normal post.
                            22 -> {
                                if (messageContent.extra != null && messageContent.extra.length > 0) {
                                    val tipsEvent = com.google.gson.Gson().fromJson(messageContent.extra, MariLuckyGiftTipsEvent::class.java)
                                    LiveEventBus.get<Any>("luck_gift_tips").post(tipsEvent)
                                    if (messageContent.content == null || messageContent.content == "" || !tipsEvent.isShow) {
                                        RongIMClient.getInstance().deleteMessages(intArrayOf(message.messageId), null)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached by type 20 and 21 notices, other types, shown type 22 notices and bodies
                // that did not parse; any message with content is posted.
                if (message.getContent() != null) {
                    LiveEventBus.get("message_received", Message::class.java).post(message)
                }
                false
            }
        } else {
            // Conversation types other than SYSTEM and PRIVATE are ignored and return false.
            if (message.conversationType === Conversation.ConversationType.PRIVATE) {
                val messageContent = message.getContent()
                // Recalls and robot-chat ends are only control signals, so their own entries are
                // deleted and never posted.
                if (messageContent is MariRecallMessage) {
                    recallMatchingMessages(messageContent, message.targetId)
                    deleteMessage(message.messageId)
                    return false
                }
                if (messageContent is MariRobotChatEndMessage) {
                    deleteMessage(message.messageId)
                    return false
                }
                // A gift posts [sender id, giftId] and then still reaches the blocked check below,
                // so it is also posted as a normal message.
                if (messageContent is MariGiftMessage) {
                    LiveEventBus.get("message_gift", Array<Int>::class.java).post(arrayOf(targetId, messageContent.giftId))
                } else {
                    // Province wins over country. For example "Hi from {local}" with province
                    // "Ontario" becomes "Hi from Ontario"; with neither set, the template is
                    // dropped without a replacement.
                    if (messageContent is MariLocalMessage) {
                        val currentUser = UserInfoStore.instance.getCurrentUser()
                        var local = ""
                        val geoProvince = currentUser?.geoProvince
                        val geoCountry = currentUser?.geoCountry
                        if (geoProvince != null && geoProvince.isNotEmpty()) {
                            local = geoProvince
                        } else if (geoCountry != null && geoCountry.isNotEmpty()) {
                            local = geoCountry
                        }
                        // Replaces the placeholder with the user's region and stores it as a text message
                        if (local.isNotEmpty()) {
                            val resend = TextMessage.obtain(messageContent.content.replace("{local}", local))
                            resend.userInfo = messageContent.userInfo
                            resend.extra = currentTimeString()
                            // The content is swapped on the same Message, re-filed by
                            // resendMessage as a new incoming entry with the same sentTime, and
                            // only then is the original id deleted, so the text stays in the
                            // timeline.
                            message.setContent(resend)
                            resendMessage(message)
                        }
                        deleteMessage(message.messageId)
                        return false
                    }
                    if (messageContent is MariCallVideoMessage) {
                        deleteMessage(message.messageId)
                        return false
                    }
                }
                // Messages from blocked senders are not posted, and their unread count is cleared
                // so no badge remains.
                if (!BlockedUsers.instance.isBlocked(targetId)) {
                    LiveEventBus.get("message_received", Message::class.java).post(message)
                } else {
                    RongCloudManager.instance.clearUnread(targetId.toString())
                }
            }
            return false
        }
    }

    /**
     * The body is the localized gift text with name and diamonds, plus a suffix only for
     * multiples: quantity 3 adds " x 3" and quantity 1 adds nothing. It is sent with the gift tag
     * and false as the last option.
     */
    fun sendGiftMessage(toUid: String, gift: MariGiftModel) {
        val nowString = currentTimeString()
        val msg = MariGiftMessage()
        msg.content = MariBaseApp.getInstance().getString(R.string.mari_message_gift, gift.name, gift.diamonds) +
                (if (gift.quantity > 1) " x ${gift.quantity}" else "")
        msg.imageUrl = gift.icon
        msg.giftId = gift.giftlogid
        msg.giftName = gift.name
        msg.quantity = gift.quantity
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        msg.sendTime = nowString
        val tag = MariBaseApp.getInstance().getString(R.string.mari_tag_gift)
        RongCloudManager.instance.sendMessageToWithOption(toUid, msg, tag, false)
    }

    /**
     * The same local URI serves as thumbnail and full image, and isFull is set; upload progress
     * and the result arrive through the caller's callback.
     */
    fun sendImageMessage(
        toUid: String,
        localUrl: Uri,
        callback: RongIMClient.SendImageMessageWithUploadListenerCallback
    ) {
        val imageMessage = ImageMessage()
        imageMessage.thumUri = localUrl
        imageMessage.localUri = localUrl
        imageMessage.isFull = true
        imageMessage.userInfo = RongCloudManager.instance.getCurrentUser()
        imageMessage.extra = currentTimeString()
        RongCloudManager.instance.sendImageMessageTo(toUid, imageMessage, callback)
    }

    fun sendSmartText(toUid: String, msgContent: String) {
        // Spaces and hyphens are stripped only for the digit test; the text that is sent or saved
        // keeps them. "555-12 34" becomes "5551234" and matches, while "a1 b2" does not.
        val processed = msgContent.replace(" ", "").replace("-", "")
        // Text with three digits in a row goes through sendTextWithExtra instead of being sent with a push
        if (threeDigitRegex.matches(processed)) {
            sendTextWithExtra(toUid, msgContent)
        } else {
            val textMessage = TextMessage.obtain(msgContent)
            textMessage.userInfo = RongCloudManager.instance.getCurrentUser()
            textMessage.extra = currentTimeString()
            // The push text is the message body itself.
            RongCloudManager.instance.sendMessageToWithPush(toUid, textMessage, msgContent)
        }
    }

    /**
     * Like sendCallStatus, but sent over the wire with the video-call tag; isFree is passed to
     * sendMessageToWithOption as given.
     */
    fun sendVideoCallTag(toUid: String, callStatus: Int, duration: String, isFree: Boolean) {
        val msg = MariVideoCallStatusMessage()
        msg.callStatus = callStatus
        msg.duration = duration
        msg.userInfo = RongCloudManager.instance.getCurrentUser()
        val tag = MariBaseApp.getInstance().getString(R.string.mari_tag_video_call)
        RongCloudManager.instance.sendMessageToWithOption(toUid, msg, tag, isFree)
    }

    /**
     * The push shows the localized voice tag instead of content, and duration is passed to
     * VoiceMessage.obtain as given.
     */
    fun sendVoiceMessage(toUid: String, voiceFile: File, duration: Int) {
        val voiceMessage = VoiceMessage.obtain(Uri.fromFile(voiceFile), duration)
        voiceMessage.userInfo = RongCloudManager.instance.getCurrentUser()
        val tag = MariBaseApp.getInstance().getString(R.string.mari_tag_voice)
        RongCloudManager.instance.sendMessageToWithPush(toUid, voiceMessage, tag)
    }

    /**
     * Does nothing when the account manager has no dialogHost; otherwise calls prepare on it.
     */
    fun refreshUserAccount(context: Context, content: String?) {
        val freeRecharge = AccountManager.getInstance().dialogHost
        freeRecharge?.prepare()
    }
}
