/*
 * Holds the search page's state and actions. search posts the keyword, raises boolEvent as the
 * loading flag, and has the repository fill results, which the repository's callback lowers again.
 * SearchInputState mirrors the search box for data binding, and SearchActions provides the refresh
 * and item click handlers.
 */
package mari.search.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.livedata.ObservableValue
import app.util2.EventTracker
import app.search.SearchBR
import mari.search.repository.UserSearchRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo
import androidx.databinding.BaseObservable

class SearchViewModel : BaseViewModel() {

    val repository: UserSearchRepository by lazy { UserSearchRepository() }
    val keyword: ObservableValue<String> by lazy { ObservableValue() }
    val results: MutableLiveData<List<MariSearchUserInfo>> by lazy { MutableLiveData() }

    fun search(uid: String) {
        keyword.postValue(uid)
        // Set with value rather than postValue, so the flag is already true before the request is
        // queued.
        boolEvent.value = true
        repository.searchUsers(uid, results, boolEvent)
    }

    /**
     * 搜索栏 状态
     */
    val inputState: SearchInputState by lazy { SearchInputState() }

    inner class SearchInputState : BaseObservable() {

        var text: String = ""
            set(value) {
                field = value
                // Deriving hasText here means that setting text to an empty string also sends a
                // hasText change to the bindings.
                hasText = value.isNotEmpty()
                notifyPropertyChanged(SearchBR.text)
            }

        var hasText:Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(SearchBR.hasText)
            }

    }

    /**
     * Page中的各种操作 的 action处理
     */
    val actions: SearchActions by lazy { SearchActions() }


    inner class SearchActions {

        val onRefresh: () -> Unit = {
            search(inputState.text)
        }

        /**
         * Opens the details route and passes the clicked user's uid and portrait.
         */
        val onItemClick: (MariSearchUserInfo) -> Unit = {
            EventTracker.instance.reportInformation("10")
            ARouter.getInstance().build("/details/details").withInt("base_uid", it.uid).withString("key_user_small_photo",it.portrait).navigation()
        }

    }

}
