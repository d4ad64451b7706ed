/*
 * Maps each RongIMClient connection status to a small case number, so that a switch can branch on
 * a plain int. The array is indexed by the enum's ordinal. Seven statuses get the numbers 1 to 7,
 * and any other status keeps the array default of 0.
 */
package app.chat.message2;

import io.rong.imlib.RongIMClient;

// Switch case indices for the connection status values.
public final class ConnectionStatusMapping {
    /**
     * The size comes from values().length when the class loads, so every ordinal of the enum in
     * use at run time has a slot.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RongIMClient.ConnectionStatusListener.ConnectionStatus.values().length];

    static {
        // Each entry stores the case number at the slot for that status's ordinal, in the order
        // CONNECTED 1 through TOKEN_INCORRECT 7.
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.ordinal()] = 2;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.ordinal()] = 3;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED.ordinal()] = 4;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED.ordinal()] = 5;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.ordinal()] = 6;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT.ordinal()] = 7;
    }
}
