/*
 * Feeds the VIP banner, one full-size image per page. onCreateHolder builds a plain ImageView with
 * no layout inflation. onBindView loads each BannerInfo's resource into it.
 */
package payment.item

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import com.dralalin.modulemaripay.ui.MariVipActivity
import com.youth.banner.adapter.BannerAdapter

class VipBannerAdapter(list: ArrayList<MariVipActivity.BannerInfo>) :
    BannerAdapter<MariVipActivity.BannerInfo, VipBannerAdapter.BannerImageHolder>(list) {

    /**
     * parent must be non-null. The image fills the page and FIT_XY stretches it to both
     * dimensions, ignoring its aspect ratio.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder?, data: MariVipActivity.BannerInfo?, position: Int, size: Int) {
        // holder, data and data.res must all be non-null, because each !! throws otherwise.
        ImageLoader.loadResource(holder!!.imageView.context, holder.imageView, data?.res!!)
    }

    inner class BannerImageHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
