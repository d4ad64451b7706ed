/*
 * Persists pending payment orders in an ObjectBox store named pay_box, with list, save and remove
 * operations on the order box.
 */
package app.pay.pricing

import android.content.Context
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import com.dralalin.modulemaripay.data.model.MyObjectBox
import io.objectbox.BoxStore

object PendingOrderStore {

    val instance get() = this
    /**
     * Assigned only by initBoxStore, which must run before any other call here, or the lateinit
     * access throws.
     */
    lateinit var boxStore: BoxStore

    fun initBoxStore(context: Context) {
        boxStore = MyObjectBox.builder()
            .name("pay_box")
            .androidContext(context)
            .build()
    }

    fun getPendingOrders(): List<CBPendingOrderBean> {
        return boxStore.boxFor(CBPendingOrderBean::class.java).all
    }

    fun savePendingOrder(pendingOrderBean: CBPendingOrderBean) {
        // put inserts a new order or overwrites the stored one with the same id.
        boxStore.boxFor(CBPendingOrderBean::class.java).put(pendingOrderBean)
    }

    fun removePendingOrder(pendingOrderBean: CBPendingOrderBean) {
        boxStore.boxFor(CBPendingOrderBean::class.java).remove(pendingOrderBean)
    }
}
