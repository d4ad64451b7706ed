/*
 * Formats prices held in hundredths of a currency unit as display text, prefixed by a currency
 * symbol whose span gets a fixed text size. Amount formatting goes through MariBigDecimalUtil,
 * except the plain rupiah total, which uses locale number grouping.
 */
package app.pay.pricing

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import app.util2.DensityUtils
import com.dralalin.libmaribase.base.MariBaseApp
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {

    @JvmField
    val instance = this
    @JvmStatic
    fun formatPrice(currency: String?, price: Long?): SpannableString {
        // Any null argument yields empty text instead of a partial price.
        if (currency == null || price == null) {
            return SpannableString("")
        }
        val symbol = currencySymbol(currency)
        val text = "$symbol ${formatAmount(currency, price)}"
        val spannable = SpannableString(text)
        spannable.setSpan(
            AbsoluteSizeSpan(DensityUtils.spToPx(MariBaseApp.getApplication(), 12f)),
            0,
            symbol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    @JvmStatic
    fun formatPriceAndDays(currency: String?, price: Long?, days: String?): SpannableString {
        if (currency == null || price == null || days == null) {
            return SpannableString("")
        }
        val symbol = currencySymbol(currency)
        val text = "$symbol ${formatAmountWithDays(currency, price, days)}"
        val spannable = SpannableString(text)
        spannable.setSpan(
            AbsoluteSizeSpan(20),
            0,
            symbol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun currencySymbol(currency: String): String {
        val symbol = Currency.getInstance(currency).symbol
        // A symbol shorter than two characters gets the code prepended, so a lone "$" for USD
        // becomes "USD$". The size span then covers that whole prefix.
        return if (symbol.length >= 2) symbol else currency + symbol
    }

    fun formatAmount(currency: String, price: Long): String {
        // Rupiah amounts are shown as whole units
        if ("IDR" == currency) {
            // Integer division drops the hundredths before grouping, so 150050 becomes 1500, shown
            // for example as 1,500.
            return NumberFormat.getInstance(Locale.getDefault()).format(price / 100)
        }
        return MariBigDecimalUtil.divide2(price.toDouble(), 100.0).toString()
    }

    fun formatAmountDecimal(price: Long): String {
        return MariBigDecimalUtil.divide2(price.toDouble(), 100.0).toString()
    }

    fun formatAmountWithDays(currency: String, price: Long, days: String): String {
        // Gives the price per day: 3000 with days "30" is 30.00 / 30 = 1.00, and for IDR the
        // result is rounded to a whole number. A zero or non-numeric days value throws.
        val amount = MariBigDecimalUtil.divide2(price.toDouble(), 100.0).toString()
        val result = if ("IDR" == currency) {
            MariBigDecimalUtil.divideWhole(amount, days)
        } else {
            MariBigDecimalUtil.divideStrings(amount, days)
        }
        return result.toString()
    }
}
