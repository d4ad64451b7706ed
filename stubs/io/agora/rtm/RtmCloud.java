// Stand-in for Agora RTM's cloud (not served), written for this project: the signalling service
// between RTM clients, inside the process. Clients log in with a token that the backend stand-in
// vouches for (setBackend); invitations go to the callee's logged-in client, or else to the
// backend when the callee is one of its users (its hosts answer there). Callbacks reach the
// clients on one event thread, as the SDK's own thread would.
package io.agora.rtm;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class RtmCloud {
    /** The backend's side: invitations to and answers from its users who have no client here. */
    public interface Peer {
        /** An invitation to calleeId; false when calleeId can't get it (unknown or offline). */
        boolean onInvitation(String callerId, String calleeId, String channelId, String content);

        void onCanceled(String callerId, String calleeId, String channelId);

        void onAnswered(String callerId, String calleeId, String channelId, boolean accepted, String response);
    }

    /** Agora's login error code for a token the service does not accept. */
    static final int LOGIN_ERR_INVALID_TOKEN = 5;
    /** Agora's invitation error code for a callee that is not online. */
    static final int INVITATION_ERR_PEER_OFFLINE = 1;

    private static final Map<String, RtmClient> online = new HashMap<>();
    private static Function<String, String> userOfToken = t -> null;
    private static Peer peer;
    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-events");
        t.setDaemon(true);
        return t;
    });

    private RtmCloud() { }

    public static synchronized void setBackend(Function<String, String> userOfToken, Peer peer) {
        RtmCloud.userOfToken = userOfToken;
        RtmCloud.peer = peer;
    }

    static void post(Runnable r) {
        events.execute(r);
    }

    static synchronized boolean login(RtmClient client, String token, String userId) {
        if (token == null || !userId.equals(userOfToken.apply(token))) return false;
        online.put(userId, client);
        return true;
    }

    static synchronized void logout(RtmClient client) {
        online.values().remove(client);
    }

    static synchronized boolean renew(RtmClient client, String token) {
        return online.containsValue(client) && client.userId().equals(userOfToken.apply(token));
    }

    private static synchronized RtmClient client(String userId) {
        return online.get(userId);
    }

    private static synchronized Peer peer() {
        return peer;
    }

    /** From a client: its invitation to invitation.getCalleeId(). */
    static boolean send(String callerId, LocalInvitation invitation) {
        RtmClient callee = client(invitation.getCalleeId());
        if (callee != null) {
            callee.rtmCallManager().received(new RemoteInvitation(callerId, invitation.getChannelId(), invitation.getContent()));
            return true;
        }
        Peer p = peer();
        return p != null && p.onInvitation(callerId, invitation.getCalleeId(), invitation.getChannelId(), invitation.getContent());
    }

    /** From a client: it canceled its invitation. */
    static void cancel(String callerId, LocalInvitation invitation) {
        RtmClient callee = client(invitation.getCalleeId());
        if (callee != null) callee.rtmCallManager().canceled(callerId, invitation.getChannelId());
        else if (peer() != null) peer().onCanceled(callerId, invitation.getCalleeId(), invitation.getChannelId());
    }

    /** From a client: its answer to a received invitation. */
    static void answer(String calleeId, RemoteInvitation invitation, boolean accepted) {
        if (!answer(calleeId, invitation.getCallerId(), invitation.getChannelId(), accepted, invitation.getResponse())
                && peer() != null) {
            peer().onAnswered(invitation.getCallerId(), calleeId, invitation.getChannelId(), accepted, invitation.getResponse());
        }
    }

    /** From the backend: calleeId (one of its users) answers callerId's invitation; false if callerId has no client here. */
    public static boolean answer(String calleeId, String callerId, String channelId, boolean accepted, String response) {
        RtmClient caller = client(callerId);
        return caller != null && caller.rtmCallManager().answered(calleeId, channelId, accepted, response);
    }

    /** From the backend: callerId (one of its users) invites calleeId; false if calleeId is not logged in. */
    public static boolean invite(String callerId, String calleeId, String channelId, String content) {
        RtmClient callee = client(calleeId);
        if (callee == null) return false;
        callee.rtmCallManager().received(new RemoteInvitation(callerId, channelId, content));
        return true;
    }

    /** From the backend: callerId (one of its users) cancels its invitation. */
    public static void cancel(String callerId, String calleeId, String channelId) {
        RtmClient callee = client(calleeId);
        if (callee != null) callee.rtmCallManager().canceled(callerId, channelId);
    }
}
