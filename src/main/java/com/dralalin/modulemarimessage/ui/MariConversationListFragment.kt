/*
 * Shows the conversation list in a pull-to-refresh RecyclerView bound to
 * ConversationListViewModel. Every reload goes through refreshConversations(): on resume, on pull,
 * and on four bus events. The view model answers through two streams. conversations fills the
 * adapter and flags whether the list is empty, and unreadCount ends the pull animation.
 */
package com.dralalin.modulemarimessage.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.BindingConfig
import app.chat.viewmodel.ConversationListViewModel
import app.mari.binding.ChatFlags
import app.mari.binding.LayoutRes
import app.message.databinding.RefreshListBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import f.n.p.message.ConversationAdapter

/**
 * The conversation list: reloaded when shown, pulled, or when a message arrives or is read.
 */
@Route(path = "/marimessage/message")
class MariConversationListFragment : BaseFragment<ConversationListViewModel>() {
    private val adapter by lazy { ConversationAdapter() }

    override fun getBindingConfig() = BindingConfig(getFragmentViewModel(ConversationListViewModel::class.java))

    override fun getVariableId(): Int = ChatFlags.viewModel

    override fun getLayout(): Int = LayoutRes.mari_fragment_recycler_layout

    override fun initView() {
        val list = binding as RefreshListBinding
        adapter.setViewModel(viewModel)
        list.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        list.recyclerView.adapter = adapter
        list.refreshLayout.setOnRefreshListener { viewModel?.refreshConversations() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val list = binding as RefreshListBinding
        viewModel?.conversations?.observe(this) {
            // The empty flag comes from the same list given to the adapter, so a result of zero
            // conversations sets boolLiveData to true.
            adapter.setDataNotClear(it)
            viewModel?.boolLiveData?.value = it.isEmpty()
        }
        // The pull animation ends when unreadCount emits, not when conversations does.
        viewModel?.unreadCount?.observe(this) { list.refreshLayout.finishRefresh() }
        val refresh = Observer<Any?> { viewModel?.refreshConversations() }
        // All four events share one observer tied to this fragment's lifecycle. Each one only
        // triggers a reload, and its payload is ignored.
        for (event in listOf("message_received", "message_list_refresh", "message_clear_status", "rongyun_login_success")) {
            LiveEventBus.get<Any?>(event).observe(this, refresh)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.refreshConversations()
    }
}
