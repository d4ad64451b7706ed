/*
 * Connects the video call module to CallService. It reports whether a call screen is open, fetches
 * an anchor's channel for a callback, uploads any stored call records, and logs the RTM client in
 * or out. rtmLogin reads the id and token, then on an IO coroutine skips if already logged in,
 * installs a listener, and logs in. Failure codes 5, 6 or 7 fetch and store a new token, then log
 * in again.
 */
package mari.video.databinding

import app.base.ActivityStack
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import retrofit2.Call
import app.util2.launchOnIo
import app.util.store.KvStore
import app.dialog.callback.CallService
import app.agora.LoginListener
import app.agora.RtmManager
import app.videochat.callapi.CallRecordUploader
import app.videochat.callapi.CallRepository
import app.videochat.callapi.RtmTokenFetcher
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import com.dralalin.modulemarivideochat.data.model.MariRtmTokenModel
import com.dralalin.modulemarivideochat.ui.MariVideoCallActivity
import com.dralalin.modulemarivideochat.ui.MariVideoCalledActivity
import com.dralalin.modulemarivideochat.ui.MariVideoChatViewActivity
import com.dralalin.modulemarivideochat.utils.MariVideoCallRecordUtils

class VideoChatService : CallService {

    override fun isCallOnScreen(): Boolean {
        return isCallPageShowing()
    }

    /**
     * Success passes true with the channel name; no channel or a failure passes false with an
     * empty name.
     */
    override fun fetchChannel(anchorUid: Int, callback: (bool: Boolean, channelName: String) -> Unit) {
        CallRepository().fetchChannelInfo(anchorUid, object : ErrorHandlingCallback<MariChannelModel>() {
            override fun onSuccess(body: MariChannelModel) {
                callback(true, body.channel)
            }

            override fun onEmpty() {
                callback(false, "")
            }

            override fun onFailure(call: Call<BaseResponse<MariChannelModel>>, t: Throwable) {
                // super.onFailure runs first, so the base callback's own failure handling happens
                // before the caller receives false.
                super.onFailure(call, t)
                callback(false, "")
            }

            // Overridden with an empty body, so nothing extra runs when the request ends.
            override fun onFinish() {
            }
        })
    }

    override fun uploadCallRecords() {
        val records = MariVideoCallRecordUtils.getRecords()
        // An empty record list skips the upload request.
        if (records.isNotEmpty()) {
            //如果 有通话记录 就上传记录
            CallRecordUploader().uploadCallRecords(records)
        }
    }

    override fun rtmLogout() {
        RtmManager.getInstance().logout()
    }

    override fun rtmLogin() {
        val userId = KvStore.getInt("my_user_id")
        val token = KvStore.getString("sp_RTM_token")
        // loggedIn is checked inside the coroutine, so it is read when the block runs on IO and
        // not when rtmLogin is called.
        launchOnIo {
            if (RtmManager.getInstance().loggedIn) return@launchOnIo
            RtmManager.getInstance().init(MariBaseApp.getApplication())
            // The listener is set before login is called, so it is in place when this attempt
            // fails.
            RtmManager.getInstance().loginListener = object : LoginListener {
                override fun onLoginSuccess(uid: String) {
                }

                override fun onLoginFailure(i: Int) {
                    if (i == 5 || i == 6 || i == 7) {
                        // 1 刷新Token
                        RtmTokenFetcher().fetchRtmToken(object : ErrorHandlingCallback<MariRtmTokenModel>() {
                            override fun onSuccess(body: MariRtmTokenModel) {
                                // Saved under the same sp_RTM_token key that rtmLogin reads, so
                                // later logins also use the new token.
                                KvStore.putString("sp_RTM_token", body.token)
                                //登录
                                RtmManager.getInstance().loginWithStoredToken()
                            }

                            override fun onFinish() {
                            }
                        })
                    }

                }

                override fun onLogoutFailure(i: Int) {
                }
            }
            RtmManager.getInstance().login(userId.toString() + "", token)
        }

    }

    fun isCallPageShowing(): Boolean {
        // Returns true when any one of the three call activities is open in ActivityStack, matched
        // by simple class name.
        if (
                !ActivityStack.instance.isActivityOpen(MariVideoChatViewActivity::class.java.simpleName) &&
                !ActivityStack.instance.isActivityOpen(MariVideoCallActivity::class.java.simpleName) &&
                !ActivityStack.instance.isActivityOpen(MariVideoCalledActivity::class.java.simpleName)
        ) {
            return false
        }
        return true
    }

}
