/*
 * Wraps the RongCloud IM client in one singleton that sets up the SDK, keeps the connection alive,
 * and turns app user ids into conversation ids and types for most send, store, read and delete
 * calls. init has to run before anything else, because it registers the custom message types and
 * the shared receive listener. connectRongCloud then reads the token and profile from KvStore, and
 * TokenConnectCallback stores the current user once connected. Token and connection failures go
 * through fetchToken, whose callback saves a new token and connects again. SDK results reach the
 * rest of the app only as LiveEventBus posts under string keys.
 */
package app.chat.message2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.chat.R.string as StringRes
import app.account.AccountManager
import f.n.p.repository.ConversationRepository
import app.net.callback.ErrorHandlingCallback
import app.util.store.KvStore
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariRCToken
import com.dralalin.modulemarimessage.rongyun.messageModel.MariCallVideoMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariLocalMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariQuestionMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariRecallMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariRobotChatEndMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemVoiceMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.IRongCallback
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

object RongCloudManager {
    /**
     * Kotlin gives this property the JVM getter getInstance(), so the function below is renamed on
     * the JVM to avoid a signature clash.
     */
    val instance get() = this
    /**
     * Java callers see this as self(); Kotlin callers still write getInstance().
     */
    @JvmName("self") fun getInstance() = this
    
    /**
     * The one listener instance that init registers with the SDK for incoming messages.
     */
    val messageListener = ReceiveMessageListener.instance
    
    /**
     * Stays null until TokenConnectCallback succeeds, and buildPushContent reads it.
     */
    private var currentUser: UserInfo? = null
    
    /**
     * The typing status is tagged with the MessageTag value of TextMessage, so the other side sees
     * plain-text typing; the value is null if the annotation is absent.
     */
    fun sendTypingStatus(uid: String) {
        val conversationId = toConversationId(uid)
        val conversationType = getConversationType(uid)
        RongIMClient.getInstance().sendTypingStatus(
            conversationType,
            conversationId,
            TextMessage::class.java.getAnnotation(MessageTag::class.java)?.value
        )
    }
    
    fun getCurrentUser(): UserInfo? = currentUser
    
    fun setCurrentUser(userInfo: UserInfo?) {
        currentUser = userInfo
    }
    
    /**
     * Installs the shared ConnectionStatusHandler, which reconnects, refetches the token or forces
     * a logout depending on the status.
     */
    fun initConnectionListener() {
        RongIMClient.setConnectionStatusListener(ConnectionStatusHandler.instance)
    }
    
