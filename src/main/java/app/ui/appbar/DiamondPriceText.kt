/*
 * Builds the diamond price label. The price gets a leading space and a trailing placeholder
 * character, is formatted into a string resource, and a diamond ImageSpan is attached.
 */
package app.ui.appbar

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.dralalin.libmaribase.base.MariBaseApp
import mari.details.layout.MariDrawables
import mari.details.layout.StringRes

object DiamondPriceText {
    fun buildPriceSpan(price: Int): Spannable {
        val strPrice = " ${price}a"
        val priceFmt = MariBaseApp.getInstance().getString(StringRes.mari_base_video_price, strPrice)
        // ALIGN_CENTER only exists from API 29, so older versions fall back to bottom alignment.
        val imageSpan: ImageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImageSpan(MariBaseApp.getInstance(), MariDrawables.mari_icon_diamonds, ImageSpan.ALIGN_CENTER)
        } else {
            ImageSpan(MariBaseApp.getInstance(), MariDrawables.mari_icon_diamonds, ImageSpan.ALIGN_BOTTOM)
        }
        val spannable: Spannable = SpannableStringBuilder(priceFmt)
        // The span range comes from strPrice alone, so price 50 gives " 50a" and a span over 3 to
        // 4.
        spannable.setSpan(imageSpan, strPrice.length - 1, strPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
