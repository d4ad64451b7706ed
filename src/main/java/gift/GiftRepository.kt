/*
 * Fetches the gift list through Retrofit in the background. On success, it saves the list to
 * GiftStore and then hands it to the caller's callback. fetchGifts enqueues the call with a
 * GiftsResponseHandler that holds the callback.
 */
package gift

import app.net.callback.ErrorHandlingCallback
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.data.model.MariGiftsModel
import app.gift.store.GiftStore
import gift.api.GiftApi
import app.core.RetrofitManager

class GiftRepository {

    interface GiftCallback {
        fun onGiftsLoaded(gift: List<MariGiftModel>?)
    }

    class GiftsResponseHandler(
        val callback: GiftCallback?
    ) : ErrorHandlingCallback<MariGiftsModel>() {
        override fun onSuccess(body: MariGiftsModel) {
            // A null gift list returns early, so nothing is saved and the callback is never
            // called.
            val gifts = body.gifts ?: return
            GiftStore.saveGifts(gifts)
            callback?.onGiftsLoaded(gifts)
        }

        override fun onFinish() {

        }
    }


    fun fetchGifts(callback: GiftCallback?) {
        val apiInterface: GiftApi = RetrofitManager.getInstance().getService(GiftApi::class.java)!!
        val call = apiInterface.fetchGiftList()
        call.enqueue(GiftsResponseHandler(callback))
    }
}
