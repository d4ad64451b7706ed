/*
 * Supplies the conversation list screen with its data and tap handlers. refreshConversations has
 * the repository fill the conversations LiveData and the unread count. Both holders are created
 * once, on first access, so the views observing them and the repository writing into them share
 * the same instances. Profile taps route to the details page, and chat taps open the chat page
 * with the uid and nickname.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import f.n.p.repository.ConversationRepository
import app.livedata.ObservableValue
import app.util2.EventTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.modulemarimessage.data.model.MariMessageConversationItemModel

class ConversationListViewModel : BaseViewModel() {
    val repository by lazy { ConversationRepository() }
    val conversations: MutableLiveData<List<MariMessageConversationItemModel>> by lazy { MutableLiveData<List<MariMessageConversationItemModel>>() }
    val unreadCount by lazy { ObservableValue<Int>() }

    fun refreshConversations() {
        repository.loadConversations(conversations, unreadCount)
    }

    val onOpenProfile = { item: MariMessageConversationItemModel ->
        // reserved uids open no profile page
        if (item.uid != 9998 &&
                item.uid != 9999 &&
                item.uid != 10000
        ) {
            ARouter.getInstance()
                    .build("/details/details")
                    .withInt("base_uid", item.uid)
                    .withString("key_user_small_photo", item.portrait)
                    .navigation()
            // The report is sent only when the profile page was actually opened, so taps on
            // reserved uids are not counted.
            EventTracker.instance.reportInformation("4")
        }
    }

    val onOpenChat: (MariMessageConversationItemModel) -> Unit = { item ->
        item.toString()
        ARouter.getInstance()
                .build("/message/messageChat")
                .withInt("uid", item.uid)
                .withString("MESSAGE_NICK_NAME", item.nickname)
                .navigation()
    }
}
