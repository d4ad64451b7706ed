/*
 * Binds popular users into mari_item_popular rows and handles taps on each row's extra image by
 * opening a purchase dialog, a subscription dialog or a payment page. setUsers replaces the list
 * and redraws every row. Binding also fills the price, starts a countdown when the user has a
 * time, and creates a VideoPlayer for rows whose background URL contains mp4. Only the last such
 * player and URL are kept, and isVideoPlaying pauses or resumes that one player. The activity is
 * used for inflation, dialogs and intents, and must be a FragmentActivity for the purchase types.
 */
package mari.home.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.buildPriceSpan
import app.db.store.UserInfoStore
import app.util2.CountdownUtil
import app.util2.VideoPlayer
import app.util.store.KvStore
import app.util.store.DigestUtil
import app.main.home.BR
import app.main.home.R
import app.home.binding.MariPopularUserItemBindingBase as PopularUserItemBindingBase
import app.home.viewmodel.SoulmateHomeViewModel
import app.account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.dralalin.modulemarihome.data.model.MariPopularUserModel

class PopularUserAdapter(viewModel: SoulmateHomeViewModel?, requireActivity: Activity) :
    RecyclerView.Adapter<PopularUserAdapter.PopularUserViewHolder>() {

    /**
     * Set into every row binding in onCreateViewHolder.
     */
    var viewModel: SoulmateHomeViewModel? = null
    private var  users = mutableListOf<MariPopularUserModel>()
    var  activity:Activity
    /**
     * Holds only the player from the most recent mp4 row bound; earlier players are no longer
     * referenced.
     */
    var videoPlayer: VideoPlayer? = null
        /**
         * Stays empty until a row with an mp4 background is bound, and the isVideoPlaying setter
         * uses it to skip the player.
         */
        var videoUrl:String =""

    init {
        this.viewModel=viewModel
        this.activity=requireActivity
    }
    // 关闭或恢复视频播放
    var isVideoPlaying = false
        set(isPlaying) {
        field = isPlaying
        // No video row has been bound yet, so the flag is only stored.
        if (videoUrl == "") {
            return
        }
        if (isPlaying) {
            // 恢复视频播放
            videoPlayer?.play()
        } else {
            // 关闭视频播放
            videoPlayer?.pause()
        }
    }

    fun setUsers(mList: MutableList<MariPopularUserModel>) {
        // Keeps the caller's list object itself rather than a copy.
        users = mList
        notifyDataSetChanged()
    }



    override fun onBindViewHolder(holder: PopularUserViewHolder, position: Int) {

        // Gets the binding that inflate attached to the item view in onCreateViewHolder; it is
        // null if there is none.
        val popularUserItemBinding = DataBindingUtil.getBinding<PopularUserItemBindingBase>(holder.itemView)
        //需要设定对应的标识符
        popularUserItemBinding?.setPopularUser(users[position])

        //立即执行待处理的绑定 用于在下一个动画帧之前确保布局是最新的。
        popularUserItemBinding?.executePendingBindings()

        // Sets the same user again through the generic item variable, on top of setPopularUser
        // above.
        holder.binding.setVariable(BR.item, users[position])
        val user=users[position]
        val price: TextView = holder.binding.root.findViewById(R.id.home_tv_price)
        // The price view's line height is passed along with the charge to build the span.
        price.text = buildPriceSpan(user.charge, holder.binding.root.findViewById<TextView>(R.id.home_tv_price).lineHeight)

        val extraTime: TextView = holder.binding.root.findViewById(R.id.extra_time)
        val extraImg: RoundedImageView = holder.binding.root.findViewById(R.id.extra_Img)
        // Any background URL containing mp4 anywhere is treated as a video.
        if(user.bg_url.contains("mp4")){
            videoUrl=user.bg_url
            // Each bind of such a row creates a new player and replaces the stored reference.
            holder.videoView?.let { videoView-> videoPlayer=VideoPlayer(videoView, videoUrl = videoUrl) }
        }

        //当time>0时显示time
        if(user.time>0){
            extraTime?.setVisibility(View.VISIBLE)
            // Remaining seconds are turned into milliseconds for the countdown; for example, 90 s
            // becomes 90000.
            val remainingSeconds = CountdownUtil.getRemainingSeconds(user.time)
            CountdownUtil.startCountdown(remainingSeconds.toLong() * 1000, extraTime)
        }else{
            // Hidden explicitly so that a recycled row from a timed user does not keep showing its
            // time.
            extraTime.visibility=View.GONE
        }
        if (extraImg != null) {
            extraImg.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    onItemClicked(user)
                }
            })
        }

    }
    fun onItemClicked(item: MariPopularUserModel) {
        // Types 0 and 2 open the in-app purchase dialog, 1 opens the subscription dialog and 4
        // opens a payment link; any other type does nothing.
        when(item .type){
            0->{
                var rechargeController=AccountManager.instance.dialogHost
                // The cast throws if the activity is not a FragmentActivity, and the dialog is
                // skipped when dialogHost is null.
                rechargeController?.showPaySelectDialog(activity,item.productId,0 /* RechargeController.PayType.INAPP */,(activity as FragmentActivity).supportFragmentManager)
            }

            2->{
                var rechargeController=AccountManager.instance.dialogHost
                rechargeController?.showPaySelectDialog(activity,item.productId,0 /* RechargeController.PayType.INAPP */,(activity as FragmentActivity).supportFragmentManager)
            }
            1->{
                var rechargeController=AccountManager.instance.dialogHost
                rechargeController?.showPaySelectDialog(activity,item.productId,1 /* RechargeController.PayType.SUBS */,(activity as FragmentActivity).supportFragmentManager)
            }
            4->{//跳转网页充值
                // An empty link_url makes the tap do nothing.
                if (item.link_url.length>0){
                    //跳转webview
                    if(item.outside==0){
                            var token=KvStore.getString("sp_token","")
                            var userInfo=UserInfoStore.getCurrentUser()
                            var uid= userInfo?.uid
                               // The stored token is digested before it is put into the URL.
                               token=DigestUtil.digest(token)
                            // Joins with & if the link already has a query and with ? otherwise;
                            // for example, pay?a=1 becomes pay?a=1&token=T&id=U.
                            val url="${item.link_url}${if (item.link_url.contains("?")) "&" else "?"}token=${token}&id=$uid"
                            ARouter.getInstance().build("/web/web_pay").withString("web_url",url).navigation()
                    }else{
                    //用外部应用打开链接
                   if (Build.VERSION.SDK_INT>=30){
                       openLink(activity,item.link_url)
                   }

                    }

                }
                return
            }

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularUserViewHolder {
        // Inflated with the activity's inflater, and the view model is set once per holder because
        // it is the same for every row.
        val binding = DataBindingUtil.inflate<PopularUserItemBindingBase>(
            LayoutInflater.from(activity),
            R.layout.mari_item_popular,
            parent,
            false
        )
        binding.setVariable(BR.viewModel, viewModel)
        return PopularUserViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    fun openLink(context: Context, link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // NEW_TASK lets a non-activity context start it, and REQUIRE_NON_BROWSER starts it
            // only if a non-browser app handles the link; otherwise ActivityNotFoundException is
            // caught and nothing opens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * videoView is null in layouts without popular_video, and then the mp4 branch creates no
     * player.
     */
    class PopularUserViewHolder(item: ViewDataBinding) : RecyclerView.ViewHolder(item.root) {
        var binding: ViewDataBinding
        var videoView:VideoView?

        init {
            this.binding = item
            this.videoView =
                item.root.findViewById(R.id.popular_video)
        }
    }
}
