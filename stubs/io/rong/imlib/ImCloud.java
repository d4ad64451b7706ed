// Stand-in for RongCloud's cloud (not served), written for this project: the other side of the IM
// client, inside the process. The backend stand-in registers each chat token it issues, delivers
// its users' messages (hosts answering, system messages) and hears what the device sends. A message
// for a user who is not connected waits until that user connects.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImCloud {
    /** What the backend hears: a message one of its users got from the device. */
    public interface Listener {
        void onSent(String fromUserId, String toUserId, String objectName, byte[] content);
    }

    static final class Envelope {
        final String from;
        final Conversation.ConversationType type;
        final String objectName;
        final byte[] content;
        final long sentTime;

        Envelope(String from, Conversation.ConversationType type, String objectName, byte[] content, long sentTime) {
            this.from = from;
            this.type = type;
            this.objectName = objectName;
            this.content = content;
            this.sentTime = sentTime;
        }
    }

    private static final Map<String, String> userOfToken = new HashMap<>();
    private static final Map<String, List<Envelope>> waiting = new HashMap<>();
    private static Listener listener;

    private ImCloud() { }

    public static synchronized void registerToken(String token, String userId) {
        userOfToken.put(token, userId);
    }

    static synchronized String userOf(String token) {
        return token == null ? null : userOfToken.get(token);
    }

    public static synchronized void setListener(Listener l) {
        listener = l;
    }

    /** Sends a message from one user to another (type PRIVATE or SYSTEM). */
    public static void deliver(String fromUserId, String toUserId, Conversation.ConversationType type,
                               String objectName, byte[] content) {
        Envelope e = new Envelope(fromUserId, type, objectName, content, System.currentTimeMillis());
        RongIMClient client = RongIMClient.connectedAs(toUserId);
        if (client != null) {
            client.receive(e);
        } else {
            synchronized (ImCloud.class) {
                waiting.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(e);
            }
        }
    }

    static synchronized List<Envelope> takeWaiting(String userId) {
        List<Envelope> list = waiting.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }

    /** A message the device sent: to its receiver, and to the backend. */
    static void sent(String fromUserId, String toUserId, Conversation.ConversationType type, String objectName, byte[] content) {
        Listener l;
        synchronized (ImCloud.class) {
            l = listener;
        }
        deliver(fromUserId, toUserId, type, objectName, content);
        if (l != null) l.onSent(fromUserId, toUserId, objectName, content);
    }
}
