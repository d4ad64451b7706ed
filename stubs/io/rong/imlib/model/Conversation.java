// Stand-in for RongCloud IMLib (not served), written for this project: one conversation of the
// local store (its latest message and unread count).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only seven conversation types exist in this stub; RongCloud's own enum has more, such as
         * its public service and push service types.
         */
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);

        private final int value;

        ConversationType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private long sentTime;
    private int latestMessageId;
    private MessageContent latestMessage;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String id) { targetId = id; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int n) { unreadMessageCount = n; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long t) { sentTime = t; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int id) { latestMessageId = id; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent m) { latestMessage = m; }
}
