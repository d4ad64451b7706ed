/*
 * Draws a combo count as a row of digit bitmaps after a multiply-sign bitmap. The constructor
 * decodes the digit-0 and sign images once to fix digit width, the sign offset and the row height;
 * onMeasure turns these into a size from the digit count, and onDraw decodes each digit and draws
 * the row bottom-aligned. setNumber stores the value and requests both a relayout and a redraw.
 */
package com.dralalin.libmarigift.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import app.res.DrawableRes
import kotlin.jvm.JvmOverloads

public class MariGiftDoubleHitNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var number = 0
    /**
     * Maps each decimal digit 0–9 to its drawable id; onDraw looks digits up here by value.
     */
    private var numberResIds: SparseArray<Int> = SparseArray<Int>(10)
    private var paint: Paint = Paint()
    private var decodeOptions: BitmapFactory.Options = BitmapFactory.Options()
    /**
     * Holds the digit-0 image only while the constructor measures it, then the multiply sign,
     * which onDraw draws last.
     */
    private var multipleBitmap: Bitmap? = null
    private var digitWidth = 0
    private var digitSpacing = 0
    private var bitmapHeight = 0
    private var startX = 0

    init {
        paint.setAntiAlias(true)
        numberResIds.put(0, DrawableRes.mari_gift_multiple_0)
        numberResIds.put(1, DrawableRes.mari_gift_multiple_1)
        numberResIds.put(2, DrawableRes.mari_gift_multiple_2)
        numberResIds.put(3, DrawableRes.mari_gift_multiple_3)
        numberResIds.put(4, DrawableRes.mari_gift_multiple_4)
        numberResIds.put(5, DrawableRes.mari_gift_multiple_5)
        numberResIds.put(6, DrawableRes.mari_gift_multiple_6)
        numberResIds.put(7, DrawableRes.mari_gift_multiple_7)
        numberResIds.put(8, DrawableRes.mari_gift_multiple_8)
        numberResIds.put(9, DrawableRes.mari_gift_multiple_9)
        decodeOptions.inJustDecodeBounds = false
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        decodeOptions.inSampleSize = 1
        // 获取0字符的信息
        multipleBitmap = BitmapFactory.decodeResource(getResources(), numberResIds.get(0)!!, decodeOptions)
        if (multipleBitmap != null) {
            digitWidth = multipleBitmap!!.getWidth()
            digitSpacing = (digitWidth.toFloat() / 1).toInt()
            bitmapHeight = multipleBitmap!!.getHeight()
        }
        // 获取乘号信息
        multipleBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.mari_gift_multiple, decodeOptions)
        if (multipleBitmap != null) {
            // The first digit starts at the sign width divided by 1.3, e.g. a 26px sign gives
            // startX 20, so digits begin before the sign ends and the sign, drawn after them,
            // overlaps the first one.
            startX = (multipleBitmap!!.getWidth() / 1.3f).toInt()
            // The row height is the taller of digit 0 and the sign; both are drawn bottom-aligned
            // against it.
            if (multipleBitmap!!.getHeight() > bitmapHeight) {
                bitmapHeight = multipleBitmap!!.getHeight()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // If the sign failed to decode, nothing is drawn, matching the 0×0 size from onMeasure.
        if (multipleBitmap == null) {
            return
        }
        val str: String = number.toString()
        // The x position comes from the digit's index, so i = 0 is the leftmost digit whatever the
        // loop direction.
        for (i in str.length - 1 downTo 0) {
            val drawable: Int = numberResIds.get(str.get(i).toString().toInt())!!
            val bitmap: Bitmap? = BitmapFactory.decodeResource(getResources(), drawable, decodeOptions)
            if (canvas != null) {
                canvas.drawBitmap(bitmap!!, (startX + digitSpacing * i).toFloat(), (bitmapHeight - bitmap.height).toFloat(), paint)
            }
        }
        if (canvas != null) {
            canvas.drawBitmap(multipleBitmap!!, 0f, (bitmapHeight - multipleBitmap!!.height).toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (multipleBitmap == null) {
            setMeasuredDimension(0, 0)
            return
        }
        // Example: digits and startX both 20px, number 123 gives 20 + 3 × 20 + (20 − 20) = 80
        // wide.
        var multipleBitmapWidth = startX
        val str: String = number.toString()
        for (i in str.indices) {
            multipleBitmapWidth += digitSpacing
        }
        multipleBitmapWidth += digitWidth - digitSpacing
        setMeasuredDimension(multipleBitmapWidth, bitmapHeight)
    }

    public fun setNumber(number: Int) {
        this.number = number
        // Relayout because the width depends on how many digits there are, and redraw for the
        // same digit count.
        this.requestLayout()
        this.invalidate()
    }

}
