/*
 * Shows popular users in a two-column grid, fed by HotUsersViewModel. initView attaches a
 * ChatAdapter to the RecyclerView, registers PopularListAdapter for MariPopularUserModel items,
 * reads the stored country code and sets up the toolbar and status bar. initData asks the view
 * model to load users for countryId. observeViewModel pushes each hostList into the adapter's
 * differ through userListAdapter. Any pageState or countState emission reports an event and closes
 * the screen.
 */
package com.dralalin.modulemarihome.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemarihome.data.model.MariPopularUserModel
import com.dralalin.modulemarihome.data.model.MariPopulerModel
import f.n.c.m.DiffListWrapper
import app.base.BindingConfig
import app.core.common.decoration.SpaceItemDecoration
import app.core.common.adapter.ChatAdapter
import app.util2.DensityUtils
import app.util2.EventTracker
import app.util2.StatusBarHelper
import app.util.store.KvStore
import app.module.home.BindingConstants
import app.module.home.LayoutIds
import app.module.home.MariIdRes
import home.adapter.PopularListAdapter
import home.popular.PopularFragment
import app.home.viewmodel.HotUsersViewModel

@Route(path = "/recommend/recommend")
class MariRecommendActivity : MariBaseActivity<HotUsersViewModel>() {

    private var recyclerView: RecyclerView? = null

    private var countryId: Int = -1
    private val adapter: ChatAdapter<Any> by lazy { ChatAdapter(PopularFragment.PopularDiffCallback()) }

    var userAdapter: PopularListAdapter? = null
    /**
     * Wraps the same differ that adapter renders from, so data set here is what the grid shows;
     * first access also creates adapter.
     */
    val userListAdapter: DiffListWrapper<Any> by lazy {
        DiffListWrapper(adapter.differ)
    }

    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 2) // 2 列网格
    }

    override fun getBindingConfig(): BindingConfig<HotUsersViewModel> {
        return BindingConfig(obtainViewModel(HotUsersViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return LayoutIds.mari_activity_recommend;
    }

    override fun getBindingVariableId(): Int {
        return BindingConstants.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.popularLiveData?.observe(this, object : Observer<MariPopulerModel> {
            override fun onChanged(t: MariPopulerModel?) {
                t?.let {
                    it.hostList?.let { it1 -> userListAdapter.setData(it1) }
                }
                // Set to true when the model is null or hostList is null or empty, and false
                // otherwise. For example, a hostList of three users gives false.
                viewModel?.boolLiveData?.value = t == null || t.hostList.isNullOrEmpty()
            }
        })

        // Reacts to every emission regardless of its value, including null.
        viewModel?.pageState?.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                EventTracker.instance.reportInformation("9")
                finish()
            }
        })

        viewModel?.countState?.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                EventTracker.instance.reportVideoCall("8")
                finish()
            }
        })

    }

    override fun initData() {
        // Passes whatever countryId holds at call time: -1 unless initView has already read the
        // stored code.
        viewModel?.loadHotUsers(countryId)
    }

    override fun initView() {
        recyclerView = findViewById(MariIdRes.recycler)
        recyclerView?.setAdapter(adapter)
        userAdapter = PopularListAdapter(viewModel, this)
        // The adapter was created on the line before, so the non-null assertion refers to that
        // instance.
        adapter.registerItemType(MariPopularUserModel::class.java, userAdapter!!)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(
            SpaceItemDecoration(
                spanCount = 2,
                spacing = DensityUtils.dpToPx(this, 10f),
                includeEdge = false
            )
        )
        // Keeps -1 when no value is stored under the per-user key.
        countryId =
            KvStore.getInt(KvStore.getUserKey("sp_country_code"), countryId)
        StatusBarHelper.setupToolbar(this, findViewById<MariIToolbar>(MariIdRes.it_title))
        StatusBarHelper.setupStatusBar(this)

    }
}
