/*
 * Binds each popular-user list row and handles taps on it. onBind first runs the base binding,
 * then sets the price text, starts a background video when the URL names an mp4, and shows a
 * countdown when the item has a positive time. A tap on the extra image calls openItem, which
 * picks a route by item type: a pay dialog, an in-app web page with a token, or an external app.
 * The activity passed in is used for dialogs and must be a FragmentActivity for the pay routes.
 * The videoView and bgUrl fields are shared by all rows and keep the values of the last row bound.
 */
package home.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import f.n.c.m.BaseBindingAdapter
import app.db.store.UserInfoStore
import app.util.buildPriceSpan
import app.util2.CountdownUtil
import app.util2.VideoPlayer
import app.module.home.BindingConstants
import app.module.home.LayoutIds
import app.home.R.id as ViewIds
import app.home.binding.MariPopularUserItemBindingBase as PopularItemBinding
import app.home.viewmodel.SoulmateHomeViewModel
import app.util.store.DigestUtil
import app.util.store.KvStore
import app.account.AccountManager
import com.makeramen.roundedimageview.RoundedImageView
import com.dralalin.modulemarihome.data.model.MariPopularUserModel

class PopularListAdapter(
    viewModel: SoulmateHomeViewModel?,
    requireActivity: Activity
) : BaseBindingAdapter<MariPopularUserModel, PopularItemBinding, SoulmateHomeViewModel>(
    viewModel
) {

    var videoView: VideoView? = null

    var activity: Activity = requireActivity

    override fun getItemVariableId(): Int = BindingConstants.item

    override fun getLayoutId(): Int = LayoutIds.mari_item_popular

    var bgUrl: String = ""

    override fun getViewModelVariableId(): Int = BindingConstants.viewModel

    /**
     * Each view is fetched by id on every bind, so the casts below throw ClassCastException if the
     * layout gives these ids another view type.
     */
    override fun onBind(
        holder: BindingHolder,
        item: MariPopularUserModel
    ) {
        bindItem(holder, item)

        val tvPrice = holder.binding.root
            .findViewById<TextView>(ViewIds.home_tv_price)

        // The span builder is given the price view's own line height, so the price text is laid
        // out to match that view's lines.
        tvPrice.text =
            buildPriceSpan(item.charge, holder.binding.root.findViewById<TextView>(
                ViewIds.home_tv_price).lineHeight)
        val extraTime = holder.binding.root
            .findViewById<View>(ViewIds.extra_time) as TextView
        val extraImg: ImageView? = holder.binding.root
            .findViewById<View>(ViewIds.extra_Img) as RoundedImageView


        videoView = holder.binding.root
            .findViewById<View>(ViewIds.popular_video) as VideoView

        if (item.bg_url.contains("mp4")) {

            bgUrl = item.bg_url
            videoView?.let { VideoPlayer(it, bgUrl) }

        }

        // The remaining seconds are turned into milliseconds for the countdown. For example, 90
        // remaining seconds give 90000.
        if (item.time > 0) {
            extraTime.visibility = View.VISIBLE
            CountdownUtil.startCountdown(
                CountdownUtil.getRemainingSeconds(item.time).toLong() * 1000,
                extraTime
            )
        } else {
            extraTime.visibility = View.GONE
        }
        extraImg?.setOnClickListener {
            openItem(item)
        }

    }



    fun openItem(item: MariPopularUserModel) {
        // Types 1, 2 and 0 open a pay dialog with the item's product id, and type 4 opens a link.
        // Any other type does nothing. The pay branches do nothing if the account manager has no
        // dialog host.
        when (item.type) {

            1 -> {
                val controller = AccountManager.instance.dialogHost
                controller?.showPaySelectDialog(
                    activity,
                    item.productId,
                    1 /* RechargeController.PayType.SUBS */,
                    (activity as FragmentActivity).supportFragmentManager
                )
            }

            2, 0 -> {
                val controller = AccountManager.instance.dialogHost
                controller?.showPaySelectDialog(
                    activity,
                    item.productId,
                    0 /* RechargeController.PayType.INAPP */,
                    (activity as FragmentActivity).supportFragmentManager
                )

            }

            4 -> {
                // An empty link_url makes type 4 taps do nothing.
                if (item.link_url.isNotEmpty()) {


                    if (item.outside == 0) {
                        // The stored token is read with an empty default and then digested. If no
                        // user is signed in, the id part is formatted as the text "null".
                        val token = DigestUtil.digest(
                            KvStore.getString(
                                "sp_token",
                                ""
                            )
                        )
                        val link =
                            "${item.link_url}${if (item.link_url.contains("?")) "&" else "?"}token=$token&id=${UserInfoStore.instance.getCurrentUser()?.uid}"
                        ARouter.getInstance().build("/web/web_pay")
                            .withString("web_url", link)
                            .navigation()

                    } else {
                        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists only from API 30, so on older
                        // devices this branch opens nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            openLink(activity, item.link_url)
                        }
                    }

                }

            }

        }
    }

    /**
     * With FLAG_ACTIVITY_REQUIRE_NON_BROWSER, Android throws ActivityNotFoundException when only a
     * browser could handle the link. The catch swallows it, so nothing opens. NEW_TASK lets the
     * start work from a context that is not an activity.
     */
    fun openLink(context: Context, link: String) {

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Prefer a native app over the browser for the link
            intent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }


}
