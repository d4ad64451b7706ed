/*
 * Wraps UserInfoApi for the profile, the shown goods and introduction updates. loadUserInfo and
 * updateIntroduction pass the caller's callback straight to enqueue. loadShowGoods instead wraps a
 * LiveData in GoodsObserver, which posts each successful body into it.
 */
package app.user.repository

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.user.repository.api.UserInfoApi
import app.core.RetrofitManager
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarimine.data.model.MariGoodsModel
import com.dralalin.modulemarimine.data.model.MariUserIntroduction

class UserInfoRepository {
    /**
     * 获取用户信息
     */
    fun loadUserInfo(observer: ErrorHandlingCallback<MariUserInfo>) {
        val service =
            RetrofitManager.getInstance().getService(UserInfoApi::class.java)
        // The !! throws when the service is null, whereas updateIntroduction skips the request
        // quietly in that case.
        service!!.userInfo.enqueue(observer)
    }

    /**
     * 加载展示商品
     */
    fun loadShowGoods(showGood: MutableLiveData<MariGoodsModel>) {
        val service =
            RetrofitManager.getInstance().getService(UserInfoApi::class.java)
        service!!.showGoods.enqueue(GoodsObserver(showGood))
    }

    /**
     * 更新简介
     */
    fun updateIntroduction(
        introduction: String,
        observer: ErrorHandlingCallback<MariUserIntroduction>
    ) {
        val map = ArrayMap<String, Any>()
        // The body is a one-key map, intro mapped to the given text, and it is posted to
        // acc/update.
        map["intro"] = introduction
        val service =
            RetrofitManager.getInstance().getService(UserInfoApi::class.java)
        service?.updateIntroduction(map)?.enqueue(observer)
    }

    class GoodsObserver :
        ErrorHandlingCallback<MariGoodsModel> {
        val liveData: MutableLiveData<MariGoodsModel>

        constructor(liveData: MutableLiveData<MariGoodsModel>) : super() {
            this.liveData = liveData
        }

        override fun onSuccess(body: MariGoodsModel) {
            // postValue works from any thread. On failure nothing is posted, so observers keep the
            // last value.
            liveData.postValue(body)
        }

        override fun onFinish() {}
    }
}
