// Stand-in for RongCloud push (not served; needs FCM), written for this project: keeps the config.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    public enum ConversationType { NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM }

    private static PushConfig config;

    public static void setPushConfig(PushConfig pushConfig) { config = pushConfig; }
}
