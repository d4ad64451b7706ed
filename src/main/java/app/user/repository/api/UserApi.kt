/*
 * Retrofit interface for account endpoints, where each method returns an unstarted Call that wraps
 * its payload in BaseResponse. updateUserInfo and updateDnd both post a map body to acc/update but
 * expect different response types, while apply and reportContent send form-encoded fields.
 */
package app.user.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarimine.data.model.MariDndBean
import com.dralalin.modulemarimine.data.model.MariIntroductionBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    @GET("acc/mood/list")
    fun getIntroductionList(
        @Query("begin") begin: Int = 0, @Query("count") count: Int = 100
    ): Call<BaseResponse<List<MariIntroductionBean>>>

    @FormUrlEncoded
    @POST("base/oss/upload/apply")
    fun apply(@Field("public") access: String): Call<BaseResponse<MariAliyunKey>>

    @POST("acc/update")
    fun updateUserInfo(@Body params: HashMap<String, Any>): Call<BaseResponse<MariUserInfo>>

    @POST("acc/update")
    fun updateDnd(@Body params: androidx.collection.ArrayMap<String,Any>): Call<BaseResponse<MariDndBean>>


    @FormUrlEncoded
    @POST("base/app/report")
    fun reportContent(
        @Field("uid") uid: String, @Field("kind") kind: String,
    @Field("text") content: String): Call<BaseResponse<String>>
}
