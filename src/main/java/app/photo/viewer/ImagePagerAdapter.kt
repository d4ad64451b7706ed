/*
 * Gives a ViewPager a fixed list of ImagePreviewFragment pages: the count is the list size, and
 * position i returns that same fragment instance.
 */
package app.photo.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * @desc : ViewPager的适配器
 */
class ImagePagerAdapter(mData: List<ImagePreviewFragment>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = mData

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }
}
