package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariTag
import app.net.callback2.BaseResponse
import retrofit2.Call as d_2
import retrofit2.http.Field as c
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as m_2

interface TagApi {

    @f_2("acc/tag")
    fun getTags(): d_2<BaseResponse<MutableList<MariTag>>>


    @e_2
    @m_2("acc/tag")
    fun bindTag(@c("userId") userId: Int, @c("tagId") tagId: Int): d_2<BaseResponse<String>>


}
