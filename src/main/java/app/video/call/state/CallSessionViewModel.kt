/*
 * Holds the LiveData for a call session: the peer's call info, tags, the join-end model and the
 * diamond balance. User actions are passed on to network helpers. Tags and tag pages go through
 * one lazily created TagLoader. Balance refresh and reporting each build a new ApiRepository and
 * post their results back into the LiveData. DiamondCounter holds an observable count that
 * onCountChanged writes and onChargeFinished reads.
 */
package app.video.call.state

import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.base.ActivityStack
import app.main.base.api.ApiRepository as MariApiRepository
import app.db.store.UserInfoStore
import app.net.callback.ErrorHandlingCallback
import app.util2.BlockedUsers
import app.videochat.callapi.TagLoader
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariTag
import mari.video.databinding.BR
import mari.video.databinding.ResIds

class CallSessionViewModel : CallViewModel() {

    val callUserInfo by lazy { MutableLiveData<MariCallUserInfo>() }

    val tags by lazy { MutableLiveData<List<MariTag>>() }

    val joinEnd by lazy { MutableLiveData<MariJoinEndModel>() }

    val balance by lazy { MutableLiveData<Long>() }

    val callRepo by lazy { TagLoader() }

    val counterState by lazy { DiamondCounter() }

    val onCountChanged = { value: Int ->
        counterState.count = value
    }

    val onChargeFinished = {
        if (counterState.count != 0) {
            // When callUserInfo has no value the uid falls back to 0. A count of 0 skips the join,
            // but the activity is finished either way.
            joinCall(callUserInfo.value?.uid ?: 0, counterState.count)
        }
        ActivityStack.instance.finishActivity()
    }

    fun fetchTags() {
        callRepo.loadTags(tags, error)
    }

    fun refreshBalance() {
        MariApiRepository().fetchUserInfo(object : ErrorHandlingCallback<MariUserInfo>() {
            override fun onSuccess(body: MariUserInfo) {
                UserInfoStore.instance.saveUserInfo(body)
                // The user info is saved before the balance is posted. If balances is null, the
                // balance LiveData receives null.
                balance.postValue(body.balances?.remainDiamonds)
            }

            override fun onFinish() {

            }

        })
    }

    fun reportUser() {
        // The peer is blocked locally before the report request is sent, so the block holds
        // whatever the request returns.
        BlockedUsers.instance.blockUser(callUserInfo.value?.uid ?: 0)
        MariApiRepository().reportAppEvent(callUserInfo.value?.uid ?: 0, "3", 100, object : ErrorHandlingCallback<String?>() {
            override fun onSuccess(body: String?) {}
            override fun onEmpty() {
                // The success message is posted only from onEmpty. An onSuccess that carries a
                // body shows nothing.
                messageRes.postValue(ResIds.mari_base_dialog_report_succeed)
            }

            override fun onFinish() {}
        })
    }

    fun hangUp() {
        AccountManager.get().callService?.uploadCallRecords()
    }

    fun joinCall(uid: Int, count: Int) {
        callRepo.loadTagPage(uid, count)
    }

    inner class DiamondCounter : androidx.databinding.BaseObservable() {

        var count: Int = 0
            set(value) {
                field = value
                // Notifying BR.count makes data-bound views refresh every time count is set, even
                // to the same value.
                notifyPropertyChanged(BR.count)
            }
    }
}
