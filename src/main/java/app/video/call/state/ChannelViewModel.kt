/*
 * Loads a call channel's info and turns the outcome into state signals. On success the model goes
 * to state.channelInfo. An ApiException with code 8 posts its message to errorMessage and stops
 * there. Other ApiExceptions first send a video-call tag through imBridge, when one exists,
 * carrying a busy or hang-up status. Every failure except code 8 then posts its message to
 * state.hangUpTip.
 */
package app.video.call.state

import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.core.error.ApiException
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import retrofit2.Call

class ChannelViewModel : CallViewModel() {

    val errorMessage by lazy { MutableLiveData<String>() }

    fun onAlertShown(message: String?) {
    }

    fun onNoticeShown(message: String?) {
    }

    fun loadChannel(channelId: Int) {
        repo.fetchChannelInfo(channelId, object : ErrorHandlingCallback<MariChannelModel>() {
            override fun onSuccess(body: MariChannelModel) {
                state.channelInfo.postValue(body)
            }

            override fun onFailure(call: Call<BaseResponse<MariChannelModel>>, t: Throwable) {
                if (t is ApiException) {
                    if (t.code == 8) {
                        errorMessage.postValue(t.message)
                        return
                    }
                    // Other ApiException codes send a status message only while an imBridge
                    // exists; other throwables go straight to state.error.
                    val view = AccountManager.get().imBridge
                    if (view != null) {
                        // Codes 33 and 7 report the user-busy status, any other code the my-hang-up status
                        val value = if (t.code == 33 || t.code == 7) {
                            // Each status is read from the bridge again and falls back to 0 if the
                            // bridge is null at that point. For example, code 7 sends
                            // userBusyStatus and code 12 sends myHangUpStatus.
                            AccountManager.get().imBridge?.userBusyStatus ?: 0
                        } else {
                            AccountManager.get().imBridge?.myHangUpStatus ?: 0
                        }

                        view.sendVideoCallTag(channelId, value, "0")
                    }
                }
                // Reached for non-ApiException throwables too, and also when no imBridge exists,
                // so the hang-up tip appears for every failure except code 8.
                state.hangUpTip.postValue(t.message)
            }

            override fun onFinish() {

            }
        })
    }


}
