// Stand-in for Agora RTC's Constants (the RTC SDK is a native video engine; not served), written
// for this project: the values the app passes, as Agora numbers them.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int STREAM_FALLBACK_OPTION_AUDIO_ONLY = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int ERR_INVALID_TOKEN = 110;
}
