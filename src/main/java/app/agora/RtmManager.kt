/*
 * Wraps one Agora RTM client for login, token renewal and call invitations. init must run
 * createClient before bindCallListener, because the call listener is attached to the client that
 * createClient builds. An incoming invitation either opens the called screen or is refused at
 * once. When it opens the screen, it is kept in remoteInvitation so that acceptCall or refuseCall
 * can match it. Outgoing invitations are built and sent by sendInvitation and kept in
 * localInvitation for cancelOutgoingCall. SDK callbacks are forwarded to callListener and
 * loginListener, and loggedIn follows the connection state.
 */
package app.agora

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarivideochat.data.model.MariRefuseResponseModel
import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel
import app.util.jsonOrDefault
import app.db.store.UserInfoStore
import app.account.AccountManager
import app.net.callback.ErrorHandlingCallback
import app.videochat.callapi.RtmTokenFetcher
import app.util.store.GsonUtils
import app.util.store.KvStore
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage

class RtmManager {

    /**
     * Read from KvStore each time createClient runs and passed to RtmClient.createInstance.
     */
    var appId: String = ""

    var callListener: CallEventListener? = null

    companion object
    {
        // Created eagerly, so every getInstance caller shares the same client, listeners and
        // invitation state.
        private val instance: RtmManager = RtmManager()
        fun getInstance(): RtmManager {
            return instance
        }
    }


    private var rtmClient: RtmClient? = null
    var loginListener: LoginListener? = null

    /**
     * Set by connection-state changes and by a successful logout, never by the login callback
     * itself.
     */
    var loggedIn = false

    /**
     * The incoming invitation the call screen is handling. acceptCall and refuseCall act only when
     * their channel and caller match it, and they clear it afterwards.
     */
    var remoteInvitation: RemoteInvitation? = null
    /**
     * Replaced on every sendInvitation call and not cleared by cancelOutgoingCall.
     */
    private var localInvitation: LocalInvitation? = null

    fun init(context: Context) {
        createClient(context)
        // If rtmClient is still null here, the call listener is never attached and incoming
        // invitations go unhandled.
        bindCallListener()
    }

