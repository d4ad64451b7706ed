/*
 * Shows the profile tag grid on the info section of the details page. It binds to
 * VideoDetailsViewModel through getActivityViewModel, and it observes tagsLive and feeds each
 * non-null list to tagAdapter. initView attaches that adapter to the details_tag list as a
 * four-column grid.
 */
package com.dralalin.modulemaridetails.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseFragment
import app.base.BindingConfig
import app.lib.details.BR
import app.lib.details.R
import app.media.list.TagAdapter
import app.ui.details.VideoDetailsViewModel

/**
 * This is the route the details activity builds to place this fragment.
 */
@Route(path = "/details/details/info")
class MariDetailsInfoFragment : BaseFragment<VideoDetailsViewModel>() {
    private val tagAdapter by lazy { TagAdapter() }
    override fun getBindingConfig(): BindingConfig<VideoDetailsViewModel> {
        return BindingConfig(getActivityViewModel(VideoDetailsViewModel::class.java))
    }

    override fun getLayout(): Int {
        return R.layout.mari_fragment_details_info
    }

    override fun getVariableId(): Int {
        return BR.model
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // 观察标签数据
        viewModel?.tagsLive?.observe(this, Observer { tags ->
            if (tags != null) {
                // A null emission is skipped, so the grid keeps the tags it already shows.
                tagAdapter.setItems(tags)
            }
        })
    }

    override fun initView() {
        super.initView()
        setupTagList()
    }

    /**
     * 设置标签列表
     */
    private fun setupTagList() {
        // If the fragment has no view yet, the adapter and layout manager are not attached.
        val tagRecyclerView = view?.findViewById<RecyclerView>(R.id.details_tag)
        tagRecyclerView?.adapter = tagAdapter
        tagRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
    }
}