    fun setServerInfo(userId: String?, token: String?) {
        // Nothing is sent unless both values are non-null and non-empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            RongIMClient.setServerInfo(userId, token)
        }
    }
    
    fun setTypingListener(listener: RongIMClient.TypingStatusListener?) {
        RongIMClient.setTypingStatusListener(listener)
    }
    
    /**
     * targetId is already a conversation id, so getRawId strips the prefix before the type lookup;
     * for example "id-id9999" becomes "9999", which gives SYSTEM. Everything sent before the
     * current time is cleaned, and the result is ignored.
     */
    fun clearHistory(targetId: String) {
        RongIMClient.getInstance().cleanHistoryMessages(
            getConversationType(getRawId(targetId)),
            targetId,
            System.currentTimeMillis(),
            false,
            NoOpOperationCallback()
        )
    }
    
    /**
     * Takes a raw user id, which is converted here; clearHistory and removeConversation take the
     * converted id instead.
     */
    fun clearUnread(uid: String) {
        val conversationId = toConversationId(uid)
        val conversationType = getConversationType(uid)
        RongIMClient.getInstance().clearMessagesUnreadStatus(
            conversationType,
            conversationId,
            ClearUnreadCallback()
        )
    }
    
    /**
     * The user id is stored as an int and turned back into a string here, so it matches the
     * comparisons that the send and save methods make.
     */
    fun connectRongCloud() {
        val token = KvStore.getString("sp_rongyun_token")
        val userId = KvStore.getInt("my_user_id").toString()
        val nickName = KvStore.getString("nick_name")
        val portrait = KvStore.getString("portrait")
        
        // The profile is captured now, and the callback turns it into currentUser only after the
        // connect succeeds.
        RongIMClient.connect(token, TokenConnectCallback(userId, nickName, portrait))
    }
    
    fun deleteMessages(messageIds: IntArray) {
        RongIMClient.getInstance().deleteMessages(messageIds, DeleteMessagesCallback())
    }
    
    /**
     * Only private and system conversations are requested, the same two types that
     * getConversationType can produce.
     */
    fun getConversations(callback: RongIMClient.ResultCallback<List<Conversation>>) {
        RongIMClient.getInstance().getConversationList(
            callback,
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM
        )
    }
    
    // Reserved ids belong to system conversations
    fun getConversationType(uid: String): Conversation.ConversationType {
        // The same three ids are parsed as numbers in removeConversation; keep the two lists in
        // step.
        return if (uid == "9998" || uid == "9999" || uid == "10000") {
            Conversation.ConversationType.SYSTEM
        } else {
            Conversation.ConversationType.PRIVATE
        }
    }
    
    /**
     * For example, "123" becomes "id-id123". getRawId reverses this by dropping the first five
     * characters.
     */
    fun toConversationId(uid: String): String = "id-id$uid"
    
    /**
     * Returns an empty string unless the id contains a dash and is longer than five characters;
     * "id-id42" gives "42", while "42" gives "".
     */
    fun getRawId(uid: String): String = if (uid.contains("-") && uid.length > 5) uid.substring(5) else ""
    
    /**
     * Prefixes the sender name with a colon, so "hi" becomes "Name:hi". Before a successful
     * connect, currentUser is null and the template writes the text null instead of a name.
     */
    fun buildPushContent(content: String?): String = "${currentUser?.name}:$content"
    
    /**
     * The count and flag arguments are passed to getHistoryMessages in this order, after the
     * conversation type and converted id.
     */
    fun getHistory(uid: String, count: Int, flag: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        val conversationId = toConversationId(uid)
        val conversationType = getConversationType(uid)
        RongIMClient.getInstance().getHistoryMessages(conversationType, conversationId, count, flag, callback)
    }
    
    /**
     * Sums unread messages over the same two conversation types that getConversations lists.
     */
    fun getUnreadCount(callback: RongIMClient.ResultCallback<Int>) {
        RongIMClient.getInstance().getUnreadCount(
            callback,
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM
        )
    }
    
    /**
     * The push configuration is set before the client is initialised, with FCM enabled.
     */
    fun init(context: Context, appKey: String) {
        RongPushClient.setPushConfig(
            PushConfig.Builder()
                .enableFCM(true)
                .build()
        )
        RongIMClient.init(context, appKey)
        // These custom content classes must be registered, or the SDK cannot decode those message
        // types when they are received or read from history.
        RongIMClient.registerMessageType(ArrayList<Class<out MessageContent>>().apply {
            add(MariVideoMessage::class.java)
            add(MariGiftMessage::class.java)
            add(MariTipsMessage::class.java)
            add(MariSystemMessage::class.java)
            add(MariSystemVoiceMessage::class.java)
            add(MariLocalMessage::class.java)
            add(MariCallVideoMessage::class.java)
            add(MariRobotChatEndMessage::class.java)
            add(MariRecallMessage::class.java)
            add(MariVideoCallStatusMessage::class.java)
            add(MariQuestionMessage::class.java)
            add(MariImgTextMessage::class.java)
        })
        // Every incoming message goes through ReceiveMessageListener to MessageSender.
        RongIMClient.setOnReceiveMessageListener(messageListener)
    }
    
    /**
     * Writes a message into local storage as if it had been received from friendId, and sends
     * nothing over the network. receiveTime becomes the ReceivedStatus flag value.
     */
    fun saveIncomingMessage(friendId: String, content: MessageContent, receiveTime: Int, sentTime: Long) {
        // Messages addressed to the user's own stored id are dropped without a callback or event.
        if (friendId == KvStore.getInt("my_user_id").toString()) return
        
        val conversationType = getConversationType(friendId)
        val conversationId = toConversationId(friendId)
        RongIMClient.getInstance().insertIncomingMessage(
            conversationType,
            conversationId,
            friendId,
            Message.ReceivedStatus(receiveTime),
            content,
            sentTime,
            InsertIncomingCallback()
        )
    }
    
    /**
     * Shortcut that passes the ReceivedStatus flag value 1.
     */
    fun saveReceivedMessage(friendId: String, content: MessageContent, sentTime: Long) {
        saveIncomingMessage(friendId, content, 1, sentTime)
    }
    
    /**
     * Counterpart for local outgoing records, which are always marked SENT and carry no sender id.
     */
    fun saveOutgoingMessage(friendId: String, content: MessageContent, sentTime: Long) {
        if (friendId == KvStore.getInt("my_user_id").toString()) return
        
        val conversationType = getConversationType(friendId)
        val conversationId = toConversationId(friendId)
        RongIMClient.getInstance().insertOutgoingMessage(
            conversationType,
            conversationId,
            Message.SentStatus.SENT,
            content,
            sentTime,
            InsertOutgoingCallback()
        )
    }
    
    /**
     * Only disconnects the IM client; the app session is left alone.
     */
    fun logout() {
        RongIMClient.getInstance().logout()
    }
    
    /**
     * Each call builds a new repository, and TokenFetchCallback reconnects with the token that
     * comes back.
     */
    fun fetchToken() {
        ConversationRepository().fetchRongToken(TokenFetchCallback())
    }
    
    fun removeConversation(targetId: String) {
        // Expects a converted id: the raw part must parse as an int, so "id-id10000" gives 10000
        // and is treated as a system conversation.
        val isSystem = getRawId(targetId).toInt() == 9999 || getRawId(targetId).toInt() == 9998 || getRawId(targetId).toInt() == 10000
        
        val conversationType = if (isSystem) 
            Conversation.ConversationType.SYSTEM 
        else 
            Conversation.ConversationType.PRIVATE
            
        RongIMClient.getInstance().removeConversation(
            conversationType,
            targetId,
            RemoveConversationCallback()
        )
        // After the conversation entry is removed, its history before now is also cleaned;
        // false is passed as the remote-clean flag.
        clearHistory(targetId)
    }
    
    /**
     * The push text is the user name plus the localized picture label, whatever the caption is.
     */
    fun sendImageMessage(message: Message, callback: RongIMClient.SendImageMessageWithUploadListenerCallback) {
        RongIMClient.getInstance().sendImageMessage(
            message,
            buildPushContent(MariBaseApp.getInstance().getString(StringRes.mari_tag_picture)),
            null,
            callback
        )
    }
    
    fun sendMessageWithPush(message: Message, pushContent: String) {
        sendPushMessage(message, pushContent, false)
    }
    
    /**
     * Every text send passes through here. pushContent gets the sender prefix, and silent decides
     * whether the message stays in local storage and whether events are posted.
     */
    fun sendPushMessage(message: Message, pushContent: String, silent: Boolean) {
        RongIMClient.getInstance().sendMessage(
            message,
            buildPushContent(pushContent),
            null,
            SendMessageCallback(silent)
        )
    }
    
    /**
     * Same own-id guard and id conversion as sendMessageToWithOption, but for uploads that report
     * progress through the caller's callback.
     */
    fun sendImageMessageTo(friendId: String, content: MessageContent, callback: RongIMClient.SendImageMessageWithUploadListenerCallback) {
        if (friendId == KvStore.getInt("my_user_id").toString()) return
        
        val conversationType = getConversationType(friendId)
        val message = Message.obtain(
            toConversationId(friendId),
            conversationType,
            content
        )
        sendImageMessage(message, callback)
    }
    
    fun sendMessageToWithPush(friendId: String, content: MessageContent, pushContent: String) {
        sendMessageToWithOption(friendId, content, pushContent, false)
    }
    
    /**
     * Returns silently for the user's own id; otherwise it builds the Message with the converted
     * id and type and sends it with a push.
     */
    fun sendMessageToWithOption(friendId: String, content: MessageContent, pushContent: String, silent: Boolean) {
        if (friendId == KvStore.getInt("my_user_id").toString()) return
        
        val conversationType = getConversationType(friendId)
        val message = Message.obtain(
            toConversationId(friendId),
            conversationType,
            content
        )
        sendPushMessage(message, pushContent, silent)
    }
    
    class ReceiveMessageListener : RongIMClient.OnReceiveMessageListener {
        companion object {
            val instance = ReceiveMessageListener()
        }
        
        /**
         * left is ignored, and the Boolean from MessageSender goes straight back to the SDK.
         */
        override fun onReceived(message: Message, left: Int): Boolean {
            return MessageSender.handleReceivedMessage(message, MariBaseApp.getInstance())
        }
    }
    
    class ConnectionStatusHandler : RongIMClient.ConnectionStatusListener {
        companion object {
            val instance = ConnectionStatusHandler()
        }
        
        /**
         * A null status is ignored, and so is any status not listed.
         */
        override fun onChanged(status: ConnectionStatus?) {
            status?.let {
                when(it) {
                    ConnectionStatus.CONN_USER_BLOCKED,
                    ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                        // A blocked or kicked session clears the session, logs out of IM, then
                        // opens the login screen.
                        AccountManager.sessionControl?.logout()
                        logout()
                        ARouter.getInstance().build("/login/login").navigation()
                    }
                    
                    // TokenFetchCallback stores the new token and calls connectRongCloud, so the
                    // reconnect follows on its own.
                    ConnectionStatus.TOKEN_INCORRECT -> fetchToken()
                    
                    // Both states retry at once with the stored token, with no delay or retry
                    // limit.
                    ConnectionStatus.UNCONNECTED -> connectRongCloud()
                    
                    ConnectionStatus.NETWORK_UNAVAILABLE -> connectRongCloud()
                    else -> {}
                }
            }
        }
    }
    
    /**
     * Holds the profile read from KvStore at connect time, because the SDK callback only reports
     * the user id.
     */
    class TokenConnectCallback(private val uid: String, 
                               private val nickName: String, 
                               private val portrait: String) : RongIMClient.ConnectCallback() {
                               
        override fun onSuccess(userId: String) {
            // The user id given by the SDK is not used; currentUser gets the stored uid in
            // conversation-id form, for example "id-id123".
            setCurrentUser(UserInfo(toConversationId(uid), nickName, Uri.parse(portrait)))
            // Listeners are told about the login on this key; the posted 0 is a fixed value.
            LiveEventBus.get<Any?>("rongyun_login_success").post(0)
        }
        
        /**
         * A timeout is ignored and no retry is made here; only a wrong token leads to fetching a
         * new one.
         */
        override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
            when(errorCode) {
                RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT -> {}
                
                RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT -> fetchToken()
                
                else -> {}
            }
        }
        
        override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {}
    }
    
    class TokenFetchCallback : ErrorHandlingCallback<MariRCToken>() {
        override fun onSuccess(body: MariRCToken) {
            // The token is saved before reconnecting, because connectRongCloud reads it back from
            // KvStore.
            KvStore.putString("sp_rongyun_token", body.token)
            connectRongCloud()
        }
        
        override fun onFinish() {}
    }
    
    class SendMessageCallback(private val silent: Boolean) : IRongCallback.ISendMessageCallback {
        // Silent messages are removed from local storage as soon as they are stored
        override fun onAttached(message: Message) {
            if (silent) {
                deleteMessages(intArrayOf(message.messageId))
            }
        }
        
        /**
         * Silent sends post no success or error events, so the UI never sees them.
         */
        override fun onSuccess(message: Message) {
            if (!silent) {
                LiveEventBus.get<Any?>("message_send_success").post(message)
            }
        }
        
        override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            if (!silent) {
                LiveEventBus.get<Any?>("message_send_error").post(message)
            }
        }
    }
    
    class InsertIncomingCallback : RongIMClient.ResultCallback<Message>() {
        override fun onSuccess(message: Message?) {
            // A null message fails this comparison and is posted, still null, under the ordinary
            // insert key.
            if (message?.conversationType?.value == Conversation.ConversationType.SYSTEM.value) {
                LiveEventBus.get<Any?>("feed_back_message_insert_success").post(message)
            } else {
                LiveEventBus.get<Any?>("message_insert_success").post(message)
            }
        }
        
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
    
    /**
     * Same routing as InsertIncomingCallback, so listeners cannot tell incoming inserts from
     * outgoing ones.
     */
    class InsertOutgoingCallback : RongIMClient.ResultCallback<Message>() {
        override fun onSuccess(message: Message?) {
            if (message?.conversationType?.value == Conversation.ConversationType.SYSTEM.value) {
                LiveEventBus.get<Any?>("feed_back_message_insert_success").post(message)
            } else {
                LiveEventBus.get<Any?>("message_insert_success").post(message)
            }
        }
        
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
    
    /**
     * Posts the SDK's Boolean, which may be null, on the same key that RemoveConversationCallback
     * uses.
     */
    class ClearUnreadCallback : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(success: Boolean?) {
            LiveEventBus.get<Any?>("message_clear_status").post(success)
        }
        
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
    
    /**
     * Shares the message_clear_status key with ClearUnreadCallback, so any listener reacts to both
     * operations.
     */
    class RemoveConversationCallback : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(success: Boolean?) {
            LiveEventBus.get<Any?>("message_clear_status").post(success)
        }
        
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
    
    /**
     * Drops both the result and any error of clearHistory.
     */
    class NoOpOperationCallback : RongIMClient.OperationCallback() {
        override fun onSuccess() {}
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
    
    /**
     * Used when silent messages are removed; errors are not reported.
     */
    class DeleteMessagesCallback : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(success: Boolean?) {}
        override fun onError(code: RongIMClient.ErrorCode?) {}
    }
}
