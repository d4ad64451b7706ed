/*
 * Backs a list of followed users and the actions on each one. loadPage passes the page number to
 * FollowRepository, together with the loadingState and users holders as targets. FocusActions
 * turns a user into click handlers. Each handler builds an ARouter route from the user's fields,
 * navigates, and then reports an event code through EventTracker. Every property is created lazily
 * on first access, so the repository is only built once something reads it.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import home.repository.FollowRepository
import app.livedata.ObservableValue
import app.util.jsonOrDefault
import app.util2.EventTracker
import app.util2.PageType
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemarihome.data.model.MariFocusUserModel

class FocusViewModel : BaseViewModel(){

    /**
     * Shared by loadPage and the follow update in FocusActions, so both talk to the same instance.
     */
    val repository: FollowRepository by lazy {
        FollowRepository()
    }

    val actions: FocusActions by lazy {
        FocusActions()
    }

    val loadingState: ObservableValue<Boolean> by lazy {
        ObservableValue<Boolean>()
    }

    val users: MutableLiveData<List<MariFocusUserModel>> by lazy {
        MutableLiveData<List<MariFocusUserModel>>()
    }

    /**
     * Returns nothing itself; the outcome arrives only through the loadingState and users holders
     * passed in.
     */
    fun loadPage(page: Int){
        repository.loadFollowers(page, loadingState, users)
    }



    /**
     * Inner, so its handlers can reach the outer repository.
     */
    inner class FocusActions{
        /**
         * Each call returns a fresh lambda. The area fields use safe calls, so a user with a null
         * areaInfo passes null for both country and flag extras.
         */
        fun call(): (user: MariFocusUserModel) -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid",it.uid)
                .withInt("isCall",1)
                .withString("base_robot_point", jsonOrDefault(MariRobotInfoModel(it.uid,PageType.LIKE.name)))
                .withString("key_user_area",it.areaInfo?.country)
                .withString("key_user_flag",it.areaInfo?.path)
                .navigation()
            EventTracker.instance.reportVideoCall("3")
        }

        fun profile(): (user: MariFocusUserModel) -> Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid",it.uid)
                .withString("key_user_small_photo",it.portrait)
                .withString("key_user_area",it.areaInfo?.country)
                .withString("key_user_flag",it.areaInfo?.path)
                .navigation()
            EventTracker.instance.reportInformation("5")
        }

        /**
         * Opens the chat with MESSAGE_OPEN_GIFT set to 0. giftChat differs only in sending 1.
         */
        fun chat(): (user: MariFocusUserModel) -> Unit = {
            ARouter.getInstance().build("/message/messageChat")
                .withInt("uid",it.uid)
                .withInt("MESSAGE_OPEN_GIFT",0)
                .withString("MESSAGE_NICK_NAME",it.nickname)
                .navigation()
            EventTracker.instance.reportTextChat("2")
        }


        fun giftChat(): (user: MariFocusUserModel) -> Unit = {
            ARouter.getInstance().build("/message/messageChat")
                .withInt("uid",it.uid)
                .withInt("MESSAGE_OPEN_GIFT",1)
                .withString("MESSAGE_NICK_NAME",it.nickname)
                .navigation()
            EventTracker.instance.reportTextChat("2")
        }

        // Toggles the follow state, notifies listeners and sends it to the repository
        private val likeAction: (user: MariFocusUserModel) -> Unit = {
            if(it.followState == 1 || it.followState == 3) {
                // States 1 and 3 both count as followed and drop to 0. Any other value becomes 1,
                // so 3 becomes 0 and 2 becomes 1.
                EventTracker.instance.reportUnlike("3")
                it.followState = 0
            }else{
                EventTracker.instance.reportUnlike("2")
                it.followState = 1
            }
            LiveEventBus.get<Any>("upData_like_state").post(it)
            LiveEventBus.get<Any>("LIKE_TOUCH").post(1)
            repository.follow(it.followState, it.uid)
        }
    }



}
