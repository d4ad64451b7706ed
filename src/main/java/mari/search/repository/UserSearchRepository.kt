/*
 * Sends a user search request and routes the result into LiveData supplied by the caller. A
 * successful body is posted to the results list, and the loading flag is posted false when the
 * call finishes.
 */
package mari.search.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import mari.search.repository.api.SearchApi
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo

class UserSearchRepository {

    fun searchUsers(uid: String, list: MutableLiveData<List<MariSearchUserInfo>>, isShowDialog: MutableLiveData<Boolean>) {
        RetrofitManager.instance.getService(SearchApi::class.java)!!.searchUsers(uid).enqueue(UserSearchCallback(list, isShowDialog))
    }


    /**
     * Keeps the caller's LiveData, so the results and the dialog flag reach the same observers
     * that started the search; postValue lets these callbacks run off the main thread.
     */
    private class UserSearchCallback(private val list: MutableLiveData<List<MariSearchUserInfo>>, private val isShowDialog: MutableLiveData<Boolean>) : ErrorHandlingCallback<List<MariSearchUserInfo>>() {
        override fun onSuccess(body: List<MariSearchUserInfo>) {
            list.postValue(body)
        }

        override fun onFinish() {
            isShowDialog.postValue(false)
        }
    }

}
