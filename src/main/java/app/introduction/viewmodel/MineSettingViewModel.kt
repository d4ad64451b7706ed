/*
 * Backs a profile-settings screen by holding user-info and message LiveData and a set of click
 * lambdas, most of which navigate to ARouter paths. ProfileActions is an inner class so that
 * coinAction can write to this view model's coin observable. Both the actions and the coin
 * observable are created on first access, not at construction.
 */
package app.introduction.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.livedata.ObservableValue
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariUserInfo

class MineSettingViewModel : BaseViewModel() {
    inner class ProfileActions {
        val relationshipAction = { ARouter.getInstance().build("/mine/relationship").navigation() }
        val introductionAction = { ARouter.getInstance().build("/mine/introduction").navigation() }
        val nickNameAction: () -> Unit = { ARouter.getInstance().build("/mine/setting_nickName").navigation() }
        val sexAction: () -> Unit = { ARouter.getInstance().build("/mine/setting_sex").navigation() }
        val ageSettingAction: () -> Unit = { ARouter.getInstance().build("/mine/setting_age").navigation() }
        /**
         * Writing 1 goes through getCoinData(), so the coin observable is created here if nothing
         * has read it yet, and its observers receive the value.
         */
        val coinAction = { getCoinData().value = 1 }
    }

    val userInfo = MutableLiveData<MariUserInfo>()
    val message = MutableLiveData<String>()
    /**
     * The lazy holder keeps one instance, so every getCoinData() call returns the same observable.
     */
    private val coinLazy = lazy { ObservableValue<Int>() }
    private val actionsLazy = lazy { ProfileActions() }

    val actions: ProfileActions
        get() = actionsLazy.value

    fun getCoinData(): ObservableValue<Int> = coinLazy.value
}
