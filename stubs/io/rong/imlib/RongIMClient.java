// Stand-in for RongCloud IMLib's client (not served: native library, IPC service and its cloud),
// written for this project. It does the client's work on the device: connects with a token that
// ImCloud (the cloud's stand-in) knows, keeps each user's messages and conversations in memory,
// sends through ImCloud, pages history, counts unread messages, inserts local messages, passes
// typing status and hands received messages to the receive listener. Callbacks run on the main
// thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every message id comes from one counter per client, shared by all users and conversations. The
 * push content and push data arguments of the send calls are never read, where the real client
 * uses them for push notifications.
 */
public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, NOT_CONNECTED, PARAMETER_ERROR;

        /**
         * Gives the constant's name, where the real client's error codes give a description text.
         */
        public String getMessage() {
            return name();
        }
    }

    public enum ConnectionErrorCode { UNKNOWN, RC_CONNECT_TIMEOUT, RC_CONN_TOKEN_INCORRECT, RC_CONN_USER_BLOCKED }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, CONN_USER_BLOCKED, SIGN_OUT, SUSPEND, TIMEOUT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> statuses);
    }

    public interface UploadImageStatusListener {
        void update(int progress);

        void error();

        void success(Uri uri);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);

        public void onAttached(Message message, IRongCoreListener.UploadImageStatusListener listener) { }

        public void onError(Message message, IRongCoreEnum.CoreErrorCode code) { }
    }

    private static RongIMClient instance;
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final Context context;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private TypingStatusListener typingListener;
    private String naviServer;
    private String fileServer;
    private String userId;
    /** userId -> conversation key -> messages, oldest first. */
    private final Map<String, Map<String, List<Message>>> store = new HashMap<>();
    private int nextId = 1;

    private RongIMClient(Context context) {
        this.context = context;
    }

    /** As the real client, never null: before init it is a client of no application. */
    public static RongIMClient getInstance() {
        if (instance == null) instance = new RongIMClient(null);
        return instance;
    }

    /** A new application (process) gets a new client with an empty store. */
    public static void init(Context context, String appKey) {
        // The app key is never read, where the real client needs it to reach the app in the cloud.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new RongIMClient(app);
    }

    /**
     * The two addresses are kept but nothing reads them, where the real client uses them to reach
     * its navigation and file servers; before init or getInstance the call does nothing.
     */
    public static void setServerInfo(String naviServer, String fileServer) {
        if (instance != null) {
            instance.naviServer = naviServer;
            instance.fileServer = fileServer;
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> list) {
        for (Class<? extends MessageContent> type : list) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag != null) types.put(tag.value(), type);
        }
    }

    static {
        types.put("RC:TxtMsg", io.rong.message.TextMessage.class);
        types.put("RC:ImgMsg", io.rong.message.ImageMessage.class);
        types.put("RC:VcMsg", io.rong.message.VoiceMessage.class);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (instance != null) instance.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        if (instance != null) instance.statusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        if (instance != null) instance.typingListener = listener;
    }

    /**
     * A token ImCloud has not registered fails with RC_CONN_TOKEN_INCORRECT, and before init or
     * getInstance the callback is never called; there is no timeout, network check or server
     * handshake as in the real client.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        RongIMClient c = instance;
        String user = ImCloud.userOf(token);
        main.post(() -> {
            if (c == null) return;
            if (user == null) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            c.userId = user;
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(user);
            if (c.statusListener != null) c.statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            for (ImCloud.Envelope e : ImCloud.takeWaiting(user)) c.receive(e);
        });
        return c;
    }

    static RongIMClient connectedAs(String userId) {
        RongIMClient c = instance;
        return c != null && userId != null && userId.equals(c.userId) ? c : null;
    }

    public void logout() {
        userId = null;
    }

    // ---------------------------------------------------------------- the local store

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private synchronized Map<String, List<Message>> mine() {
        return store.computeIfAbsent(String.valueOf(userId), k -> new LinkedHashMap<>());
    }

    private synchronized Message save(Message m) {
        m.setMessageId(nextId++);
        mine().computeIfAbsent(key(m.getConversationType(), m.getTargetId()), k -> new ArrayList<>()).add(m);
        return m;
    }

    private synchronized List<Message> find(Conversation.ConversationType type, String targetId) {
        List<Message> list = mine().get(key(type, targetId));
        return list == null ? new ArrayList<>() : list;
    }

    private static <T> void answer(ResultCallback<T> cb, T value) {
        if (cb != null) main.post(() -> cb.onSuccess(value));
    }

    /** A message from the cloud: rebuilt from its bytes, stored and handed to the listener. */
    void receive(ImCloud.Envelope e) {
        main.post(() -> {
            Class<? extends MessageContent> type = types.get(e.objectName);
            if (type == null) return;
            MessageContent content;
            try {
                content = type.getConstructor(byte[].class).newInstance((Object) e.content);
            } catch (ReflectiveOperationException ex) {
                return;
            }
            Message m = Message.obtain(e.from, e.type, content);
            m.setSenderUserId(e.from);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentStatus(Message.SentStatus.RECEIVED);
            m.setSentTime(e.sentTime);
            m.setReceivedTime(System.currentTimeMillis());
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) != 0) save(m);
            // The listener's return value is ignored and left is always 0, where the real client
            // passes the number of messages still to come in the same batch.
            if (receiveListener != null) receiveListener.onReceived(m, 0);
        });
    }

    /** The peer's typing status, from the cloud. */
    public void typing(String fromUserId, String objectName) {
        main.post(() -> {
            if (typingListener != null) {
                typingListener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, fromUserId,
                        Collections.singletonList(new TypingStatus(fromUserId, objectName, System.currentTimeMillis())));
            }
        });
    }

    // ---------------------------------------------------------------- the client's calls

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        save(message);
        main.post(() -> {
            if (callback != null) callback.onAttached(message);
            if (userId == null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
                return;
            }
            ImCloud.sent(userId, message.getTargetId(), message.getConversationType(), message.getObjectName(),
                    message.getContent().encode());
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback != null) callback.onSuccess(message);
        });
    }

    /** The picture's upload is the caller's (onAttached's listener); then the message goes out. */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 SendImageMessageWithUploadListenerCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        save(message);
        main.post(() -> callback.onAttached(message, new UploadImageStatusListener() {
            @Override public void update(int progress) {
                callback.onProgress(message, progress);
            }

            @Override public void error() {
                message.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(message, ErrorCode.UNKNOWN);
            }

            @Override public void success(Uri uri) {
                io.rong.message.ImageMessage image = (io.rong.message.ImageMessage) message.getContent();
                image.setRemoteUri(uri);
                if (userId == null) {
                    error();
                    return;
                }
                ImCloud.sent(userId, message.getTargetId(), message.getConversationType(), message.getObjectName(), image.encode());
                message.setSentStatus(Message.SentStatus.SENT);
                callback.onSuccess(message);
            }
        }));
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        // Goes to the peer only when it is this process's connected user, which it never is here.
        RongIMClient peer = connectedAs(targetId);
        if (peer != null && userId != null) peer.typing(userId, typingContentType);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderUserId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setReceivedStatus(receivedStatus);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        answer(callback, save(m));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(userId);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        answer(callback, save(m));
    }

    /** Messages older than oldestMessageId (-1: the newest), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> page = new ArrayList<>();
        synchronized (this) {
            List<Message> all = find(type, targetId);
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                Message m = all.get(i);
                if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) page.add(m);
            }
        }
        answer(callback, page);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... typesWanted) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (List<Message> messages : mine().values()) {
                if (messages.isEmpty()) continue;
                Message last = messages.get(messages.size() - 1);
                boolean wanted = false;
                for (Conversation.ConversationType t : typesWanted) wanted |= t == last.getConversationType();
                if (!wanted) continue;
                Conversation c = new Conversation();
                c.setConversationType(last.getConversationType());
                c.setTargetId(last.getTargetId());
                c.setSentTime(last.getSentTime());
                c.setLatestMessageId(last.getMessageId());
                c.setLatestMessage(last.getContent());
                c.setUnreadMessageCount(unread(messages));
                list.add(c);
            }
        }
        list.sort((a, b) -> a.getSentTime() != b.getSentTime() ? Long.compare(b.getSentTime(), a.getSentTime())
                : Integer.compare(b.getLatestMessageId(), a.getLatestMessageId()));
        answer(callback, list);
    }

    private static int unread(List<Message> messages) {
        int n = 0;
        for (Message m : messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) n++;
        }
        return n;
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... typesWanted) {
        int n = 0;
        synchronized (this) {
            for (Map.Entry<String, List<Message>> e : mine().entrySet()) {
                for (Conversation.ConversationType t : typesWanted) {
                    if (e.getKey().startsWith(t.name() + "/")) n += unread(e.getValue());
                }
            }
        }
        answer(callback, n);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Message m : find(type, targetId)) m.getReceivedStatus().setRead();
        }
        answer(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (List<Message> messages : mine().values()) {
                for (int id : messageIds) messages.removeIf(m -> m.getMessageId() == id);
            }
        }
        answer(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            mine().remove(key(type, targetId));
        }
        answer(callback, true);
    }

    /**
     * The remote flag is ignored and only this in-memory copy is trimmed, where the real client
     * with remote set also clears the history kept in the cloud.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long before, boolean remote,
                                     OperationCallback callback) {
        synchronized (this) {
            find(type, targetId).removeIf(m -> m.getSentTime() <= before);
        }
        if (callback != null) main.post(callback::onSuccess);
    }
}
