/*
 * Declares the Retrofit endpoints that ChatRepository uses. Every call is a form-encoded POST
 * whose result is wrapped in BaseResponse.
 */
package chat.api.service

import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariUserInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChatApiService {

    @FormUrlEncoded
    @POST(value = "robot/service/chat/aib")
    fun getAibInfo(@Field("type") type: String): Call<BaseResponse<MariUserInfo>>


    @FormUrlEncoded
    @POST("acc/active")
    fun heartbeat(@Field("requestTime") requestTime: Long = System.currentTimeMillis()): Call<BaseResponse<String>>

    /**
     * Firebase token同步后台
     * @param firebaseToken Firebase token
     * @return 请求
     */
    @FormUrlEncoded
    @POST(value = "firebasetoken/receive")
    fun uploadFirebaseToken(
        @Field("firebaseToken") firebaseToken: String
    ): Call<BaseResponse<String>>
}
