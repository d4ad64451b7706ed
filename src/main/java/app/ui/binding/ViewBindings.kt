/*
 * Static helpers that set background, click, selection and visibility state on a View.
 */
package app.ui.binding

import android.view.View

object ViewBindings {


    @JvmStatic
    fun setBackgroundRes(v: View, res: Int) {
        v.setBackgroundResource(res)
    }

    @JvmStatic
    fun setOnClickAction(v: View, action: (() -> Unit)?) {
        // A listener is installed even when action is null, so the click is consumed with no
        // effect.
        v.setOnClickListener { action?.invoke() }
    }

    @JvmStatic
    fun <T> setOnClickWithValue(v: View, action: ((T) -> Unit)?,value: T){
        v.setOnClickListener { action?.invoke(value) }
    }

    @JvmStatic
    fun setSelectedState(v: View, selected: Boolean) {
        v.isSelected = selected
    }

    @JvmStatic
    fun setVisibleOrGone(v:View,visible:Boolean){
        // GONE removes the view from layout, while INVISIBLE below keeps its space.
        v.visibility = if(visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleOrInvisible(v:View,visible:Boolean){
        v.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }
}
