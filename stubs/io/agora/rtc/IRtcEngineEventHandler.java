// Stand-in for Agora RTC's IRtcEngineEventHandler (not served), written for this project: the
// engine's callbacks, each doing nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Only uid and decoderOutputFrameRate are kept in this stub; Agora's RemoteVideoStats carries
     * more figures, such as width, height, delay and bitrates.
     */
    public static class RemoteVideoStats {
        public int uid;
        public int decoderOutputFrameRate;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }

    public void onUserJoined(int uid, int elapsed) { }

    public void onUserOffline(int uid, int reason) { }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { }

    public void onUserMuteVideo(int uid, boolean muted) { }

    public void onRemoteVideoStats(RemoteVideoStats stats) { }

    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) { }

    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) { }

    public void onConnectionStateChanged(int state, int reason) { }

    public void onConnectionLost() { }

    public void onError(int err) { }

    public void onWarning(int warn) { }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) { }

    public void onNetworkTypeChanged(int type) { }

    public void onTokenPrivilegeWillExpire(String token) { }
}
