/*
 * Sends the user-detail, user-media and follow requests through Retrofit's UserApi and delivers
 * the results by posting into LiveData that the caller passes in. Each call is enqueued
 * asynchronously. The nested callback classes turn a successful body into LiveData updates, and
 * because they use postValue those updates work from any thread.
 */
package app.user.detail

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.core.RetrofitManager
import app.db.store.UserInfoStore
import app.net.callback.ErrorHandlingCallback
import app.user.detail.api.UserApi
import com.dralalin.libmaribase.data.model.MariMedia
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.modulemaridetails.data.model.MariDetailsModel
import com.dralalin.modulemaridetails.data.model.MariTagsModel

class UserRepository {
    /**
     * Shared request body for setFollowState; it is cleared before each follow request so that
     * only the current state and uid are sent.
     */
    private val cache: ArrayMap<String, Any?> by lazy { ArrayMap() }

    class DetailCallback(
        val detailsModel: MutableLiveData<MariDetailsModel>,
        val tags: MutableLiveData<List<MariTagsModel>>,
        val dialog: MutableLiveData<Boolean>
    ) : ErrorHandlingCallback<MariDetailsModel>() {
        override fun onFinish() {
            dialog.postValue(false)
        }

        override fun onSuccess(body: MariDetailsModel) {
            detailsModel.postValue(body)
            tags.postValue(body.tags)
            //缓存用户信息
            val userInfo = MariSimpleUserInfo()
            // A null nickname or portrait is stored as an empty string in the simple user info
            // saved to UserInfoStore.
            userInfo.nickname = body.nickname?:""
            userInfo.portrait = body.portrait?:""
            userInfo.uid = body.uid
            UserInfoStore.instance.saveSimpleUserInfo(userInfo)
        }
    }

    class MediaCallback(val media: MutableLiveData<List<MariMedia>>) :
        ErrorHandlingCallback<List<MariMedia>>() {
        override fun onFinish() {

        }

        override fun onSuccess(body: List<MariMedia>) {
            // The whole list is posted as a single value, replacing any earlier list.
            media.postValue(body)
        }
    }

    class FollowCallback() : ErrorHandlingCallback<String>() {
        override fun onFinish() {

        }

        override fun onEmpty() {

        }

        override fun onSuccess(body: String) {

        }

    }

    fun loadDetail(
        uid: Int,
        detailsModel: MutableLiveData<MariDetailsModel>,
        tags: MutableLiveData<List<MariTagsModel>>,
        dialog: MutableLiveData<Boolean>
    ) {
        // The !! turns a null service from getService into a NullPointerException.
        RetrofitManager.getInstance().getService(UserApi::class.java)!!
            .getUserDetail(uid).enqueue(DetailCallback(detailsModel, tags, dialog))
    }

    fun loadMedia(userId: Int, media: MutableLiveData<List<MariMedia>>) {
        RetrofitManager.getInstance().getService(UserApi::class.java)!!
            .getUserMedia(userId, 0, 80).enqueue(MediaCallback(media))
    }

    fun setFollowState(state: Int, uid: Int) {
        cache.clear()
        cache.put("state", state)
        cache.put("uid", uid)
        // FollowCallback does nothing with the result, so the caller gets no signal of success or
        // failure.
        RetrofitManager.getInstance().getService(UserApi::class.java)!!.followUser(cache).enqueue(FollowCallback())
    }


}
