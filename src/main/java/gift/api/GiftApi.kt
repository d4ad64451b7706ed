package gift.api

import com.dralalin.libmarigift.data.model.MariGiftsModel
import n.a0.f_2
import n.d_2
import app.net.callback2.BaseResponse

/**
 * Instances are obtained through RetrofitManager.getService.
 */
interface GiftApi {
    @f_2("base/gift/list")
    fun fetchGiftList(): d_2<BaseResponse<MariGiftsModel>>

}
