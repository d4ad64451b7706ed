/*
 * Supplies three home tabs to a ViewPager2. Each position's fragment is built by route path
 * through ARouter and cast to Fragment, and any position of 2 or above gets the like page.
 */
package mari.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter

class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // 返回Fragment的数量
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // 根据位置返回Fragment
        return when (position) {
            // navigation() is cast without a check, so a route that yields null or a non-Fragment
            // throws here.
            0 -> ARouter.getInstance().build("/marihome/popular").navigation() as Fragment
            1 -> ARouter.getInstance().build("/marihome/soulmate").navigation() as Fragment
            else -> ARouter.getInstance().build("/marihome/like").navigation() as Fragment
        }
    }
}
