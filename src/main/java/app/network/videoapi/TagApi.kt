package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariTag
import app.net.callback2.BaseResponse
import n.d_2
import n.a0.c
import n.a0.e_2
import n.a0.f_2
import n.a0.m_2

interface TagApi {

    @f_2("acc/tag")
    fun getTags(): d_2<BaseResponse<List<MariTag?>?>>


    @e_2
    @m_2("acc/tag")
    fun bindTag(@c("userId") userId: Int, @c("tagId") tagId: Int): d_2<BaseResponse<String?>?>


}
