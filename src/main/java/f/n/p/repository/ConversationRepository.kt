/*
 * Gathers the chat screens' data calls: conversation and history reads plus unread clearing go
 * through RongCloudManager, while token, user info, upload key and gift requests are Retrofit
 * calls enqueued with a caller-supplied or private callback. Results reach the UI through the
 * caller's callback or by posting to LiveData passed in. The conversation path converts each Rong
 * conversation into a list model, pins two special ids at the top, drops one id and blocked users,
 * then posts the list and a dialog flag.
 */
package f.n.p.repository

import androidx.lifecycle.MutableLiveData
import app.chat.R.string as StringRes
import app.chat.message2.RongCloudManager
import app.feedback.api.ChatService
import app.im.message.MessageSummary
import app.main.base.api.service.ApiService as GiftApiService
import app.net.callback.ErrorHandlingCallback
import app.util.ToastHelper
import app.util.isNotEmpty
import app.db.store.UserInfoStore
import app.util2.BlockedUsers
import app.util2.launchOnMain
import app.core.RetrofitManager
import app.util.store.KvStore
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariLuckyGiftResult
import com.dralalin.libmaribase.data.model.MariRCToken
import com.dralalin.libmaribase.data.model.MariSendGiftResult
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.modulemarimessage.data.model.MariMessageConversationItemModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ConversationRepository {
    fun markRead(uid: String) {
        RongCloudManager.clearUnread(uid)
    }

    /**
     * The key is delivered only by posting to the given LiveData; a failure goes to the base
     * callback's own handling and posts nothing here.
     */
    fun fetchAliyunKey(type: String = "true", response: MutableLiveData<MariAliyunKey>) {
        val service = RetrofitManager.instance.getService(ChatService::class.java)
        service!!.apply(type).enqueue(AliyunKeyCallback(response))
    }

    fun loadConversations(liveData: MutableLiveData<List<MariMessageConversationItemModel>>, isShowDialog: MutableLiveData<Int>) {
        val callback = ConversationListCallback(liveData, isShowDialog)
        RongCloudManager.getConversations(callback)
    }

    /**
     * Requests page p of history in pages of 30 and clears the unread count for uid without
     * waiting for the callback.
     */
    fun loadMessages(uid: String, p: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        RongCloudManager.getHistory(uid, p, 30, callback)
        markRead(uid)
    }

    fun fetchRongToken(callBack: ErrorHandlingCallback<MariRCToken>) {
        // Name and portrait come from local key-value storage and are sent with the token request;
        // if the service or the call is null, nothing is enqueued and the callback never fires.
        val name = KvStore.getString("nick_name")
        val portrait = KvStore.getString("portrait")
        val service = RetrofitManager.instance.getService(ChatService::class.java)
        service?.let {
            it.getRongToken(name, portrait)?.let {
                it.enqueue(callBack)
            }
        }
    }

    fun fetchUserInfo(userId: Int, callBack: ErrorHandlingCallback<MariSimpleUserInfo>) {
        val service = RetrofitManager.instance.getService(ChatService::class.java)
        service?.let {
            it.getChatInfo(userId)?.let {
                it.enqueue(callBack)
            }
        }
    }

    fun sendGift(receiverId: Int, giftId: Int, amount: Int, callBack: ErrorHandlingCallback<MariSendGiftResult>) {
        val service = RetrofitManager.instance.getService(GiftApiService::class.java)
        // Unlike the token and user-info calls, a null service here throws instead of being
        // skipped.
        service!!.sendGift(receiverId, giftId, amount).enqueue(callBack)
    }
    fun sendLuckyGift(receiverId: Int, giftId: Int, amount: Int, callBack: ErrorHandlingCallback<MariLuckyGiftResult>) {
        val service = RetrofitManager.instance.getService(GiftApiService::class.java)
        service!!.playLuckyGift(receiverId, giftId, amount).enqueue(callBack)
    }

    private class AliyunKeyCallback(private val liveData: MutableLiveData<MariAliyunKey>) : ErrorHandlingCallback<MariAliyunKey>() {
        override fun onSuccess(response: MariAliyunKey) {
            liveData.postValue(response)
        }
        override fun onFinish() {
           // nothing to do
        }
    }
    /**
     * Each success builds a fresh list, so repeated loads replace rather than append to the
     * previous result.
     */
    private class ConversationListCallback(private val liveData: MutableLiveData<List<MariMessageConversationItemModel>>, private val isShowDialog: MutableLiveData<Int>) : RongIMClient.ResultCallback<List<Conversation>>() {
        override fun onSuccess(t: List<Conversation>?) {
            launchOnMain {
                val list = ArrayList<MariMessageConversationItemModel>()
                // A null or empty result posts an empty list.
                if (t.isNotEmpty()) {
                    val size = t!!.size

                    for (i in 0 until size) {
                        val id = RongCloudManager.getRawId(t.get(i).targetId).toInt()
                        val model = MariMessageConversationItemModel()
                        model.uid = id
                        model.unreadMessageCount = t.get(i).unreadMessageCount
                        model.sendTime = t[i].sentTime
                        model.targetId = t[i].targetId
                        model.latestMessageId = t[i].latestMessageId
                        model.message = MessageSummary.getPreviewText(t[i].latestMessage) ?: ""
                        // Ids 9998 and 9999 are pinned, valid and named from string resources,
                        // ending with 9999 first and 9998 second; for input ids [5, 9998, 9999]
                        // the list goes [5], [9998, 5], then [9999, 9998, 5].
                        when (id) {
                            9998 -> {
                                model.isTop = true
                                model.isValid = true
                                model.nickname = MariBaseApp.getInstance().getString(StringRes.mari_name_assistant)
                                // placed right after the 9999 entry when that one is already first
                                list.add(if (list.isNotEmpty() && list[0].uid == 9999) 1 else 0, model)
                            }
                            9999 -> {
                                model.isTop = true
                                model.isValid = true
                                model.nickname = MariBaseApp.getInstance().getString(StringRes.mari_name_official)
                                // Handles 9998 arriving before 9999: it is moved to index 1 so
                                // 9999 takes index 0.
                                if (list.isNotEmpty() && list[0].uid == 9998) {
                                    val model1 = list[0]
                                    list.removeAt(0)
                                    list.add(0, model)
                                    list.add(1, model1)
                                } else {
                                    list.add(0, model)
                                }
                            }
                            // Conversations with id 10000 are read but never added to the list.
                            10000 -> { }
                            else -> {
                                // Blocked ids are left out; others are appended in input order
                                // with nickname and portrait from the local user store, or empty
                                // strings when no record exists.
                                if (!BlockedUsers.isBlocked(id)) {
                                    val userInfoModel = UserInfoStore.findSimpleUserInfo(id)
                                    model.nickname = userInfoModel?.nickname ?: ""
                                    model.portrait = userInfoModel?.portrait ?: ""
                                    list.add(model)
                                }
                            }
                        }
                    }
                }
                // postValue hands the list to the main thread; if several loads post before it
                // runs, observers see only the last list.
                liveData.postValue(list)
                // Posted so the dialog always closes; onError posts the same value.
                isShowDialog.postValue(1)
            }
        }

        /**
         * On failure the list LiveData is left untouched, so observers keep whatever was shown
         * before.
         */
        override fun onError(e: RongIMClient.ErrorCode?) {
            ToastHelper.show(MariBaseApp.getInstance(), StringRes.mari_message_error)
            isShowDialog.postValue(1)
        }
    }
}
