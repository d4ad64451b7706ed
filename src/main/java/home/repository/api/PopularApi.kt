package home.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarihome.data.model.MariBannerModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import com.dralalin.modulemarihome.data.model.MariSoulMateModel
import n.a0.f_2
import n.a0.r
import n.d_2

interface PopularApi {

    @f_2("base/banners")
    fun getBanners(): d_2<BaseResponse<List<MariBannerModel>>>

    @f_2("base/home/auth/list")
    fun getPopularList(
        @r("page") page: Int = 0,
        @r("count") count: Int = 30,
        @r("tactics") tactics: Int = 1
    ): d_2<BaseResponse<MariPopulerModel>>

    @f_2("base/home/relation/list")
    fun getSoulMateList(
        @r("page") page: Int = 0,
        @r("count") count: Int = 30
    ): d_2<BaseResponse<MariSoulMateModel>>

}
