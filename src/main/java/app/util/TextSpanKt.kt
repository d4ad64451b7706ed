/*
 * String helpers for styled text: they colour, bold or resize a character range, check for
 * non-empty text and mask digits. Each span helper wraps the string in a new SpannableString and
 * returns it, leaving the original String untouched.
 */
package app.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Colours the range from start to start + length, which by default is 2 characters in red; the
 * range must stay inside the string, or setSpan throws.
 */
internal fun String.diffColor(
  start: Int, length: Int = 2,
  @ColorInt color: Int = Color.RED
): Spannable {
  val span = SpannableString(this)
  span.setSpan(ForegroundColorSpan(color), start, start + length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

  return span
}

/**
 * 为字符串设置样式（粗体、字号等）
 * @param start 起始位置
 * @param end 结束位置（默认文本长度）
 * @param isBold 是否加粗
 * @param fontSize 字体大小（绝对值，单位dp）
 * @return 设置样式后的Spannable对象
 */
internal fun String.diffStyle(
  start: Int = 0,
  end: Int = length,
  isBold: Boolean,
  fontSize: Int
): Spannable {
  val span = SpannableString(this)

  // 设置字体样式（粗体/常规）
  span.setSpan(
    if (isBold) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL),
    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
  )

  // 设置绝对字体大小（单位：dp）
  span.setSpan(
    AbsoluteSizeSpan(fontSize, true),  // 第二个参数true表示fontSize为dp单位
    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
  )

  return span
}

/**
 * Returns true only for a non-null string with at least one character, so whitespace alone counts
 * as non-empty.
 */
internal fun isNotNullOrEmpty(text: String?): Boolean {
  return !text.isNullOrEmpty()
}

/**
 * 将字符串中的每段数字替换为等长的 *
 */
fun String.regexNumber(): String {
  // Example: "a1b22" becomes "a*b**", because each run of digits is matched whole and replaced by
  // the same number of asterisks.
  return replace("\\d+".toRegex()) { match ->
    "*".repeat(match.value.length)
  }
}
