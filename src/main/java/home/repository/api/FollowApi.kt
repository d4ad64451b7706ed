/*
 * Declares the Retrofit calls for follow actions. One GET pages through followers using begin and
 * count queries, with defaults of 0 and 30. One POST sends the follow map as a serialized body.
 */
package home.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarihome.data.model.MariFocusUserModel
import androidx.collection.ArrayMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FollowApi {

    @GET("acc/follower/list")
    fun getFollower(
        @Query("begin") begin: Int = 0,
        @Query("count") count: Int = 30
    ): Call<BaseResponse<List<MariFocusUserModel>>>

    @POST("acc/follow")
    fun follow(
        @Body params: ArrayMap<String, Any>
    ): Call<BaseResponse<String>>
}
