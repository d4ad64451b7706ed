package com.dralalin.marilive

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.pricing.PendingOrderStore
import com.dralalin.modulemaripay.ui.MariDiamondsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Recharge and VIP: the diamonds and VIP screens, their dialogs, orders and billing (unpaid). */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    @Before
    fun setUp() {
        AppDriver.resetStore()
        ShadowLog.clear()
        AppDriver.logIn()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows the list shows now, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun diamondsScreenListsTheServersCommoditiesAndItsGooglePlayOrderStaysUnpaid() {
        AppDriver.launchHome()
        val screen = AppDriver.launch(MariDiamondsActivity::class.java).get()
        assertEquals("My 100 Diamond", screen.findViewById<TextView>(R.id.tv_recharge_diamond).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_diamonds)
        AppDriver.waitUntil { list.adapter?.itemCount ?: 0 > 1 }
        // Indonesia's payments: Google Play open with its 4 commodities, then DANA closed.
        assertEquals(6, rows(list).size)
        val shown = rows(list).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("60", "140", "+10", "IDR 30,000", "280", "1600")))

        rows(list)[2].findViewById<View>(R.id.cl_layout).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This product was not found", ShadowToast.getTextOfLatestToast())
        val uid = 100004
        val order = AppDriver.backend.ordersOf(uid).last()
        assertEquals(listOf(order), PendingOrderStore.getPendingOrders().map { it.oid })
    }
}
