/*
 * Declares the Retrofit GET calls for the home screen: banners, the popular host list and the
 * soulmate list. Each result is wrapped in BaseResponse. The list calls page by query, with count
 * defaulting to 30.
 */
package home.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarihome.data.model.MariBannerModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import com.dralalin.modulemarihome.data.model.MariSoulMateModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PopularApi {

    @GET("base/banners")
    fun getBanners(): Call<BaseResponse<List<MariBannerModel>>>

    /**
     * The tactics query defaults to 1 and is sent on every popular-list request unless the caller
     * overrides it.
     */
    @GET("base/home/auth/list")
    fun getPopularList(
        @Query("page") page: Int = 0,
        @Query("count") count: Int = 30,
        @Query("tactics") tactics: Int = 1
    ): Call<BaseResponse<MariPopulerModel>>

    @GET("base/home/relation/list")
    fun getSoulMateList(
        @Query("page") page: Int = 0,
        @Query("count") count: Int = 30
    ): Call<BaseResponse<MariSoulMateModel>>

}
