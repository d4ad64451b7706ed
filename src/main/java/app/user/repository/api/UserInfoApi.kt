/*
 * Retrofit interface for profile data. Reading either GET property calls its getter, which returns
 * a fresh Call each time, and updateIntroduction posts a map body to acc/update.
 */
package app.user.repository.api

import android.util.ArrayMap
import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarimine.data.model.MariGoodsModel
import com.dralalin.modulemarimine.data.model.MariUserIntroduction
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserInfoApi {
    @get:GET("acc/my/baseinfo")
    val userInfo: Call<BaseResponse<MariUserInfo>>

    @POST("acc/update")
    fun updateIntroduction(@Body paramMap: ArrayMap<String, Any>): Call<BaseResponse<MariUserIntroduction>>

    @get:GET("acc/commdity/sub")
    val showGoods: Call<BaseResponse<MariGoodsModel>>
}
