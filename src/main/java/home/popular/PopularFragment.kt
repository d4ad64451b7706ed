/*
 * Shows a paged two-column grid of popular users, a banner carousel above it, and an optional ad
 * row placed into the first page. Refresh, load-more and the go-to-top button set pageIndex and
 * ask BannerViewModel for that page. The popularLiveData observer drops blocked uids, then either
 * replaces or extends userList and hands it to PopularUserAdapter. The loading-state observer also
 * reads pageIndex, to decide whether to end a refresh or a load-more. Playback in the ad row
 * depends on bannerUrl and insertIndex, which insertAdIntoList sets. Lifecycle callbacks and a bus
 * event then switch that playback on or off.
 */
package home.popular

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.adapter.ChatAdapter
import app.base.BaseFragment
import app.base.BindingConfig
import app.core.common.decoration.SpaceItemDecoration
import app.module.home.BindingConstants
import app.home.R
import mari.home.adapter.HomeBannerAdapter as MariBannerAdapter
import mari.home.adapter.PopularUserAdapter
import app.home.viewmodel.BannerViewModel
import f.n.c.m.DiffListWrapper
import app.util.isNotEmpty
import app.util.store.KvStore
import app.util2.BlockedUsers
import app.util2.CountdownUtil
import app.util2.DensityUtils
import app.util2.IntHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemarihome.data.model.MariBannerModel
import com.dralalin.modulemarihome.data.model.MariPopularUserModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

