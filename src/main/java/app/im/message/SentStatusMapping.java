package app.im.message;

import io.rong.imlib.model.Message;

// Switch case indices for the message sent status values.
public final class SentStatusMapping {
    /**
     * Indexed by SentStatus ordinal. SENDING, SENT and FAILED map to cases 1 to 3, and any other
     * status stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Message.SentStatus.values().length];

    static {
        $EnumSwitchMapping$0[Message.SentStatus.SENDING.ordinal()] = 1;
        $EnumSwitchMapping$0[Message.SentStatus.SENT.ordinal()] = 2;
        $EnumSwitchMapping$0[Message.SentStatus.FAILED.ordinal()] = 3;
    }
}