    fun createClient(context: Context) {

        appId =  KvStore.getString("SP_AGORA_APP_ID")

        // Any SDK creation error is rethrown as a RuntimeException carrying the full stack trace,
        // so init fails instead of continuing without a client.
        try {
            rtmClient = RtmClient.createInstance(context, appId, object : RtmClientListener {

                override fun onConnectionStateChanged(state: Int, reason: Int) {
                    // states 3 and 4 count as logged in
                    loggedIn = when (state) {
                        // Any other state, including 1 and 2, clears the flag.
                        1, 2 -> false
                        3, 4 -> true
                        else -> false
                    }
                }

                override fun onMessageReceived(p0: RtmMessage?, p1: String?) {

                }

                override fun onImageMessageReceivedFromPeer(p0: RtmImageMessage?, p1: String?) {

                }

                override fun onFileMessageReceivedFromPeer(p0: RtmFileMessage?, p1: String?) {

                }

                override fun onMediaUploadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {

                }

                override fun onMediaDownloadingProgress(
                    p0: RtmMediaOperationProgress?,
                    p1: Long
                ) {
                }

                override fun onTokenExpired() {

                    // Fetches a new token, stores it under the key loginWithStoredToken reads,
                    // then passes it to the live client; nothing happens in onFinish.
                    RtmTokenFetcher().fetchRtmToken(object :
                        ErrorHandlingCallback<MariRtmTokenModel>() {
                        override fun onSuccess(body: MariRtmTokenModel) {
                            KvStore.putString("sp_RTM_token", body.token)
                            rtmClient?.renewToken(body.token, null)
                        }

                        override fun onFinish() {

                        }

                    })

                }

                override fun onPeersOnlineStatusChanged(p0: MutableMap<String, Int>?) {
                }

            })
        } catch (e: Exception) {
            throw RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e))
        }
    }


    fun bindCallListener() {
        rtmClient?.rtmCallManager?.setEventListener(object : RtmCallEventListener {

            override fun onLocalInvitationReceivedByPeer(p0: LocalInvitation?) {
            }

            override fun onLocalInvitationCanceled(p0: LocalInvitation?) {
            }

            override fun onLocalInvitationFailure(p0: LocalInvitation?, p1: Int) {
                callListener?.onLocalInvitationFailure(p0?.channelId, p0?.calleeId, p1)
            }

            // Only the channel and callee ids are forwarded; the SDK's response string is dropped
            // here and in the refused case.
            override fun onLocalInvitationAccepted(p0: LocalInvitation?, p1: String?) {
                callListener?.onLocalInvitationAccepted(p0?.channelId, p0?.calleeId)
            }

            override fun onLocalInvitationRefused(p0: LocalInvitation?, p1: String?) {
                callListener?.onLocalInvitationRefused(p0?.channelId, p0?.calleeId)
            }

             override fun onRemoteInvitationReceived(p0: RemoteInvitation?) {

                 // open the call screen only when these states allow it, otherwise refuse the invitation
                 val helper = AccountManager.getInstance().callService
                 // Example: callService is present and not showing a call, dialogHost is null, and
                 // there is no available cancelable, so the invitation is stored and the screen
                 // opens. If any one of these checks fails, control falls through to an immediate
                 // refusal.
                 if (helper != null && !helper.isCallOnScreen()) {
                     val dialog = AccountManager.getInstance().dialogHost
                     if (dialog == null || !dialog.isReady()) {
                         val cancelable = AccountManager.getInstance().getCancelable()
                         if (cancelable == null || !cancelable.isAvailable()) {
                             // Stored before navigating so that the screen's later acceptCall or
                             // refuseCall finds a matching invitation.
                             remoteInvitation = p0

                             navigateToCall(
                                 p0?.channelId,
                                 p0?.callerId,
                                 p0?.response
                             )
                             // Returning skips the refusal below.
                             return
                         }
                     }
                 }

                 // Every path that did not open the call screen ends here and refuses the
                 // invitation.
                 handleRemoteInvitation(p0)
            }

            override fun onRemoteInvitationCanceled(p0: RemoteInvitation?) {
                callListener?.onRemoteInvitationCanceled(p0?.channelId, p0?.callerId)
            }

            override fun onRemoteInvitationAccepted(p0: RemoteInvitation?) {
            }

            override fun onRemoteInvitationFailure(p0: RemoteInvitation?, p1: Int) {
            }

            override fun onRemoteInvitationRefused(p0: RemoteInvitation?) {
            }

        })
    }

    fun acceptCall(channelID: String, account: String) {
        // Matching on both channel and caller keeps a stale accept from acting on a newer
        // invitation. Clearing the invitation afterwards makes a second accept or refuse a no-op.
        if (remoteInvitation != null && remoteInvitation!!.channelId == channelID && remoteInvitation!!.callerId == account) {
            rtmClient?.rtmCallManager?.acceptRemoteInvitation(remoteInvitation, null)
            remoteInvitation = null
        }
    }

    fun refuseCall(channelID: String, account: String, response: String = "") {
        if (remoteInvitation != null && remoteInvitation!!.channelId == channelID && remoteInvitation!!.callerId == account) {

            // An empty response string means the default refusal JSON built from
            // MariRefuseResponseModel is sent instead.
            if (response.isNotEmpty()) {
                remoteInvitation?.response = response
            }else {
                remoteInvitation?.response = jsonOrDefault(data = MariRefuseResponseModel())
            }

            rtmClient?.rtmCallManager?.refuseRemoteInvitation(remoteInvitation, null)
            remoteInvitation = null
        }
    }

    fun cancelOutgoingCall(channelID: String, account: String) {
        if (localInvitation != null && localInvitation!!.calleeId == account && localInvitation!!.channelId == channelID) {
            // The invitation is cancelled only if it matches both callee and channel;
            // localInvitation keeps its value afterwards.
            rtmClient?.rtmCallManager?.cancelLocalInvitation(localInvitation, null)
        }
    }

    fun sendInvitation(channelID: String, account: String, extra: String) {
        val tmpRtmClient: RtmClient? = rtmClient
        val rtmCallManager = tmpRtmClient?.rtmCallManager ?: null
        // If either the client or its call manager is missing, localInvitation becomes null and
        // the send below does nothing.
        localInvitation = if (tmpRtmClient != null && rtmCallManager != null) {
            rtmCallManager.createLocalInvitation(account)
        } else {
            null
        }
        localInvitation?.let { it.content = extra }
        localInvitation?.let { it.channelId = channelID }

        // Content and channel must be set before sending, since the invitation carries them to the
        // callee.
        rtmClient?.rtmCallManager?.sendLocalInvitation(localInvitation, null)
    }


    /**
     * Example: invitation A is on screen when B arrives while busy. remoteInvitation is set to B
     * so that refuseCall's match succeeds. B is refused with the default response, and A is then
     * restored so the open screen can still accept or refuse it.
     */
    fun handleRemoteInvitation(invitation: RemoteInvitation?) {
        val pending = remoteInvitation
        remoteInvitation = invitation
        refuseCall(invitation!!.channelId, invitation.callerId)
        remoteInvitation = pending
    }

    private fun navigateToCall(channelId: String?, callerId: String?, jsonUserInfo: String?) {
        // callUid falls back to 0 when callerId is null or not an integer; for example "1234"
        // gives 1234 and "abc" gives 0. isCall is always 2.
        val mBuild = ARouter.getInstance().build("/video/called")
            .withInt("isCall", 2)
            .withInt("callUid", callerId?.toIntOrNull() ?: 0)
            .withString("channel_id", channelId)

        // cache the caller's basic profile carried in the invitation response
        if (!TextUtils.isEmpty(jsonUserInfo) && !TextUtils.isEmpty(callerId)) {
            // The profile is cached only if the JSON parses and its uid, as a string, equals
            // callerId, so a payload describing someone else is ignored.
            GsonUtils.fromJson(jsonUserInfo!!, MariUserInfo::class.java)?.takeIf {
                it.uid.toString() == callerId
            }?.let {
                val simpleUserInfo = MariSimpleUserInfo()
                simpleUserInfo.uid = it.uid
                simpleUserInfo.portrait = it.portrait
                simpleUserInfo.nickname = it.nickname
                UserInfoStore.saveSimpleUserInfo(simpleUserInfo)
            }
        }
        // Navigation happens whether or not a profile was cached.
        mBuild.navigation()
    }

    fun login(uid: String, token: String) {
        // The SDK takes the token first and the user id second.
        rtmClient?.login(token, uid, object : ResultCallback<Void> {

            override fun onSuccess(p0: Void?) {
                loginListener?.onLoginSuccess(uid)
            }

            override fun onFailure(p0: ErrorInfo?) {
                // A missing ErrorInfo is reported as code 0.
                loginListener?.onLoginFailure(p0?.errorCode ?:0)
            }

        })
    }

    fun logout() {
        rtmClient?.logout(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                // Logging out clears the flag directly, in addition to any connection-state
                // callback.
                loggedIn = false
            }

            override fun onFailure(p0: ErrorInfo?) {
                loginListener?.onLogoutFailure(p0?.errorCode ?:0)
            }

        })
    }

    fun loginWithStoredToken() {
        // Uses the token key that onTokenExpired keeps up to date. The user id is stored as an int
        // and converted to a string for the SDK.
        val userId = KvStore.getInt("my_user_id")
        val rtmToken = KvStore.getString("sp_RTM_token")
        login(userId.toString(), rtmToken)
    }



}
