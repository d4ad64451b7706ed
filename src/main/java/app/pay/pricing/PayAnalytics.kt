/*
 * Reports a completed purchase to Facebook and AppsFlyer, converting the order amount with
 * per-currency multipliers read from a stored scale configuration. The configuration JSON is
 * parsed on first use, and the two rate maps are built from it. All three are then cached for the
 * life of the process, so later changes to the stored value are not seen. reportPurchase turns the
 * minor-unit amount into a decimal, then runs one block per service, each with its own rate
 * lookup.
 */
package app.pay.pricing

import android.os.Bundle
import androidx.collection.ArrayMap
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.Scale
import com.dralalin.modulemaripay.data.model.CBPendingOrderBean
import app.util.store.GsonUtils
import app.util.store.KvStore
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

object PayAnalytics {

    val instance get() = this
    private val scaleLazy = lazy {
        // Backslashes are stripped before parsing. If the parsed result is null, both rate maps
        // hold only their default entry.
        val json = KvStore.getString("sp_UPDETE_SCALE_key").replace("\\", "")
        GsonUtils.fromJson(json, Scale::class.java)
    }
    private val afRatesLazy = lazy {
        val m = ArrayMap<String, Float>()
        getScale()?.afList?.forEach { af ->
            m.put(af.currency, af.value)
        }
        // The default is stored under a reserved key in the same map, with 1.0 used when the scale
        // or its default is missing.
        m.put("afDefault", getScale()?.afdefault ?: 1.0f)
        m
    }
    private val fbRatesLazy = lazy {
        val m = ArrayMap<String, Float>()
        getScale()?.fbList?.forEach { fb ->
            m.put(fb.currency, fb.value)
        }
        m.put("fbDefault", getScale()?.fbdefault ?: 1.0f)
        m
    }

    fun getScale(): Scale? = scaleLazy.value

    fun getAfRates(): ArrayMap<String, Float> = afRatesLazy.value

    fun getFbRates(): ArrayMap<String, Float> = fbRatesLazy.value

    /**
     * Reports the purchase to Facebook and AppsFlyer, each amount scaled by its per-currency rate.
     */
    fun reportPurchase(pendingOrderBean: CBPendingOrderBean) {
        val amount = PriceFormatter.formatAmountDecimal(pendingOrderBean.amount1).toDouble()
        run {
            // Lookup order is the order's currency, then fbDefault, then 1.0. An amount1 of 999
            // becomes 9.99, and with rate 2.0 the reported value is 19.98.
            val fbRate = getFbRates().get(pendingOrderBean.currency ?: "") ?: getFbRates().get("fbDefault") ?: 1.0f
            // The float rate goes through toString, so the multiplier is its printed decimal
            // rather than the float's binary expansion.
            val convertedAmount = BigDecimal(amount)
                .multiply(BigDecimal(fbRate.toString()))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble()
            val app = MariBaseApp.getApplication()
            // Currency.getInstance throws for a null or unknown ISO code, which also stops the
            // AppsFlyer report below.
            val currency = Currency.getInstance(pendingOrderBean.currency)
            val params = Bundle().apply {
                putString("fb_content_id", pendingOrderBean.productId)
                putString("fb_content_type", pendingOrderBean.channelType)
                putInt("fb_num_items", 1)
                putInt("fb_payment_info_available", 1)
            }
            AppEventsLogger.newLogger(app)
                .logPurchase(BigDecimal.valueOf(convertedAmount), currency, params)
        }
        run {
            val afRate = getAfRates().get(pendingOrderBean.currency ?: "") ?: getAfRates().get("afDefault") ?: 1.0f
            val convertedAmount = BigDecimal(amount)
                .multiply(BigDecimal(afRate.toString()))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble()
            val eventValues = HashMap<String, Any?>()
            eventValues.put("af_revenue", convertedAmount)
            eventValues.put("af_content_type", pendingOrderBean.type)
            eventValues.put("af_content_id", pendingOrderBean.productId ?: "")
            eventValues.put("af_currency", pendingOrderBean.currency ?: "")
            AppsFlyerLib.getInstance()
                .trackEvent(MariBaseApp.getApplication(), "af_purchase", eventValues)
        }
    }
}
