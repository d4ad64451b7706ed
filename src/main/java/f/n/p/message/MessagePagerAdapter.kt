/*
 * Feeds a ViewPager2 a single page whose fragment is looked up through ARouter by route path and
 * cast to Fragment.
 */
package f.n.p.message

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter

class MessagePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        return ARouter.getInstance().build("/marimessage/message").navigation() as Fragment
    }

}