@Route(path = "/marihome/popular")
class PopularFragment : BaseFragment<BannerViewModel>() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: PopularUserAdapter? = null

    private var goToTopButton: ImageView? = null
    private var banner: Banner<MariBannerModel, MariBannerAdapter>? = null
    /**
     * Zero means the first page. It decides whether incoming users replace the list or are
     * appended, and which refresh indicator is finished.
     */
    private var pageIndex = 0
    /**
     * Index of the ad row inside userList, assigned by insertAdIntoList. The ad row is rebound at
     * this index to restart its playback.
     */
    private var insertIndex = 0
    private var userList: ArrayList<MariPopularUserModel> = ArrayList()
    /**
     * Holds the ad's bg_url only while the current first page carries an ad, and is empty
     * otherwise. Any playback restart needs it to be non-empty.
     */
    var bannerUrl: String = ""
    /**
     * Stays -1 until initView reads the stored value or a first page supplies curCountryCode.
     */
    private var countryCode: Int = -1
    private var lastVideoState = 0
    /**
     * Latest value from the MARi_STAN_VIDEO_1 bus event. onResume resumes ad playback only when it
     * is 0.
     */
    private var videoState =
        0
    /**
     * Filled from the sticky home_send_height event, so a value posted before this fragment
     * subscribed is still delivered.
     */
    private var sendHeight: Int = 0

    private val diffAdapter: ChatAdapter<Any> by lazy {
        ChatAdapter(
            PopularDiffCallback()
        )
    }
    private val diffList: DiffListWrapper<Any> by lazy { DiffListWrapper(diffAdapter.differ) }

    override fun getBindingConfig(): BindingConfig<BannerViewModel> {
        return BindingConfig(
            getFragmentViewModel(BannerViewModel::class.java),

        )
    }

    override fun getLayout(): Int {
        return R.layout.mari_fragment_popular
    }

    override fun getVariableId(): Int {
        return BindingConstants.viewModel
    }

    /**
     * Starts both requests at startup: the banner list, and page 0 of users.
     */
    override fun initListener() {
        viewModel?.loadBanners()
        resetPage()
    }

    /**
     * Reports every pair as the same item with equal contents. When the differ compares two lists,
     * only a change in their sizes can then produce updates.
     */
    class PopularDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = true

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is ignored. Any emission closes the indicator that matches pageIndex:
        // 0 finishes the refresh, and for example 3 finishes load-more.
        viewModel?.loadingState?.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                if (pageIndex == 0) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }
        })
        viewModel?.banners?.observe(this, object : Observer<List<MariBannerModel>> {
            override fun onChanged(list: List<MariBannerModel>) {
                // An empty list hides the carousel. A non-empty one gets a fresh adapter and is
                // started.
                if (list.isNotEmpty()) {
                    banner?.visibility = View.VISIBLE
                    banner?.setAdapter(MariBannerAdapter(list))?.start()
                } else {
                    banner?.visibility = View.GONE
                }
            }

        })
        viewModel?.popularLiveData?.observe(this, object :
            Observer<MariPopulerModel> {
            override fun onChanged(model: MariPopulerModel) {
                // Blocked users are removed before the page is handled, and model.hostList is
                // overwritten. Both the replace and append branches, and insertAdIntoList,
                // therefore see only the filtered users.
                val filteredList = ArrayList<MariPopularUserModel>()
                val originalList = model.hostList
                for (user in originalList) {
                    // 检查用户是否在表中
                    val isBlacklisted = BlockedUsers.isBlocked(user.uid)

                    // 如果不在表中，则添加到过滤列表
                    if (!isBlacklisted) {
                        filteredList.add(user)
                    }
                }
                model.hostList = filteredList
                // First page path: store the country code and rebuild userList with the ad row.
                // insertAdIntoList adds the ad into model.hostList itself, so boolLiveData is
                // checked afterwards. Example: no users plus an ad gives one entry and false.
                if (pageIndex == 0) {
                    countryCode = model.curCountryCode
                    this@PopularFragment.userList.clear()
                    this@PopularFragment.userList.addAll(insertAdIntoList(model))
                    this@PopularFragment.viewModel?.boolLiveData?.value =
                        model.hostList.isNullOrEmpty()
                    adapter?.setUsers(this@PopularFragment.userList)
                } else {
                    // Later pages are appended with no ad row.
                    this@PopularFragment.userList.addAll(model.hostList)
                    adapter?.setUsers(this@PopularFragment.userList)
                }

                // The empty-state view is shown only when the merged list has no entries, ad row
                // included.
                if (this@PopularFragment.userList.size == 0) {
                    goToTopButton?.visibility = View.GONE
                    val nocontent =
                        view?.findViewById<ConstraintLayout>(R.id.mari_const)
                    nocontent?.visibility = View.VISIBLE
                }

            }
        })
        LiveEventBus.get("home_send_height", Int::class.java).observeSticky(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                sendHeight = t
            }
        })
        viewModel?.pageState?.observe(this,DetailsOpenedReporter)
        viewModel?.countState?.observe(this,CallTappedReporter)

        // Any value other than 0 stops playback.
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).observe(this,
            object : Observer<IntHolder> {
                override fun onChanged(t: IntHolder) {
                    videoState = t.value
                    // Playback is re-enabled only when an ad row exists and both lastVideoState and
                    // the new value are 0. Rebinding the ad row at insertIndex restarts it.
                    if (bannerUrl.length > 0 && lastVideoState == 0 && t.value == 0) {
                        adapter?.notifyItemChanged(insertIndex)
                        adapter?.isVideoPlaying = true
                    } else {
                        adapter?.isVideoPlaying = false
                    }
                }


            })

        LiveEventBus.get("remove_black_user", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(uid: Int?) {
                // The loop keeps overwriting the match, so the last user with this uid is chosen.
                // Only one entry is removed per event.
                var userToRemove: MariPopularUserModel? = null
                // 遍历列表以找到具有匹配 uid 的用户
                for (user in userList) {
                    if (user.uid == uid) {
                        userToRemove = user
                    }
                }
                if (userToRemove != null) {
                    // 在循环外部从列表中移除用户
                    userList.remove(userToRemove)
                    // 通知适配器数据已更改
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_no_content)?.setTextColor(resources.getColor(R.color.mari_color_text_white))
        // All views must be found first, because setupRecyclerView and the listeners below use
        // these fields.
        recyclerView = view?.findViewById<RecyclerView>(R.id.home_recyclerView)
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.popular_refresh)
        banner = view?.findViewById<Banner<MariBannerModel, MariBannerAdapter>>(R.id.banner)
        goToTopButton = view?.findViewById<ImageView>(R.id.goTob)
        setupRecyclerView()
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetPage()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }

        })

        // Reads a user-scoped stored code, keeping the current value (-1) when none is stored.
        countryCode = KvStore.getInt(KvStore.getUserKey("sp_country_code"), countryCode)
        // Registers the banner with this fragment's lifecycle and attaches a circle indicator.
        banner?.addBannerLifecycleObserver(this)?.setIndicator(CircleIndicator(requireContext()))
        goToTopButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reassigns the same lazily created manager, jumps to position 0 and reloads the
                // first page.
                recyclerView?.layoutManager = getGridLayoutManager()
                getGridLayoutManager().scrollToPositionWithOffset(0, 0)
                resetPage()
            }

        })

    }

    /**
     * Created lazily so that requireContext runs only once the fragment is attached. Every
     * position takes 1 of 2 spans, so the ad row also fills one cell.
     */
    private val layoutManagerLazy: Lazy<GridLayoutManager> = lazy {
        GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }
    }

    private fun loadNextPage() {
        // Leaving page 0 shows the go-to-top button and hides the empty-state view, which the data
        // observer may show again.
        goToTopButton?.visibility = View.VISIBLE
        val nocontent =
            view?.findViewById<ConstraintLayout>(R.id.mari_const)
        nocontent?.visibility = View.GONE
        // The index is raised before the request, so the loading and data observers treat the
        // reply as an appended page.
        pageIndex += 1
        viewModel?.loadBannerPage(pageIndex)
    }

    fun resetPage() {
        // Hides the go-to-top button and the empty-state view, then requests page 0. The reply
        // then replaces userList and ends the refresh indicator.
        goToTopButton?.visibility = View.GONE
        val nocontent =
            view?.findViewById<ConstraintLayout>(R.id.mari_const)
        nocontent?.visibility = View.GONE
        pageIndex = 0
        viewModel?.loadBannerPage(pageIndex)
    }

    private fun setupRecyclerView() {
        // The adapter receives the view model and the host activity, so it must be created after
        // both exist.
        adapter = PopularUserAdapter(viewModel, requireActivity())
        recyclerView?.adapter = adapter
        // The 5 dp spacing is converted to pixels for the current screen density.
        val spaceItem = SpaceItemDecoration(2, DensityUtils.dpToPx(requireContext(), 5f), true)
        recyclerView?.addItemDecoration(spaceItem)
        recyclerView?.layoutManager = getGridLayoutManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared countdown when this fragment is destroyed.
        CountdownUtil.cancelCountdown();
    }

    override fun onPause() {
        super.onPause()
        // Playback stops while the fragment is paused, and again in onStop.
        adapter?.isVideoPlaying = false
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback only when an ad row exists and the last bus value was 0. Rebinding the
        // row at insertIndex restarts it.
        if (bannerUrl.length > 0 && videoState == 0) {
            adapter?.notifyItemChanged(insertIndex)
            adapter?.isVideoPlaying = true
        }
    }

    override fun onStop() {
        super.onStop()
        adapter?.isVideoPlaying = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getGoToTopButton(): ImageView? {
        return goToTopButton
    }

    fun getAdapter(): PopularUserAdapter? {
        return adapter
    }

    /**
     * Returns the live list, so callers see and can change this fragment's data.
     */
    fun getUserList(): ArrayList<MariPopularUserModel> {
        return userList
    }

    fun getInsertIndex(): Int {
        return insertIndex
    }

    /**
     * Every caller gets the single lazily built manager.
     */
    fun getGridLayoutManager(): GridLayoutManager {
        return layoutManagerLazy.value
    }

    /**
     * Builds the first-page list. An ad row is used only when ad_url and bg_url are both non-empty
     * and productId is not 0. The ad data is saved as JSON under "mari_ad_mine" and copied into a
     * MariPopularUserModel. The row is added to mari.hostList in place, and that same list is
     * returned.
     */
    fun insertAdIntoList(mari: MariPopulerModel): List<MariPopularUserModel> {
        var list: ArrayList<MariPopularUserModel> = mari.hostList

        if (mari.quReData.ad_url
                .length > 0 && mari.quReData.bg_url.length > 0 && mari.quReData.productId != 0
        ) {
            bannerUrl = mari.quReData.bg_url;
            mari.quReData.time;
            val mine: String = Gson().toJson(mari.quReData);
            KvStore.putString("mari_ad_mine", mine)
            val marl = MariPopularUserModel();
            marl.item = mari.quReData.item;
            marl.productId = mari.quReData.productId;
            marl.payItemType = mari.quReData.payItemType;
            marl.bg_url = mari.quReData.bg_url;
            marl.ad_url = mari.quReData.ad_url;
            marl.type = mari.quReData.type;
            marl.time = mari.quReData.time;
            marl.link_url = mari.quReData.link_url;
            marl.diamonds = mari.quReData.diamonds;
            marl.outside = mari.quReData.outside;
            marl.bonus = mari.quReData.bonus;

            // An item of 0 is treated as 1, which puts the ad at index 0.
            if (mari.quReData.item == 0) {
                mari.quReData.item = 1;
            }
            // item is a 1-based position, e.g. item 3 puts the ad at index 2. Past the end of the
            // list, the ad goes last.
            insertIndex = (mari.quReData.item - 1).coerceAtMost(list.size)
            list.add(insertIndex, marl);
        } else {
            // Without an ad, bannerUrl is cleared so that no playback restart happens.
            bannerUrl = ""
            list = mari.hostList
        }
        return list
    }

}
