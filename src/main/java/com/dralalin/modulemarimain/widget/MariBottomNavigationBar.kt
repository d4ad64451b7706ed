/*
 * Builds equal-width tabs from TabItemData entries and keeps one selected by position. Each tab's
 * click first marks it selected, then calls the listener. The tab views are kept in tabs, in the
 * same order as the entries, so positions index both.
 */
package com.dralalin.modulemarimain.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.bottomtab.BottomTabView
import app.ui.bottomtab.TabItemData
import com.dralalin.modulemarimain.R

/**
 * The main screen's bottom bar: one BottomTabView per entry. A tap selects the tab and reports its
 * 0-based position to bnbItemSelectListener.
 */
class MariBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface BnbItemSelectListener {
        fun onItemSelect(position: Int)
    }

    var bnbItemSelectListener: BnbItemSelectListener? = null

    private val tabs = mutableListOf<BottomTabView>()
    /**
     * -1 until a tab is selected.
     */
    private var mCurrentPosition = -1

    fun setEntities(entities: List<TabItemData>) {
        // Replaces every earlier tab and its click listener.
        removeAllViews()
        tabs.clear()
        entities.forEachIndexed { position, entity ->
            val tab = BottomTabView(context)
            tab.inflateLayout(R.layout.mari_main_tab_item)
            tab.setSelectedColor(Color.parseColor("#7B3FE4"))
            tab.setUnselectedColor(Color.parseColor("#757575"))
            tab.setTabItem(entity)
            tab.setOnClickListener {
                // Selection is shown before the listener hears of it.
                setCurrentPosition(position)
                bnbItemSelectListener?.onItemSelect(position)
            }
            // Zero width with weight 1 splits the bar equally among the tabs.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
    }

    fun setCurrentPosition(position: Int) {
        mCurrentPosition = position
        // Exactly the tab at position is selected; an unknown position clears all.
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    fun getmCurrentPosition(): Int = mCurrentPosition

    /** Shows the message tab's current badge count. */
    fun setMessageTabIndex(index: Int) {
        // An index with no tab is ignored.
        tabs.getOrNull(index)?.refreshBadge()
    }
}
