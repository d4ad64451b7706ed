/*
 * Loads home-screen data through PopularApi: banners, a page of popular hosts, and a page of
 * soulmate entries. Each loader queues an asynchronous Retrofit call. Its callback posts the body
 * to the caller's LiveData and clears a loading signal in onFinish. Popular hosts are also saved
 * into UserInfoStore.
 */
package home.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.livedata.ObservableValue
import app.db.store.UserInfoStore
import home.repository.api.PopularApi
import app.core.RetrofitManager
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.modulemarihome.data.model.MariBannerModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import com.dralalin.modulemarihome.data.model.MariSoulMateModel

class HomeRepository {


    /**
     * The non-null assertion throws if the service is missing. The other two loaders use safe
     * calls instead, so for them no request is made and no callback runs.
     */
    fun loadBanners(banners: MutableLiveData<List<MariBannerModel>>) {
        RetrofitManager.getInstance().getService(PopularApi::class.java)!!
            .getBanners()
            .enqueue(
                BannerCallback(
                    banners
                )
            )
    }

    /**
     * The tactics query keeps its API default of 1. If the service is null, the dialog value is
     * never posted.
     */
    fun loadPopularList(
        page: Int,
        count: Int,
        dialog: ObservableValue<Int>,
        result: MutableLiveData<MariPopulerModel>
    ) {
        RetrofitManager
            .getInstance()
            .getService(PopularApi::class.java)
            ?.getPopularList(page, count)
            ?.enqueue(
                PopularCallback(
                    result,
                    dialog
                )
            )
    }

    /**
     * Only the page is passed, so count stays at the API default of 30.
     */
    fun loadSoulMateList(
        page: Int,
        loadingDialog: MutableLiveData<Boolean>,
        result: MutableLiveData<MariSoulMateModel>
    ) {
        RetrofitManager
            .getInstance()
            .getService(PopularApi::class.java)
            ?.getSoulMateList(page)
            ?.enqueue(
                SoulMateCallback(
                    result,
                    loadingDialog
                )
            )
    }

    class BannerCallback(
        private val banners: MutableLiveData<List<MariBannerModel>>
    ) : ErrorHandlingCallback<List<MariBannerModel>>() {
        override fun onSuccess(body: List<MariBannerModel>) {
            banners.postValue(body)
        }

        /**
         * Banners have no loading signal to clear, so finishing needs no action.
         */
        override fun onFinish() {
        }

    }

    class PopularCallback(
        private val result: MutableLiveData<MariPopulerModel>,
        private val dialog: ObservableValue<Int>
    ) : ErrorHandlingCallback<MariPopulerModel>() {
        override fun onFinish() {
            // The value 1 is posted on every finish, whatever the outcome, and observers treat it
            // as the end of loading.
            dialog.postValue(1)
        }

        override fun onSuccess(body: MariPopulerModel) {
            body.toString()
            result.postValue(body)

            // A null hostList skips caching, but the body has already been posted. Null names and
            // portraits are stored as empty strings.
            body.hostList?.let {
                for (model in it) {
                    val info = MariSimpleUserInfo().apply {
                        nickname = model.nickname ?: ""
                        portrait = model.portrait ?: ""
                        uid = model.uid
                    }
                    UserInfoStore.instance.saveSimpleUserInfo(info)
                }
            }
        }

    }

    class SoulMateCallback(
        private val result: MutableLiveData<MariSoulMateModel>,
        private val loadingDialog: MutableLiveData<Boolean>
    ) : ErrorHandlingCallback<MariSoulMateModel>() {

        override fun onFinish() {
            loadingDialog.postValue(false)
        }

        /**
         * Unlike the popular list, soulmate results are posted without being cached in the user
         * store.
         */
        override fun onSuccess(body: MariSoulMateModel) {
            result.postValue(body)

        }

    }
}
