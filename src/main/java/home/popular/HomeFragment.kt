/*
 * Hosts a swipeable pager of three tabs and keeps the tab strip in sync with it. The pager gets
 * its pages from the adapter, and the mediator creates one tab per page, giving each a title and
 * its position as the tag. The selection listener restyles the tab title and records the current
 * page index from that tag. After layout, the tab strip's height is posted on the event bus.
 * Reflection then widens the pager's swipe threshold.
 */
package home.popular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.diffStyle as styleRange
import app.util2.StatusBarHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import app.module.home.LayoutIds
import app.module.home.MariIdRes
import app.home.R.string as MariStringRes
import mari.home.adapter.HomePagerAdapter as MariHomePagerAdapter

@Route(path = "/marihome/main")
class HomeFragment : Fragment() {

    /**
     * Position of the last selected tab, read from that tab's tag.
     */
    private var pageIndex = 0

    private lateinit var pager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.mari_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        pager = view.findViewById(MariIdRes.homePager)
        pager.adapter = MariHomePagerAdapter(this)
        val layout: TabLayout = view.findViewById(MariIdRes.tabLayout)

        // Selecting and unselecting run the same restyling step on the trimmed title. The only
        // difference is the last argument to styleRange: 20 for the selected tab and 16 for the
        // unselected one.
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                if (tab.text != null) {
                    val title: String = tab.text.toString().trim()
                    val end = title.styleRange(0, title.length, false, 20)
                    tab.text = end
                    // The tag holds the position that the mediator callback below stored for the
                    // tab.
                    pageIndex = tab.tag as Int
                    when (tab.tag) {
                        0 -> {

                        }
                        1 -> {

                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                if (tab.text != null) {
                    val title = tab.text.toString().trim()
                    val end = title.styleRange(0, title.length, false, 16)
                    tab.text = end
                    when (tab.tag) {
                        0 -> {

                        }
                        1 -> {

                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Positions 0, 1 and 2 get titles from string resources. Any other position keeps no text,
        // but every tab still gets its position as the tag.
        val mediator = TabLayoutMediator(layout, pager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(MariStringRes.mari_home_popular)
                }
                1 -> {
                    tab.text = getString(MariStringRes.mari_home_soul)
                }
                2 -> {
                    tab.text = getString(MariStringRes.mari_home_like)
                }
            }
            tab.tag = position
        }

        mediator.attach()

        // The status bar helpers run only while the fragment is attached to an activity.
        val activity = activity
        if (activity != null) {
            StatusBarHelper.adjustView(activity, layout)
            StatusBarHelper.applyStyle(activity)
        }

        // Posting waits until after the layout pass, so the height read here is the measured value
        // rather than 0.
        layout.post {
            val height = layout.height
            LiveEventBus.get("home_send_height", Int::class.java).post(height)
        }
        // Double the touch slop of the pager's inner RecyclerView so page swipes start less easily
        try {
            // If either private field is not found, the catch block leaves the slop at its
            // default. Otherwise a slop of 8 becomes 16.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(pager)
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            touchSlopField.set(recyclerView, touchSlop * 2)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
