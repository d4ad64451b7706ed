/*
 * Declares the Retrofit endpoints as relative paths, which are resolved against the Retrofit
 * instance's base URL. Every method returns a Call wrapping BaseResponse, so callers enqueue it
 * with an ErrorHandlingCallback typed on the payload. Parameters travel three ways: none for the
 * user-info, config and video-leave requests, form fields for the two gift calls, and a serialized
 * map body for the report, message and statistic calls.
 */
package app.main.base.api.service

import androidx.collection.ArrayMap
import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariConfig
import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmaribase.data.model.MariSendDeductionModel
import com.dralalin.libmaribase.data.model.MariSendGiftResult
import com.dralalin.libmaribase.data.model.MariUserInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

internal interface ApiService {
  /**
   * 个人信息（用户信息）
   */
  @GET("acc/my/baseinfo")
  fun getUserInfo(): Call<BaseResponse<MariUserInfo>>

  @POST("call/video/leave")
  fun leaveVideoCall(): Call<BaseResponse<String>>

  @GET("base/config/app")
  fun getAppConfig(): Call<BaseResponse<MariConfig>> // 统一配置信息

  @FormUrlEncoded
  @POST("base/gift/send")
  fun sendGift(
    @Field("uid") uid: Int,
    @Field("receiverId") receiverId: Int,
    @Field("quantity") quantity: Int
  ): Call<BaseResponse<MariSendGiftResult>>

  @FormUrlEncoded
  @POST("game/playLuckGift")
  fun playLuckyGift(
    @Field("gid") gid: Int,
    @Field("receiverId") receiverId: Int,
    @Field("quantity") quantity: Int
  ): Call<BaseResponse<MariLuckyGiftResult>>

  /**
   * The map is written as the request body by Retrofit's configured converter, and its values may
   * be null.
   */
  @POST("base/app/report")
  fun reportAppEvent(
    @Body params: ArrayMap<String, Any?>
  ): Call<BaseResponse<String?>>

  @POST("base/message/personal/send")
  fun sendPersonalMessage(@Body params: ArrayMap<String, Int?>): Call<BaseResponse<MariSendDeductionModel>>

  /**
   * Shared by reportAfInfo and reportPriceCurrency in ApiRepository, which differ only in the map
   * key they send.
   */
  @POST("base/statistic/af")
  fun reportAfInfo(@Body map: Map<String, String>): Call<BaseResponse<String>>

}
