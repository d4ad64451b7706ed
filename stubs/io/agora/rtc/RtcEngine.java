// Stand-in for Agora RTC's RtcEngine (native video engine, camera and media server; not served),
// written for this project: one engine at a time that joins and leaves channels of the in-process
// media server (RtcChannels) and reports, on its own event thread as the SDK does, joining, remote
// users joining (with their first video frame) and leaving, without any audio or video. Renderer
// views are plain SurfaceViews; the video settings are kept and otherwise ignored.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine instance;
    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });

    private final IRtcEngineEventHandler handler;
    private volatile String channel;
    private volatile int uid;
    private volatile String token;
    private boolean videoEnabled;
    private boolean localAudioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * appId is ignored here, though the SDK uses it to find the project.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || handler == null) throw new IllegalArgumentException("context and handler are required");
        if (instance == null) instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    int uid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    /**
     * These setters and the local and remote view setups change nothing here and just return 0,
     * where the SDK applies them to capture, rendering and encoding.
     */
    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) { return 0; }

    public int setChannelProfile(int profile) { return 0; }

    public int setRemoteSubscribeFallbackOption(int option) { return 0; }

    public int setLocalPublishFallbackOption(int option) { return 0; }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }

    public int setupLocalVideo(VideoCanvas canvas) { return 0; }

    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }

    public int stopPreview() { return 0; }

    public int setEnableSpeakerphone(boolean enabled) { return 0; }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (channel != null) return -17;
        // A null or empty token fails with an invalid-token error here, while the SDK accepts one
        // for a project without an app certificate.
        if (token == null || token.isEmpty()) {
            events.execute(() -> handler.onError(Constants.ERR_INVALID_TOKEN));
            return 0;
        }
        this.token = token;
        this.channel = channelName;
        this.uid = optionalUid;
        events.execute(() -> RtcChannels.join(channelName, optionalUid, this));
        return 0;
    }

    public int leaveChannel() {
        String left = channel;
        channel = null;
        if (left != null) events.execute(() -> RtcChannels.leave(left, this));
        return 0;
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) return -2;
        this.token = token;
        return 0;
    }

    void joined(String channelName, List<Integer> present) {
        events.execute(() -> {
            handler.onJoinChannelSuccess(channelName, uid, 0);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            for (int other : present) peerJoined(other);
        });
    }

    void peerJoined(int other) {
        events.execute(() -> {
            handler.onUserJoined(other, 0);
            // Every remote video is reported at a fixed 640 by 360, not at the sender's real size.
            if (videoEnabled) handler.onFirstRemoteVideoDecoded(other, 640, 360, 0);
        });
    }

    void peerLeft(int other) {
        events.execute(() -> handler.onUserOffline(other, Constants.USER_OFFLINE_QUIT));
    }
}
