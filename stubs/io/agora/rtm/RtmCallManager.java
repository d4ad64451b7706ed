// Stand-in for Agora RTM's RtmCallManager (not served), written for this project: sends, cancels
// and answers call invitations through the in-process signalling service (RtmCloud), and reports
// each step to the event listener as the SDK does.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmCallManager {
    private final RtmClient client;
    private volatile RtmCallEventListener listener;
    private final List<LocalInvitation> sent = new ArrayList<>();
    private final List<RemoteInvitation> received = new ArrayList<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) return;
        // No invitation, sent or received, ever expires here: it stays pending until answered,
        // refused or canceled, where the SDK fails it with an expiry error.
        RtmCloud.post(() -> {
            synchronized (sent) { sent.add(invitation); }
            boolean delivered = client.userId() != null && RtmCloud.send(client.userId(), invitation);
            if (callback != null) callback.onSuccess(null);
            RtmCallEventListener l = listener;
            if (delivered) {
                if (l != null) l.onLocalInvitationReceivedByPeer(invitation);
            } else {
                synchronized (sent) { sent.remove(invitation); }
                if (l != null) l.onLocalInvitationFailure(invitation, RtmCloud.INVITATION_ERR_PEER_OFFLINE);
            }
        });
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) return;
        RtmCloud.post(() -> {
            boolean pending;
            synchronized (sent) { pending = sent.remove(invitation); }
            if (pending) RtmCloud.cancel(client.userId(), invitation);
            if (callback != null) callback.onSuccess(null);
            RtmCallEventListener l = listener;
            if (pending && l != null) l.onLocalInvitationCanceled(invitation);
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, true, callback);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, false, callback);
    }

    private void answer(RemoteInvitation invitation, boolean accepted, ResultCallback<Void> callback) {
        if (invitation == null) return;
        RtmCloud.post(() -> {
            boolean pending;
            synchronized (received) { pending = received.remove(invitation); }
            if (pending) RtmCloud.answer(client.userId(), invitation, accepted);
            if (callback != null) callback.onSuccess(null);
            RtmCallEventListener l = listener;
            if (pending && l != null) {
                if (accepted) l.onRemoteInvitationAccepted(invitation);
                else l.onRemoteInvitationRefused(invitation);
            }
        });
    }

    /** An invitation from the service. */
    void received(RemoteInvitation invitation) {
        RtmCloud.post(() -> {
            synchronized (received) { received.add(invitation); }
            RtmCallEventListener l = listener;
            if (l != null) l.onRemoteInvitationReceived(invitation);
        });
    }

    /** The caller canceled the invitation it sent on channelId. */
    void canceled(String callerId, String channelId) {
        RtmCloud.post(() -> {
            RemoteInvitation match = null;
            synchronized (received) {
                for (RemoteInvitation r : received) {
                    if (r.getCallerId().equals(callerId) && r.getChannelId().equals(channelId)) match = r;
                }
                received.remove(match);
            }
            RtmCallEventListener l = listener;
            if (match != null && l != null) l.onRemoteInvitationCanceled(match);
        });
    }

    /** The callee answered this client's invitation on channelId; false if none is pending. */
    boolean answered(String calleeId, String channelId, boolean accepted, String response) {
        LocalInvitation match = null;
        synchronized (sent) {
            for (LocalInvitation i : sent) {
                if (i.getCalleeId().equals(calleeId) && channelId.equals(i.getChannelId())) match = i;
            }
            sent.remove(match);
        }
        if (match == null) return false;
        LocalInvitation invitation = match;
        invitation.setResponseFromPeer(response);
        RtmCloud.post(() -> {
            RtmCallEventListener l = listener;
            if (l == null) return;
            if (accepted) l.onLocalInvitationAccepted(invitation, invitation.getResponse());
            else l.onLocalInvitationRefused(invitation, invitation.getResponse());
        });
        return true;
    }
}
