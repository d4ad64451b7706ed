/*
 * A custom toolbar that inflates its own layout, with a title, left icon, right icon and right
 * text, and sets those views up from XML attributes. The init block reads every attribute from the
 * styled array with a default and recycles the array. It then inflates the layout, attaching it to
 * this toolbar, and applies the values to the views it finds. After construction, the chaining
 * setters change the icon, title and click handlers. By default, a click on the left icon finishes
 * the hosting Activity.
 */
package com.dralalin.libmaribase.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.DensityUtils
import com.dralalin.marilive.R.color as ColorRes
import com.dralalin.marilive.R.drawable as DrawableIds
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutRes
import com.dralalin.marilive.R.styleable as StyleableRes

class MariIToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.Toolbar(
    context, attrs, defStyleAttr
) {
    /**
     * These child views are null only when inflation returns null, which is why the setters use
     * safe calls.
     */
    private val titleText: TextView?
    private val leftImage: ImageView?
    private val rightImage: ImageView?
    private val rightText: TextView?

    init {
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.MariIToolbar)
        // Defaults used when an attribute is absent: the left icon is shown and tinted, the right
        // icon is untinted, and there is no right icon, right text or title drawable.
        var title: String? = null
        var isTitleWhite = false
        var titleColor = 0
        var isShowLeft = true
        var leftRes = 0
        var isShowLeftWhite = true
        var isShowRightWhite = false
        var rightRes = 0
        var rightTexts: String? = null
        var titleRightRes = 0
        if (array != null) {
            title = array.getString(StyleableRes.MariIToolbar_MariIToolbar_title)
            isTitleWhite =
                array.getBoolean(StyleableRes.MariIToolbar_MariIToolbar_title_white, false)
            // Falls back to mari_color_text_black when the attribute is unset; the color is
            // applied only when title_white is false.
            titleColor = array.getColor(
                StyleableRes.MariIToolbar_MariIToolbar_title_color,
                getContext().resources.getColor(ColorRes.mari_color_text_black)
            )
            isShowLeft = array.getBoolean(StyleableRes.MariIToolbar_MariIToolbar_show_left, true)
            leftRes = array.getResourceId(
                StyleableRes.MariIToolbar_MariIToolbar_left,
                DrawableIds.mari_base_icon_back
            )
            isShowLeftWhite =
                array.getBoolean(StyleableRes.MariIToolbar_MariIToolbar_show_left_white, true)
            isShowRightWhite =
                array.getBoolean(StyleableRes.MariIToolbar_MariIToolbar_show_right_white, false)
            rightRes = array.getResourceId(StyleableRes.MariIToolbar_MariIToolbar_right, 0)
            rightTexts = array.getString(StyleableRes.MariIToolbar_MariIToolbar_text_right)
            titleRightRes = array.getResourceId(StyleableRes.MariIToolbar_MariIToolbar_title_right, 0)
            array.recycle()
        }
        // Attaching to this makes the layout's views children of the toolbar, so findViewById on
        // the result finds them.
        val view = LayoutInflater.from(context).inflate(LayoutRes.mari_itoolbar_layout, this, true)
        if (view != null) {
            titleText = view.findViewById(IdRes.toolber_tv_title)
            leftImage = view.findViewById(IdRes.toolber_iv_lift)
            rightImage = view.findViewById(IdRes.toolber_iv_right)
            rightText = view.findViewById(IdRes.toolber_tv_right)
            if (title != null) {
                titleText.text = title
            }
            if (!isTitleWhite) {
                titleText.setTextColor(titleColor)
            }
            // A nonzero resource is drawn at the title's end, with 10 dp of padding converted to
            // pixels.
            if(titleRightRes != 0){
                titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,titleRightRes, 0)
                titleText.compoundDrawablePadding = DensityUtils.dpToPx(context,10f)
            }
            // When the left icon is shown, the default back icon is used unless the attribute is
            // set, and the close listener is installed; setLeftClickListener replaces that
            // listener.
            if (!isShowLeft) {
                leftImage.visibility = GONE
            } else {
                if (leftRes != 0) {
                    leftImage.setImageResource(leftRes)
                }
                if (isShowLeftWhite) {
                    leftImage.setColorFilter(-0x1)
                }
                leftImage.setOnClickListener(CloseOnClickListener(context))
            }
            // The right icon and right text become visible only when their attribute is set;
            // otherwise the layout's own visibility stays.
            if (rightRes != 0) {
                rightImage.visibility = VISIBLE
                rightImage.setImageResource(rightRes)
                if (isShowRightWhite) {
                    rightImage.setColorFilter(-0x1)
                }
            }
            if (rightTexts != null) {
                rightText.text = rightTexts
                rightText.visibility = VISIBLE
            }
        } else {
            titleText = null
            leftImage = null
            rightImage = null
            rightText = null
        }
    }

    fun setLeftImageResource(resId: Int): MariIToolbar {
        leftImage?.setImageResource(resId)
        return this
    }

    fun setLeftClickListener(onClickListener: OnClickListener): MariIToolbar {
        leftImage?.setOnClickListener(onClickListener)
        return this
    }

    /**
     * The same listener goes to both the right icon and the right text.
     */
    fun setRightClickListener(onClickListener: OnClickListener): MariIToolbar {
        rightImage?.setOnClickListener(onClickListener)
        rightText?.setOnClickListener(onClickListener)
        return this
    }

    fun setTitleText(title: String): MariIToolbar {
        titleText?.text = title
        return this
    }

    /**
     * Throws NullPointerException if rightImage is null.
     */
    fun getRightView(): ImageView {
        return rightImage!!
    }

    /**
     * Finishes the context only if it is an Activity; for any other context a click does nothing.
     */
    private class CloseOnClickListener(private val context: Context) :
        OnClickListener {
        override fun onClick(v: View) {
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }
}
