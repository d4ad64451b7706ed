/*
 * Hosts the message tab, which has three parts. A ViewPager2 driven by MessagePagerAdapter sits
 * under a TabLayout. A clear button clears the unread count of every conversation RongCloudManager
 * returns. A strip links to the system notification settings. onResume checks on every return
 * whether notifications are enabled, so a strip closed by its icon comes back while they are still
 * off.
 */
package com.dralalin.modulemarimessage.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.base.BaseFragment
import app.base.BaseViewModel
import app.base.BindingConfig
import app.chat.message2.RongCloudManager
import app.mari.binding.LayoutRes
import app.message.databinding.MessageTabsBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import f.n.p.message.MessagePagerAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * The message tab: its tab bar over the conversation list, a button that marks every conversation
 * read, and a strip that asks for notifications while they are off.
 */
@Route(path = "/marimessage/main")
class MariMessageMainFragment : BaseFragment<BaseViewModel?>() {

    /**
     * There is no view model and no binding variable; the layout's views are reached only through
     * MessageTabsBinding.
     */
    override fun getBindingConfig(): BindingConfig<BaseViewModel?> = BindingConfig(null)

    override fun getVariableId(): Int = 0

    override fun getLayout(): Int = LayoutRes.mari_fragment_main_message

    override fun initView() {
        val tabs = binding as MessageTabsBinding
        tabs.messagePager.adapter = MessagePagerAdapter(this)
        // Every tab gets the same messages label, and the position is ignored.
        TabLayoutMediator(tabs.tabLayout, tabs.messagePager) { tab, _ ->
            tab.setText(app.mari.binding.R.string.mari_message_tab_messages)
        }.attach()
        tabs.clearButton.setOnClickListener { clearAllUnread() }
        tabs.notifyButton.setOnClickListener {
            // Opens this app's notification settings page; when the user comes back, onResume
            // updates the strip.
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
        }
        tabs.notifyItemIcon.setOnClickListener { tabs.notifyItem.visibility = View.GONE }
    }

    override fun onResume() {
        super.onResume()
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        (binding as MessageTabsBinding).notifyItem.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    private fun clearAllUnread() {
        RongCloudManager.getConversations(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>?) {
                // Each conversation's targetId goes through getRawId before its unread count is
                // cleared. If fetching the list fails, the error is ignored and nothing is
                // cleared.
                list?.forEach { RongCloudManager.clearUnread(RongCloudManager.getRawId(it.targetId)) }
            }

            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
    }
}
