/*
 * Exposes banner and popular-list loading, where the repository, loadingState and popularLiveData
 * all come from SoulmateHomeViewModel.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dralalin.modulemarihome.data.model.MariBannerModel

class BannerViewModel : SoulmateHomeViewModel() {

    val banners: MutableLiveData<List<MariBannerModel>> by lazy {
        MutableLiveData<List<MariBannerModel>>()
    }

    fun loadBanners(){
        repository.loadBanners(banners)
    }

    /**
     * The results go to popularLiveData, not banners, with 30 passed alongside the page.
     */
    fun loadBannerPage(page: Int){
        repository.loadPopularList(page, 30, loadingState, popularLiveData)
    }
}
