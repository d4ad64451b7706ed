/*
 * Backs a user details screen. The load calls hand LiveData holders to UserRepository to fill.
 * DetailsActions holds click handlers that change local state, track events and route to the chat
 * or call pages. Set userArea and userFlag before callAction runs, since they are forwarded to the
 * call page.
 */
package app.ui.details

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.AccountManager
import app.main.base.api.ApiRepository as MariApiRepository
import app.base.ActivityStack
import app.base.BaseViewModel
import app.net.callback.ErrorHandlingCallback
import app.livedata.ObservableValue
import app.user.detail.UserRepository
import app.util.jsonOrDefault
import app.util2.EventTracker
import app.util2.PageType
import com.dralalin.libmaribase.data.model.MariMedia
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemaridetails.data.model.MariDetailsModel
import com.dralalin.modulemaridetails.data.model.MariTagsModel
import mari.details.layout.StringRes

open class VideoDetailsViewModel : BaseViewModel() {

    val repository by lazy { UserRepository() }
    val detailsLive by lazy { MutableLiveData<MariDetailsModel>() }
    val actions by lazy { DetailsActions() }
    val followedLive by lazy { MutableLiveData(false) }
    val likedLive by lazy { MutableLiveData(false) }
    val mediaListLive by lazy { MutableLiveData<List<MariMedia>>() }
    val mediaLive by lazy { ObservableValue<MariMedia>() }
    val tagsLive by lazy { MutableLiveData<List<MariTagsModel>>() }
    val reportResultLive by lazy { MutableLiveData<Int>() }
    var userArea: String? = null
    var userFlag: String? = null

    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    val onMediaSelected: (MariMedia) -> Unit = { media ->
        mediaLive.value = media
    }

    fun loadMedia(uid: Int) {
        repository.loadMedia(uid, mediaListLive)
    }

    fun loadDetails(uid: Int) {
        // Raises boolEvent before the request and passes the same holder to the repository.
        boolEvent.value = true

        repository.loadDetail(uid, detailsLive, tagsLive,
            boolEvent)
    }

    /**
     * A null reportType becomes 0. Success is signalled only in onEmpty, which posts the result
     * string id so the callback may run off the main thread.
     */
    fun report(reportType: Int?) {
        val networkRepository = MariApiRepository()
        networkRepository.reportAppEvent(reportType ?: 0, "3",
            100, object : ErrorHandlingCallback<String?>() {
                override fun onSuccess(body: String?) {}
                override fun onEmpty() {
                    reportResultLive.postValue(StringRes.mari_base_dialog_report_succeed)
                }
                override fun onFinish() {}
            })
    }

    inner class DetailsActions {
        /**
         * followState 1 or 3 counts as liked. A liked item becomes 0 with one fewer like, and
         * anything else becomes 1 with one more. For example, state 3 with count 10 becomes state
         * 0 with count 9. The model is changed in place, republished, broadcast on LIKE_TOUCH with
         * 2, then saved.
         */
        val likeAction: (MariDetailsModel) -> Unit = {
            if (it.followState != 1 && it.followState != 3) {
                EventTracker.instance.reportLike("1")
                it.followState = 1
                it.likeCount = it.likeCount + 1
            } else {
                it.followState = 0
                it.likeCount = it.likeCount - 1
                EventTracker.instance.reportUnlike("1")
            }
            detailsLive.value = it
            LiveEventBus.get<Int>("LIKE_TOUCH").post(2)
            repository.setFollowState(it.followState, it.uid)
        }

        val messageAction: (MariDetailsModel?) -> Unit = {
            it?.let {
                //关闭已打开的通话页面
                val callView = AccountManager.instance().imBridge
                // Falls back to an empty name when there is no IM bridge.
                val chatActivityName = callView?.chatActivityName ?: ""
                // Finishes an already open chat page before routing to a new one.
                if (ActivityStack.instance.isActivityOpen(chatActivityName)) {
                    ActivityStack.instance.finishByName(chatActivityName)
                }
                EventTracker.instance.reportTextChat("3")

                //路由
                ARouter.getInstance().build("/message/messageChat")
                    .withInt("uid", it.uid)
                    .withString("MESSAGE_NICK_NAME", it.nickname)
                    .navigation()
            }
        }

        /**
         * Does nothing for a null model. Otherwise it opens the call page as an outgoing call,
         * with a JSON robot info payload tagged with the details page type.
         */
        val callAction: (MariDetailsModel?) -> Unit = {
            it?.let {
                ARouter.getInstance().build("/video/call")
                    .withInt("callUid", it.uid)
                    .withInt("isCall", 1)
                    .withString("base_robot_point", jsonOrDefault(MariRobotInfoModel(it.uid, PageType.DETAILS.name)))
                    .withString("key_user_area", userArea)
                    .withString("key_user_flag", userFlag)
                    .navigation()

                // Tracking runs after navigation is requested.
                EventTracker.instance.reportVideoCall("5")
            }
        }
    }
}
