package app.user.detail.api

import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariMedia
import com.dralalin.modulemaridetails.data.model.MariDetailsModel
import androidx.collection.ArrayMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every response is wrapped in BaseResponse. followUser takes state and uid in its body, as built
 * by UserRepository.setFollowState.
 */
interface UserApi {

    /**
     * 根据用户id查询详情信息
     * @param uid  用户ID
     */
    @GET("acc/auth/detail")
    fun getUserDetail(@Query("uid") uid:Int): Call<BaseResponse<MariDetailsModel>>

    /**
     * 关注或取消关注用户
     * @param body	请求体，包含 state 和 uid
     */
    @POST("acc/follow")
    fun followUser( @Body body: ArrayMap<String,Any?> ) : Call<BaseResponse<String>>

    /**
     * 查询指定用户的媒体资源
     * @param userId	用户id
     * @param page	当前页
     * @param count	分页大小
     */
    @GET("user/detail/other/media")
    fun getUserMedia( @Query("userId") userId: Int, @Query("page") page: Int, @Query("count")count: Int): Call<BaseResponse<List<MariMedia>>>


}
