/*
 * Holds a lazily created home repository and a set of observable state values for the popular-user
 * home screen. The nested action holder turns taps on a popular user into ARouter navigation,
 * either to a detail screen or to a video call screen. Both routes pass the user's uid along with
 * the country and flag path from its area info, and a missing area info sends null for those two
 * extras. After navigating, the detail action sets pageState to 1 and the call action sets
 * countState to 1.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemarihome.data.model.MariAreaModel
import com.dralalin.modulemarihome.data.model.MariPopularUserModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import app.base.BaseViewModel
import app.util.jsonOrDefault
import app.util2.PageType
import app.livedata.ObservableValue
import home.repository.HomeRepository

open class SoulmateHomeViewModel : BaseViewModel() {
    val repository: HomeRepository by lazy {
        HomeRepository()
    }

    val loadingState: ObservableValue<Int> by lazy {
        ObservableValue<Int>()
    }

    /**
     * The property holds the Lazy wrapper itself rather than delegating to it, so a reader must go
     * through .value to get the LiveData.
     */
    private val areaLiveData = lazy {
        MutableLiveData<List<MariAreaModel>>()
    }

    val popularLiveData: MutableLiveData<MariPopulerModel> by lazy {
        MutableLiveData<MariPopulerModel>()
    }

    val pageState: ObservableValue<Int> by lazy {
        ObservableValue<Int>()
    }

    val countState: ObservableValue<Int> by lazy {
        ObservableValue<Int>()
    }


    /**
     * Declared inner so that its click lambdas can write the enclosing view model's pageState and
     * countState.
     */
    inner class PopularUserActions {
        val detailClick: (MariPopularUserModel) -> Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", it.uid)
                .withString("key_user_small_photo", it.portraitSmall)
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            pageState.value = 1
        }

        /**
         * The robot point extra is jsonOrDefault applied to a robot info model built from the
         * user's uid and the POPULAR page type's name.
         */
        val callClick: (MariPopularUserModel) -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", it.uid)
                .withInt("isCall", 1)
                .withString("base_robot_point", jsonOrDefault(MariRobotInfoModel(it.uid,PageType.POPULAR.name)))
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            countState.value = 1
        }
    }

    val actions: PopularUserActions by lazy {
        PopularUserActions()
    }
}
