/*
 * Shows a paged list of followed users with pull-to-refresh and load-more. Each load calls
 * viewModel.loadPage with the current page number. The observers then use that same `page` counter
 * to decide two things: whether the result replaces the list (page 0) or is handed to replaceItems
 * (later pages), and which refresh animation to finish. Event-bus messages can update a single
 * user's follow state in place. They can also mark the list stale, which triggers a refresh on the
 * next resume.
 */
package home.popular

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.BindingConfig
import app.home.viewmodel.FocusViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemarihome.data.model.MariFocusUserModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.module.home.BindingConstants
import app.module.home.LayoutIds
import app.home.R.color as MariColorRes
import app.module.home.MariIdRes
import mari.home.adapter.FocusUserAdapter

@Route(path = "/marihome/like")
class LikeFragment : BaseFragment<FocusViewModel>() {

    private val adapter by lazy { FocusUserAdapter() }

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Zero-based page counter. Refresh resets it to 0 and each load-more increments it before
     * requesting data.
     */
    private var page = 0

    /**
     * Set by a LIKE_TOUCH event and cleared by the next refresh.
     */
    private var needsRefresh = false

    override fun getLayout(): Int = LayoutIds.mari_fragment_my_focus_layout

    override fun getVariableId(): Int = BindingConstants.viewModel

    override fun getBindingConfig(): BindingConfig<FocusViewModel> {
        return BindingConfig(getFragmentViewModel(FocusViewModel::class.java))
    }

    /**
     * Restarts from page 0 and clears the stale flag. It runs on first setup, on pull-to-refresh,
     * and when onResume calls autoRefresh.
     */
    private fun setupSwiftRowRefresh() {
        page = 0
        needsRefresh = false
        viewModel?.loadPage(page)
    }

    override fun initListener() {
        super.initListener()
        setupSwiftRowRefresh()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any change in the loading state ends the refresh animation on page 0, or the load-more
        // animation on later pages.
        viewModel?.loadingState?.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (page == 0) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }
        })

        viewModel?.users?.observe(this, object : Observer<List<MariFocusUserModel>> {
            override fun onChanged(it: List<MariFocusUserModel>?) {
                if (page == 0) {

                    // On page 0, a null or empty result sets boolLiveData to true and leaves the
                    // adapter's items as they are. A non-empty result sets it to false and
                    // replaces the data.
                    if (it.isNullOrEmpty()) {

                        viewModel?.boolLiveData?.value = true

                    } else {

                        viewModel?.boolLiveData?.value = false
                        adapter.setData(it)
                    }

                } else {
                    adapter.replaceItems(it!!)
                }
            }
        })

        LiveEventBus.get<Any>("LIKE_TOUCH").observe(this, object : Observer<Any> {
            override fun onChanged(it: Any?) {
                // Every payload other than the Int 1, including null, marks the list for a refresh
                // on the next onResume.
                if (it != 1) {
                    needsRefresh = true
                }
            }
        })
        LiveEventBus.get("upData_like_state", MariFocusUserModel::class.java).observe(this, object : Observer<MariFocusUserModel> {
            override fun onChanged(it: MariFocusUserModel) {
                // Each list entry whose uid matches gets the new followState set directly on the
                // shared model. A copy of the list is then passed to the adapter, and the row is
                // redrawn with payload 1. If two entries share the uid, both are updated and each
                // is notified.
                val list = adapter.differ?.currentList
                val uid = it.uid
                if (list != null) {
                    list.forEachIndexed { index, mariFocusUserModel ->
                        if (uid == mariFocusUserModel.uid) {
                            mariFocusUserModel.followState = it.followState
                            val result = ArrayList<MariFocusUserModel>()
                            result.addAll(list)
                            adapter.setDataNotClear(result)
                            adapter.notifyItemChanged(index, 1)
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        view?.findViewById<TextView>(MariIdRes.tv_no_content)?.setTextColor(resources.getColor(MariColorRes.mari_color_text_white))
        recyclerView = view?.findViewById(MariIdRes.recycler)
        refreshLayout = view?.findViewById(MariIdRes.refreshLayout)

        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout) {
                setupSwiftRowRefresh()
            }
        })

        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refresh: RefreshLayout) {
                // The counter is advanced before the request, so the loadingState and users
                // observers treat the response as belonging to the new page.
                page++
                viewModel?.loadPage(page)
            }
        })

        recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
        // The adapter receives the same view model that this fragment observes.
        adapter.setViewModel(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the OnRefreshListener above, which reloads page 0 and clears the flag.
        if (needsRefresh) refreshLayout?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
