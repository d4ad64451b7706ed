/*
 * Shows a paged list of soulmate relations in a vertical RecyclerView wrapped in a
 * SmartRefreshLayout. A shared page counter connects the pieces: pull-to-refresh resets it to 0,
 * load-more increments it, and both then ask the view model for that page. When a result arrives,
 * the observer reads the same counter to decide whether the list is reset or extended and which
 * gesture to end. The views are looked up in initView, and until then every call made through them
 * is skipped by the null-safe operator.
 */
package home.popular

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.BindingConfig
import app.module.home.BindingConstants
import app.module.home.LayoutIds
import app.home.R.id as ViewIds
import mari.home.adapter.SoulMateAdapter
import app.home.viewmodel.SoulMateViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.modulemarihome.data.model.MariSoulMateModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/marihome/soulmate")
class SoulmateFragment : BaseFragment<SoulMateViewModel>() {

    /**
     * Page index, where 0 is the first page; responses are interpreted against its value at the
     * moment they arrive, not at the moment they were requested.
     */
    private var page: Int = 0

    private val adapter: SoulMateAdapter by lazy {
        SoulMateAdapter()
    }

    override fun getBindingConfig(): BindingConfig<SoulMateViewModel> = BindingConfig(
        getFragmentViewModel(SoulMateViewModel::class.java)
    )

    override fun getLayout(): Int = LayoutIds.mari_fragment_soulmate

    override fun getVariableId(): Int = BindingConstants.model2

    override fun initListener() {
        // The first load uses whatever page holds when this runs, 0 on a freshly created fragment.
        loadRelations()
    }

    override fun observeViewModel() {
        // Ends the gesture when a request finishes, failed ones too.
        viewModel?.loadingState?.observe(this) {
            if (page == 0) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
        }
        viewModel?.soulMates?.observe(this, object : Observer<MariSoulMateModel> {
            override fun onChanged(model: MariSoulMateModel) {
                if (page == 0) {
                    // The empty flag is updated only for the first page: a null or empty
                    // relationList sets it to true, while later pages leave it unchanged.
                    viewModel?.boolLiveData?.value = model.relationList.isNullOrEmpty()
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                }
                // The first page replaces the adapter's data through setData, and any later page
                // goes to replaceItems.
                if (page == 0) {
                    refreshLayout?.finishRefresh()
                    adapter.setData(model.relationList)
                } else {
                    refreshLayout?.finishLoadMore()
                    adapter.replaceItems(model.relationList)
                }
            }
        })
    }

    /**
     * These fields stay null until initView looks them up, so an earlier result finishes no
     * gesture.
     */
    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    override fun initView() {
        recyclerView = view?.findViewById(ViewIds.soulmate_recyclerView)
        refreshLayout = view?.findViewById(ViewIds.soulmate_refresh)
        // pull to refresh: restart from the first page
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 0
                loadRelations()
            }
        })
        // load more: request the next page
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The counter advances before the request, so a load-more after the first page
                // asks for page 1.
                page += 1
                loadRelations()
            }
        })
        recyclerView?.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        )
        recyclerView?.setAdapter(adapter)
        // The adapter receives the same view model that this fragment observes.
        adapter.setViewModel(viewModel)
    }

    private fun loadRelations() {
        viewModel?.loadSoulMates(page)
    }
}
