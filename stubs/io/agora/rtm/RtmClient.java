// Stand-in for Agora RTM's RtmClient (not served), written for this project: logs in to the
// in-process signalling service (RtmCloud) with a token the backend stand-in issued, and reports
// its connection state as the SDK does (3 connected, 1 disconnected).
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 8;

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * appId is ignored here, though the SDK ties the client to that project.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || listener == null) throw new IllegalArgumentException("context and listener are required");
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    RtmCallManager rtmCallManager() {
        return callManager;
    }

    String userId() {
        return userId;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmCloud.post(() -> {
            // Login jumps straight to connected, without the SDK's connecting state; a failed
            // login changes no state and only reaches the callback, and onTokenExpired is never
            // called.
            if (userId != null && RtmCloud.login(this, token, userId)) {
                this.userId = userId;
                listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, REASON_LOGIN_SUCCESS);
                if (callback != null) callback.onSuccess(null);
            } else if (callback != null) {
                callback.onFailure(new ErrorInfo(RtmCloud.LOGIN_ERR_INVALID_TOKEN, "invalid token"));
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        RtmCloud.post(() -> {
            RtmCloud.logout(this);
            userId = null;
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, REASON_LOGOUT);
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        RtmCloud.post(() -> {
            if (RtmCloud.renew(this, token)) {
                if (callback != null) callback.onSuccess(null);
            } else if (callback != null) {
                callback.onFailure(new ErrorInfo(RtmCloud.LOGIN_ERR_INVALID_TOKEN, "invalid token"));
            }
        });
    }
}
