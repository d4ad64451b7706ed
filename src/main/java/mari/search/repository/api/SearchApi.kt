/*
 * Retrofit endpoint that POSTs the query as form field text to acc/search and returns a wrapped
 * list of users.
 */
package mari.search.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchApi {

    @FormUrlEncoded
    @POST("acc/search")
    fun searchUsers(@Field("text") uid: String): Call<BaseResponse<List<MariSearchUserInfo>>>

}
