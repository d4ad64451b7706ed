/*
 * Declares the Retrofit GET endpoint for the gift list, wrapped in BaseResponse.
 */
package gift.api

import com.dralalin.libmarigift.data.model.MariGiftsModel
import retrofit2.Call
import retrofit2.http.GET
import app.net.callback2.BaseResponse

interface GiftApi {
    @GET("base/gift/list")
    fun fetchGiftList(): Call<BaseResponse<MariGiftsModel>>

}
