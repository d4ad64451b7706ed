package app.network.videoapi

import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariChannelModel
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariJoinKeyModel
import com.dralalin.modulemarivideochat.data.model.MariVideoAdModel
import app.net.callback2.BaseResponse
import retrofit2.Call as d_2
import retrofit2.http.Field as c
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as m_2
import retrofit2.http.Query as r

interface VideoCallApi {

    @e_2
    @m_2("call/video")
    fun requestCall(@c("uid") uid: Int): d_2<BaseResponse<MariChannelModel>>

    @e_2
    @m_2("call/video/create/call")
    fun createCall(@c("channel") channel: String, @c("key") key: String, @c("expireAt") expireAt: String): d_2<BaseResponse<MariJoinKeyModel>>

    @f_2("base/gift")
    fun getGift(@r("uid") uid: String): d_2<BaseResponse<MariGiftModel>>

    @e_2
    @m_2("call/video/join")
    fun joinCall(@c("channel") channel: String): d_2<BaseResponse<MariJoinKeyModel>>


    @e_2
    @m_2("call/video/end")
    fun endCall(@c("channel") channel: String, @c("type") by: Int): d_2<BaseResponse<MariJoinEndModel>>

    @e_2
    @m_2("call/video/refuse")
    fun rejectCall(@c("channel") channel: String, @c("type") by: Int): d_2<BaseResponse<String>>


    @m_2("call/video/refuse")
    fun refuseCall(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, Any>): d_2<BaseResponse<String>>

    @e_2
    @m_2("call/video/userpay")
    fun payCall(@c("cid") cid: String): d_2<BaseResponse<String>>

    @e_2
    @m_2("call/video/cancel")
    fun cancelCall(@c("channel") channel: String): d_2<BaseResponse<String>>

    @e_2
    @m_2("call/video/renew")
    fun getRenewKey(@c("channel") channel: String, @c("requestTime") requestTime: Long = System.currentTimeMillis()): d_2<BaseResponse<MariJoinKeyModel>>


    @f_2("call/magicbox/config")
    fun getAdConfig(): d_2<BaseResponse<MariVideoAdModel>>

    @f_2("acc/auth/detail")
    fun getUserAuthDetail(@r("uid") uid: Int): d_2<BaseResponse<MariCallUserInfo>>

    @m_2("acc/follow")
    fun followUser(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, Any>): d_2<BaseResponse<String>>

}
