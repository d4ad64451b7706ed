/*
 * Loads one page of soul-mate data into a single MariSoulMateModel LiveData through
 * HomeRepository, and provides click handlers for its SoulMateList entries. The handlers follow
 * the pattern of the followed-users actions but pass no area or flag extras. Here chat always
 * opens with MESSAGE_OPEN_GIFT set to 1.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.livedata.ObservableValue
import home.repository.HomeRepository
import app.util.jsonOrDefault
import app.util2.EventTracker
import app.util2.PageType
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemarihome.data.model.MariSoulMateModel

class SoulMateViewModel : BaseViewModel() {

    val soulMateRepository: HomeRepository by lazy {
        HomeRepository()
    }

    /**
     * Holds a whole MariSoulMateModel, not a list. The handlers act on its nested SoulMateList
     * entries.
     */
    val soulMates: MutableLiveData<MariSoulMateModel> by lazy {
        MutableLiveData<MariSoulMateModel>()
    }

    val loadingState: ObservableValue<Boolean> by lazy {
        ObservableValue<Boolean>()
    }

    /**
     * The page, loadingState and soulMates are handed to the repository as targets, and nothing is
     * returned here.
     */
    fun loadSoulMates(page: Int){
        soulMateRepository.loadSoulMateList(page, loadingState, soulMates)
    }


    val actions: SoulMateActions by lazy {
        SoulMateActions()
    }

    inner class SoulMateActions{
        /**
         * The robot point extra is the JSON from jsonOrDefault of the uid paired with the LIKE
         * page-type name. The call is reported with event code 3.
         */
        fun call(): (soulMate: MariSoulMateModel.SoulMateList) -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid",it.uid)
                .withInt("isCall",1)
                .withString("base_robot_point", jsonOrDefault(MariRobotInfoModel(it.uid,PageType.LIKE.name)))
                .navigation()
            EventTracker.instance.reportVideoCall("3")
        }

        /**
         * Passes only the uid and portrait, so the details screen gets no area or flag extras from
         * this list.
         */
        fun profile(): (soulMate: MariSoulMateModel.SoulMateList) -> Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid",it.uid)
                .withString("key_user_small_photo",it.portrait)
                .navigation()
            EventTracker.instance.reportInformation("5")
        }

        /**
         * Unlike the followed-users chat, this route always sets MESSAGE_OPEN_GIFT to 1.
         */
        fun chat(): (soulMate: MariSoulMateModel.SoulMateList) -> Unit = {
            ARouter.getInstance().build("/message/messageChat")
                .withInt("uid",it.uid)
                .withInt("MESSAGE_OPEN_GIFT",1)
                .withString("MESSAGE_NICK_NAME",it.nickname)
                .navigation()
            EventTracker.instance.reportTextChat("2")
        }
    }
}
