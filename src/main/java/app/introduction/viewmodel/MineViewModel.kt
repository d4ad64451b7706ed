/*
 * Backs the "mine" screen with bound drawable IDs, do-not-disturb flags, user info and lazily
 * created coin and goods holders. MineActions supplies the click lambdas. Most of them navigate to
 * ARouter paths, while rechargeAction and vipAction share openRecharge(). Network data flows
 * through one UserInfoRepository. fetchUserInfo() saves the result to UserInfoStore and then posts
 * it to userInfo, and refreshGoods() gives the repository the goods LiveData to fill. The DND
 * lambda reports the toggle, sends it through UserSettingRepository and, on success, copies the
 * server flag onto the stored current user.
 */
package app.introduction.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.db.store.UserInfoStore
import app.livedata.ObservableValue
import app.net.callback.ErrorHandlingCallback
import app.user.repository.UserInfoRepository
import app.user.repository.UserSettingRepository
import app.util2.EventTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarimine.data.model.MariDndBean
import com.dralalin.modulemarimine.data.model.MariGoodsModel
import mine.databinding.MineDrawables

class MineViewModel : BaseViewModel() {
    inner class MineActions {
        // Reports the toggle, then stores the server's DND state on the current user
        val dndAction: (Boolean) -> Unit = { enabled ->
            if (enabled) {
                EventTracker.instance.reportMute("1")
            } else {
                EventTracker.instance.reportUnmute("1")
            }
            UserSettingRepository().updateDnd(enabled, object : ErrorHandlingCallback<MariDndBean>() {
                override fun onFinish() = Unit
                // Only the stored user is changed here: dndEnabled and userInfo keep their old
                // values after a successful update.
                override fun onSuccess(body: MariDndBean) {
                    val current = UserInfoStore.instance.getCurrentUser()
                    // When no current user is stored, the server's DND result is dropped.
                    if (current != null) {
                        current.isDND = body.isDND
                        UserInfoStore.instance.saveUserInfo(current)
                    }
                }
            })
        }
        val profileAction: () -> Unit = { ARouter.getInstance().build("/mine/profile").navigation() }
        val settingAction: () -> Unit = { ARouter.getInstance().build("/mine/setting").navigation() }
        val searchAction: () -> Unit = { ARouter.getInstance().build("/cbSearch/Search").navigation() }
        val rechargeAction: () -> Unit = { openRecharge() }
        val diamondsAction: () -> Unit = { ARouter.getInstance().build("/recharge/diamonds").navigation() }
        val vipAction: () -> Unit = { openRecharge() }
        val aboutAction: () -> Unit = { ARouter.getInstance().build("/mine/setting_about").navigation() }
    }

    val userInfo = MutableLiveData<MariUserInfo>()
    /**
     * Each of these LiveData fields starts with a drawable ID, so an observer that attaches before
     * anything changes them still gets an icon.
     */
    val vipHeaderIcon = MutableLiveData<Int>(MineDrawables.mari_vip_header)
    val copyIcon = MutableLiveData<Int>(MineDrawables.mari_mine_icon_copy_0)
    val vipBgIcon = MutableLiveData<Int>(MineDrawables.mari_mine_bg_vip_0)
    val vipGetBg = MutableLiveData<Int>(MineDrawables.mari_mine_bg_vip_get)
    val vipOpenText = MutableLiveData<Int>(MineDrawables.mari_mine_vip_open)
    val vipIcon = MutableLiveData<Int>(MineDrawables.mari_mine_icon_vip_0)
    /**
     * dndEnabled and dndPending both start false, and nothing in this class writes either of them.
     */
    val dndEnabled = MutableLiveData<Boolean>(false)
    val dndPending = MutableLiveData<Boolean>(false)
    private val coinLazy = lazy { ObservableValue<Int>() }
    private val goodsLazy = lazy { MutableLiveData<MariGoodsModel>() }
    internal val message = MutableLiveData<String>()
    /**
     * Unlike the lazily created holders, the action lambdas are built when the view model is
     * constructed.
     */
    val menuActions = MineActions()
    private val repository = UserInfoRepository()

    fun getCoinLiveData(): ObservableValue<Int> = coinLazy.value

    /**
     * The lazy holder returns the same LiveData on every call, so refreshGoods() fills the
     * instance the UI already observes.
     */
    fun getGoodsLiveData(): MutableLiveData<MariGoodsModel> = goodsLazy.value

    fun refreshGoods() {
        repository.loadShowGoods(getGoodsLiveData())
    }

    /**
     * The user is saved to the store before being posted. postValue can be called from any thread,
     * but if several posts happen before the main thread runs, only the last one is delivered.
     */
    internal fun fetchUserInfo() {
        repository.loadUserInfo(object : ErrorHandlingCallback<MariUserInfo>() {
            override fun onFinish() = Unit
            override fun onSuccess(body: MariUserInfo) {
                UserInfoStore.instance.saveUserInfo(body)
                userInfo.postValue(body)
            }
        })
    }

    /**
     * Both rechargeAction and vipAction call this method, so they open the same route.
     */
    fun openRecharge() {
        ARouter.getInstance().build("/recharge/vip").navigation()
    }
}
