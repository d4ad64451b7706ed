/*
 * Builds price text in which a placeholder character is replaced by a diamond icon. The number is
 * formatted into a string resource with a trailing "a", and an ImageSpan holding the sized
 * drawable is placed over that character. buildPriceSpan uses the large icon and picks its
 * alignment by API level. buildSmallDiamondSpan uses the small icon, appends a trimmed currency
 * string and places the icon just before that currency.
 */
package app.util

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.annotation.StringRes
import app.main.base.R
import com.dralalin.libmaribase.base.MariBaseApp

/**
 * Example: with price 50, valueStr is " 50a", whose length is 4, so the span covers index 3 to 4.
 * Those indices are taken from valueStr but applied to the formatted text, so they hit the "a"
 * only when the value starts the resource string.
 */
fun buildPriceSpan(price: Int, iconSize: Int): SpannableStringBuilder {
  val valueStr = " $price${"a"}"
  val text = MariBaseApp.getInstance().getString(R.string.mari_base_video_price, valueStr)
  val drawable = MariBaseApp.getInstance().getDrawable(R.mipmap.mari_icon_diamonds)
  // ImageSpan draws the drawable at its bounds, so they must be set; !! throws if the icon
  // resource cannot be loaded.
  drawable!!.setBounds(0, 0, iconSize, iconSize)
  // ALIGN_CENTER exists only from Android Q (API 29), so older versions fall back to bottom
  // alignment.
  val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
  } else {
    ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
  }
  val spannableStringBuilder = SpannableStringBuilder(text)
  spannableStringBuilder.setSpan(
    imageSpan,
    valueStr.length - 1,
    valueStr.length,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
  )

  return spannableStringBuilder
}

fun buildSmallDiamondSpan(
  price: Int,
  @StringRes priceFormatRes: Int,
  @StringRes priceCurrencyRes: Int,
  iconSize: Int
): Spannable {
  // Example: with price 50 and a trimmed currency of 3 characters, the value is " 50 a" followed
  // by the currency. The span then runs from text.length - 4 to text.length - 3, which is the "a"
  // when this value ends the formatted text.
  val priceText = " $price${" a"}"
  val boolCurrency = MariBaseApp.getInstance().getString(priceCurrencyRes)
  val stringCurrency = boolCurrency.trim()
  val text = MariBaseApp.getInstance().getString(
    priceFormatRes, priceText + stringCurrency
  )
  val drawable = MariBaseApp.getInstance().getDrawable(R.mipmap.mari_icon_small_diamonds)
  drawable!!.setBounds(0, 0, iconSize, iconSize)
  val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
  val spannableStringBuilder = SpannableStringBuilder(text)
  spannableStringBuilder.setSpan(
    imageSpan,
    text.length - 1 - stringCurrency.length,
    text.length - stringCurrency.length,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
  )
  return spannableStringBuilder
}
