/*
 * Fetches introduction entries and turns them into the list shown on screen. loadIntroduction
 * starts the request through UserSettingRepository, and both success and failure end in
 * showIntroductions. That method fills listHolder's LiveData and sets introText.
 */
package app.introduction.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.base.BaseViewModel
import app.user.repository.UserSettingRepository
import com.dralalin.modulemarimine.data.model.MariIntroductionBean
import retrofit2.Call

class IntroductionViewModel : BaseViewModel() {
    private val repository by lazy { UserSettingRepository() }
    val listHolder by lazy { IntroductionListHolder() }

    inner class IntroductionListHolder {
        val liveData by lazy { MutableLiveData<MutableList<MariIntroductionBean>>() }
    }


    val introText = ObservableField<String>()


    fun loadIntroduction() {
        repository.loadIntroductions(object :
            ErrorHandlingCallback<List<MariIntroductionBean>>() {

            override fun onFailure(call: Call<app.net.callback2.BaseResponse<List<MariIntroductionBean>>>, t: Throwable) {
                super.onFailure(call, t)
                // A failed request still publishes a list, built from the stored user's intro.
                showIntroductions(null)
            }

            override fun onSuccess(t: List<MariIntroductionBean>) {
                showIntroductions(t)
            }

            // Nothing needs to happen here because both outcomes already called showIntroductions.
            override fun onFinish() {}
        })
    }

    private fun showIntroductions(list: List<MariIntroductionBean>?) {
        val showList = ArrayList<MariIntroductionBean>()
        // For a null or empty list there is one row, holding the current user's intro or "" when
        // there is no user. Otherwise a header row copies the first entry's text and comes before
        // all the entries, so a 3-item response yields 4 rows.
        if (list.isNullOrEmpty()) {
            val currentUser = UserInfoStore.getCurrentUser()
            showList.add(MariIntroductionBean(0, 0, currentUser?.intro ?: "", 0, 0, "", 0L, 0L))
            introText.set(UserInfoStore.getCurrentUser()?.intro ?: "")
        } else {
            introText.set(list[0].text)
            showList.add(MariIntroductionBean(0, 0, list[0].text, 0, 0, "", 0L, 0L))
            showList.addAll(list)
        }

        listHolder.liveData.value = showList
    }
}
