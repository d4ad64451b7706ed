/*
 * Sends follow requests and loads pages of followers through FollowApi on Retrofit. Each call is
 * queued asynchronously, and its ErrorHandlingCallback reports back through LiveData. Follower
 * results are also saved into UserInfoStore as simple user records. The params map is one instance
 * reused by every follow call, and it is cleared before each one.
 */
package home.repository

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import home.repository.api.FollowApi
import app.core.RetrofitManager
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.modulemarihome.data.model.MariFocusUserModel

class FollowRepository {

    val params by lazy { ArrayMap<String, Any>() }

    /**
     * The service is fetched with a non-null assertion, so a missing service throws
     * NullPointerException before any request is sent. The outcome is handed to FollowCallback,
     * which ignores it.
     */
    fun follow(state: Int, uid: Int) {
        params.clear()
        params["state"] = state
        params["uid"] = uid
        RetrofitManager.getInstance()
            .getService(FollowApi::class.java)!!
            .follow(params)
            .enqueue(
                FollowCallback()
            )
    }


    /**
     * The page value is sent as the "begin" query, and the count keeps the API default of 30.
     */
    fun loadFollowers(
        page: Int,
        loadingDialog: MutableLiveData<Boolean>,
        result: MutableLiveData<List<MariFocusUserModel>>
    ) {
        RetrofitManager.getInstance()
            .getService(FollowApi::class.java)!!
            .getFollower(page)
            .enqueue(FollowerListCallback(result, loadingDialog))
    }

    class FollowerListCallback(
        private val result: MutableLiveData<List<MariFocusUserModel>>,
        private val loadingDialog: MutableLiveData<Boolean>
    ) : ErrorHandlingCallback<List<MariFocusUserModel>>() {
        /**
         * postValue makes it safe to clear the loading flag from the callback thread, whether the
         * request succeeded or failed.
         */
        override fun onFinish() {
            loadingDialog.postValue(false)
        }

        override fun onSuccess(body: List<MariFocusUserModel>) {

            // The list is posted before caching, so observers may see it before the store is
            // updated. A null nickname or portrait is saved as an empty string.
            result.postValue(body)
            for (model in body) {
                val info = MariSimpleUserInfo().apply {
                    nickname = model.nickname ?: ""
                    portrait = model.portrait ?: ""
                    uid = model.uid
                }
                UserInfoStore.instance.saveSimpleUserInfo(info)
            }
        }

    }


    /**
     * Every handler is empty, so follow results and errors beyond the base class are discarded.
     */
    class FollowCallback() : ErrorHandlingCallback<String>() {
        override fun onFinish() {
        }

        override fun onEmpty() {
        }

        override fun onSuccess(body: String) {
        }
    }
}
