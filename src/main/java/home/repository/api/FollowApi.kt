package home.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarihome.data.model.MariFocusUserModel
import n.a0.a
import n.a0.f_2
import n.a0.m_2
import n.a0.r
import n.d_2

interface FollowApi {

    @f_2("acc/follower/list")
    fun getFollower(
        @r("begin") begin: Int = 0,
        @r("count") count: Int = 30
    ): d_2<BaseResponse<List<MariFocusUserModel>>>

    @m_2("acc/follow")
    fun follow(
        @a params: e.e.a<String, Any>
    ): d_2<BaseResponse<String>>
}
