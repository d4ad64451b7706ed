/*
 * Shows the post-call settlement screen on a CallSessionViewModel, which the binding config
 * supplies and the layout binds as viewModel. initView fills the model from the intent extras and
 * the stored user's diamond balance, and wires the report button. initData asks the model to fetch
 * tags, refresh the balance and hang up. Each tags emission may set the counter from the second
 * tag, then rebuilds the tag grid.
 */
package com.dralalin.modulemarivideochat.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingConfig
import app.util.ToastHelper
import app.db.store.UserInfoStore
import app.util2.ReportDialogHelper
import app.util2.StatusBarHelper
import app.util2.setStatusTransparent
import mari.video.databinding.BR
import app.module.videochat.R
import app.videochat.tag.VideoTagItem
import app.video.call.state.CallSessionViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.modulemarivideochat.data.model.MariCallUserInfo
import com.dralalin.modulemarivideochat.data.model.MariJoinEndModel
import com.dralalin.modulemarivideochat.data.model.MariTag

@Route(path = "/video/SETTLEMENT")
class MariVideoSettlementActivity : MariBaseActivity<CallSessionViewModel>() {

    /**
     * Looked up once on first access and then cached, so it must not be read before the layout is
     * inflated.
     */
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.video_recycler_view) }

    override fun getBindingConfig() = BindingConfig(obtainViewModel(CallSessionViewModel::class.java))

    override fun getLayoutId() = R.layout.mari_video_activity_settlement

    override fun getBindingVariableId() = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.tags?.observe(this, object : Observer<List<MariTag>> {
            override fun onChanged(list: List<MariTag>) {
                if (list.size > 2) {
                    // Only lists of three or more tags change the counter: for tags with ids 7, 9,
                    // 12 the count becomes 9, while a two-tag list leaves it as it was.
                    viewModel?.counterState?.count = list[1].tagId
                }
                setupTagAdapter(list)
            }
        })
    }

    override fun initData() {
        viewModel?.fetchTags()
        viewModel?.refreshBalance()
        viewModel?.hangUp()
    }

    /**
     * A new adapter and a four-column grid are built on every call, replacing whatever the list
     * showed before.
     */
    fun setupTagAdapter(list: List<MariTag>) {
        val adapter = VideoTagItem()
        adapter.setViewModel(viewModel)
        adapter.setItems(list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 4)
    }

    override fun initView() {
        this.setStatusTransparent()
        StatusBarHelper.applyTo(this)

        // The casts are nullable, so a missing extra stores null, and the balance falls back to 0
        // when there is no current user or no balances.
        viewModel?.callUserInfo?.value = intent.getSerializableExtra("call_user_info") as MariCallUserInfo?
        viewModel?.joinEnd?.value = intent.getSerializableExtra("call_end_info") as MariJoinEndModel?
        viewModel?.balance?.value = UserInfoStore.getCurrentUser()?.balances?.remainDiamonds
            ?: 0L

        findViewById<ImageView>(R.id.video_iv_report).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ReportDialogHelper.showReportDialog(this@MariVideoSettlementActivity, object :
                    ReportDialogHelper.ReportListener {
                    override fun onBlock() {
                        ToastHelper.showToast(this@MariVideoSettlementActivity, R.string.mari_dialog_block_ok)
                    }

                    override fun onReport() {
                        viewModel?.reportUser()
                    }
                })
            }
        })
    }
}
