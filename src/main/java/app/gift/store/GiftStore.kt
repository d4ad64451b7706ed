/*
 * Persists gift models in a named ObjectBox store. initBoxStore must run before any read or write,
 * since boxStore is lateinit and throws until it is set.
 */
package app.gift.store

import android.content.Context
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.data.model.MyObjectBox
import io.objectbox.BoxStore

object GiftStore {
    @JvmField
    val instance = this

    private lateinit var boxStore: BoxStore

    /**
     * Queries the box on every access, returning a new list each time.
     */
    val allGifts: MutableList<MariGiftModel>
        @JvmName("allGiftsValue") get() = getAllGifts()

    fun getAllGifts(): MutableList<MariGiftModel> {
        return boxStore.boxFor(MariGiftModel::class.java).all
    }

    fun initBoxStore(context: Context) {
        val gift_DB = "gift_DB"
        boxStore = MyObjectBox.builder()
            .name(gift_DB)
            .androidContext(context.applicationContext)
            .build()
    }

    fun saveGift(gift: MariGiftModel) {
        val giftDao = boxStore.boxFor(MariGiftModel::class.java)
        giftDao.put(gift)
    }

    /**
     * Replaces the stored gifts: existing ones are removed first, then each item is put
     * individually.
     */
    fun saveGifts(list: List<MariGiftModel>) {
        clearGifts()
        val countMessage = "获取的礼物列表  ${list.size}  个"
        for (any in list) {
            saveGift(any)
        }
    }

    fun clearGifts() {
        boxStore.boxFor(MariGiftModel::class.java).removeAll()
    }
}
