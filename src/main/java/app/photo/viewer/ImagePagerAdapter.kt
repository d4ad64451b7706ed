package app.photo.viewer

import androidx.fragment.app.Fragment
import e.o.d.p
import e.o.d.y

/**
 * @desc : ViewPager的适配器
 */
class ImagePagerAdapter(mData: List<ImagePreviewFragment>, fragmentManager: p) : y(fragmentManager) {

    private val fragments = mData

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Each page is the fragment at the same list index. None are created here.
     */
    override fun a(i: Int): Fragment {
        return fragments[i]
    }
}
