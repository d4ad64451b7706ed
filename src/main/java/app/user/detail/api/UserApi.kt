package app.user.detail.api

import app.net.callback2.BaseResponse
import com.dralalin.libmaribase.data.model.MariMedia
import com.dralalin.modulemaridetails.data.model.MariDetailsModel
import n.a0.a
import n.a0.f_2
import n.a0.m_2
import n.a0.r
import n.d_2

/**
 * Every response is wrapped in BaseResponse. followUser takes state and uid in its body, as built
 * by UserRepository.setFollowState.
 */
interface UserApi {

    /**
     * 根据用户id查询详情信息
     * @param uid  用户ID
     */
    @f_2("acc/auth/detail")
    fun getUserDetail(@r("uid") uid:Int): d_2<BaseResponse<MariDetailsModel>>

    /**
     * 关注或取消关注用户
     * @param body	请求体，包含 state 和 uid
     */
    @m_2("acc/follow")
    fun followUser( @a body: e.e.a<String,Any?> ) : d_2<BaseResponse<String>>

    /**
     * 查询指定用户的媒体资源
     * @param userId	用户id
     * @param page	当前页
     * @param count	分页大小
     */
    @f_2("user/detail/other/media")
    fun getUserMedia( @r("userId") userId: Int, @r("page") page: Int, @r("count")count: Int): d_2<BaseResponse<List<MariMedia>>>


}
