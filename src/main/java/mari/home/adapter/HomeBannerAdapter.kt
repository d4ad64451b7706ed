/*
 * Feeds banner models to a youth Banner carousel. Each page is a full-size ImageView built in code
 * and filled with the model's cover image with 8 dp rounded corners. A tap hands the model's link
 * and target to LinkHandler, and the constructor list goes straight to BannerAdapter.
 */
package mari.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.LinkHandler
import com.dralalin.modulemarihome.data.model.MariBannerModel
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(mData: List<MariBannerModel>) :
    BannerAdapter<MariBannerModel, HomeBannerAdapter.BannerViewHolder>(mData) {

    inner class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        /**
         * parent is nullable in the library signature, and !! throws if the banner ever passes
         * none.
         */
        val imageView = ImageView(parent!!.context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = params
        /**
         * CENTER_INSIDE scales the cover down to fit without cropping, so it never overflows the
         * page.
         */
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: MariBannerModel?, position: Int, size: Int) {
        ImageLoader.loadRoundedCorners(
            holder!!.imageView.context,
            data?.cover,
            holder.imageView,
            DensityUtils.dpToPx(holder.imageView.context, 8f)
        )
        // The listener is replaced on every bind, so a recycled page opens its current model's
        // link, not the one it showed before.
        holder.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With a null model the tap does nothing.
                if (data != null) {
                    LinkHandler.handleLink(data.link, data.target)
                }
            }

        })

    }
}
