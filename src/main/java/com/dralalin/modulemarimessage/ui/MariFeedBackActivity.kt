/*
 * Shows a feedback chat screen in which a RecyclerView lists Message items through ChatAdapter,
 * and a type resolver picks a provider from each message's content class and direction. History
 * arrives through FeedbackViewModel.messages: the first load clears and fills the list, and later
 * pages are prepended when the user scrolls to the top. Sent and received messages arrive over
 * LiveEventBus and are appended, followed by a scroll to the bottom. initData depends on
 * isInFeedBack, which initView reads from KvStore, so initView has to run first. Tapping an image
 * gathers every image in the list for ImagePreviewer, and viewModel.content is shared through
 * WhatsApp.
 */
package com.dralalin.modulemarimessage.ui

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.AudioPlayer
import app.core.common.adapter.ChatAdapter
import app.base.BindingConfig
import f.n.c.m.DiffListWrapper
import app.db.store.UserInfoStore
import app.util2.AiHelpFeedback
import app.util2.DisplayHelper
import app.util2.ImageLoader
import app.util2.NetworkUtils
import app.util2.StatusBarHelper
import app.util2.setStatusTransparent
import app.core.device.DeviceInfo
import app.util.store.KvStore
import app.mari.binding.ChatFlags
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.chat.message.CallStatusProvider
import app.chat.message.GiftMessageProvider
import app.chat.message.GiftProvider
import app.chat.message.ImageProvider
import app.chat.message.MessageClickListener
import app.chat.message.QuestionMessageProvider
import app.chat.message.ReceiveImageProvider
import app.chat.message.ReceiveTextProvider
import app.chat.message.ReceiveVideoProvider
import app.chat.message.ReceiveVoiceProvider
import app.chat.message.SendTextProvider
import app.chat.message.SendVoiceProvider
import app.chat.message.TipProvider
import app.chat.message.VideoCallStatusProvider
import app.chat.viewmodel.FeedbackViewModel
import app.photo.viewer.ImageLongClickListener
import app.photo.viewer.ImagePreviewer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.data.model.MariSubsInfo
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariQuestionMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemVoiceMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.VoiceMessage

/**
 * Registers this screen with ARouter so it can be opened through the path "/message/feedback".
 */
@Route(path = "/message/feedback")
class MariFeedBackActivity : MariBaseActivity<FeedbackViewModel>() {

    private val recyclerView: RecyclerView by lazy { findViewById(IdRes.message_recycler) }
    private val messageAdapter: ChatAdapter<Message> by lazy { ChatAdapter(MessageDiffCallback()) }
    /**
     * Every list change in this class goes through this wrapper, and the top-of-list scroll check
     * reads mDiffer.currentList from it.
     */
    private val differUtile: DiffListWrapper<Message> by lazy { DiffListWrapper(messageAdapter.differ) }

    /**
     * This list and imageIndexes run in parallel: imageUrls[i] is the image at adapter position
     * imageIndexes[i]. Both are rebuilt on every image tap.
     */
    private val imageUrls = ArrayList<String>()
    private val imageIndexes = ArrayList<Int>()
    /**
     * Largest list height recorded so far. A smaller current height means the list has shrunk, for
     * example under the keyboard.
     */
    private var lastRecyclerHeight = 0
    private var isInFeedBack = false

    private val imageCallback = object : MessageClickListener {
        override fun onUriClick(uri: Uri) {
            // Rebuilds the image lists from the current adapter items so that the preview matches
            // what is on screen.
            loadImageMessages()
            if (imageUrls.isNotEmpty()) {
                uri.toString()?.let { imgUrl ->
                    ImagePreviewer.setPhotoPaths(imageUrls)
                    // If the tapped URL is not among the gathered images, the preview starts at
                    // index 0. Tapping the third of five images starts it at 2.
                    ImagePreviewer.setCurrentIndex(
                        if (imageUrls.indexOf(imgUrl) < 0) 0 else imageUrls.indexOf(
                            imgUrl
                        )
                    )
                    ImagePreviewer.setImageIndexes(imageIndexes)
                    ImagePreviewer.setTargetView(recyclerView)
                    ImagePreviewer.setImageLoader(object : ImagePreviewer.ImageLoader {
                        override fun loadImage(iv: ImageView, url: String) {
                            ImageLoader.loadUrl(iv.context, iv, url)
                        }
                    })
                    ImagePreviewer.setLongClickListener(object : ImageLongClickListener {
                        override fun onLongClick(view: View) {
                        }

                    })
                    ImagePreviewer.show(this@MariFeedBackActivity)
                }
            }
        }

        override fun onVideoClick(message: MariVideoMessage) {
            // Opens the video player through ARouter, passing the message link parsed as a Uri.
            ARouter.getInstance().build("/VideoPlayer/videoPlay").withParcelable("videoPath", Uri.parse(message.link)).navigation()
        }

        override fun onClick() {
        }

        override fun onRetry() {
        }

        override fun onMessageClick(message: Message) {
        }

        override fun onImageTextClick(message: MariImgTextMessage) {
        }
    }
    private val noMessageId = -1
    /**
     * noMessageId (-1) marks the first load. Any other value is the messageId of the oldest shown
     * message, which serves as the anchor for loading older history.
     */
    private var selectedMessageId = noMessageId

    override fun getBindingConfig(): BindingConfig<FeedbackViewModel> {
        return BindingConfig(obtainViewModel(FeedbackViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return LayoutRes.mari_activity_feed_back
    }

    override fun getBindingVariableId(): Int {
        return ChatFlags.viewModelId
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveEventBus.get("feed_back_message_insert_success", Message::class.java)
            .observe(this) {
                // The scroll runs in the add callback, after the new item is in the list, so
                // itemCount - 1 points at it.
                differUtile.addItem(it) {
                    recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
                }
            }

        LiveEventBus.get("feed_back_message_received", Message::class.java)
            .observe(this) {
                differUtile.addItem(it) {
                    recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
                }
                AiHelpFeedback.onVisibilityChanged(false)
            }

        // During the first load (selectedMessageId still -1) the list is cleared, filled and
        // scrolled to its end; 30 messages scroll to position 29. An older page is only prepended
        // with no scroll, so the reading position is kept.
        viewModel?.messages?.observe(this) {
            it?.let {
                if (selectedMessageId == noMessageId)
                    differUtile.clear()
                differUtile.prependItems(it)
                if (selectedMessageId == noMessageId) {
                    recyclerView.smoothScrollToPosition(it.size - 1)
                }
            }
        }

        // Any non-null content the view model posts is forwarded to WhatsApp.
        viewModel?.content?.observe(this){
            it?.let {
                shareToWhatsApp(it)
            }
        }
    }

    /**
     * If the flag is already set, history is requested from the newest message. If not, the flag
     * is saved as true and the view model is released, so the next opening of this screen loads
     * history.
     */
    override fun initData() {
        if (isInFeedBack) {
            requestHistory(selectedMessageId)
        } else {
            KvStore.putBoolean("SP_IS_IN_FEED_BACK", true)
            viewModel?.release()
        }
    }

    /**
     * Only ImageMessage content is collected. The URL is the remote URI, or the thumbnail URI when
     * there is no remote one, and the index is the item's adapter position.
     */
    private fun loadImageMessages() {
        imageUrls.clear()
        imageIndexes.clear()
        messageAdapter.items.forEachIndexed { index, item ->
            if (item is Message) {
                when (val message = item.content) {
                    is ImageMessage -> {
                        val url = message.remoteUri?.toString() ?: message.thumUri.toString()
                        if (url != null) {
                            imageUrls.add(url)
                            imageIndexes.add(index)
                        }
                    }
                }
            }
        }
    }

    private fun requestHistory(messageId: Int) {
        viewModel?.loadMessages(messageId)
    }

    private fun shareToWhatsApp(content: String) {
        // Missing keys fall back to 0 and empty strings, and these values go into the text
        // unchanged.
        val userId = KvStore.getInt("my_user_id", 0)
        val nickName = KvStore.getString("nick_name", "")
        val whatsApp = KvStore.getString("sp_whats_app", "")
        // The shared text holds the user agent, user ID, nickname, subscription state and the
        // content, each on its own line.
        NetworkUtils.sendWhatsApp(this, whatsApp, "${DeviceInfo.getUserAgent()}\nID: ${userId} \nName:${nickName}  \nVIP:  ${UserInfoStore.isSubscribed()}  \n${content}")
    }

    private fun initList() {
        val user: MariUserInfo? = UserInfoStore.getCurrentUser()
        // Stays 0 (no VIP icon) unless a current user has a subscription that reports isValid.
        var vipIcon: Int = 0
        val info: MariSubsInfo? = user?.subsInfo
        if (user != null && info != null && info.isValid) {
            vipIcon = DisplayHelper.getVipHeaderRes(user.subsInfo?.level ?: 0)
        }
        // Providers for received messages take 10000, an empty string and the shared click
        // callback. Providers for sent messages take the user's portrait and VIP icon instead. The
        // question provider takes the view model.
        messageAdapter.createBuilder(Message::class.java)
            .setProviders(
                CallStatusProvider(10000, "", imageCallback),
                GiftMessageProvider(10000, "", imageCallback),
                ReceiveImageProvider(10000, "", imageCallback),
                ReceiveTextProvider(10000, "", imageCallback),
                ReceiveVideoProvider(10000, "", imageCallback),
                ReceiveVoiceProvider(10000, "", imageCallback),
                QuestionMessageProvider(10000, "", viewModel),
                SendTextProvider(user?.portrait ?: "", vipIcon, imageCallback),
                VideoCallStatusProvider(user?.portrait ?: "", vipIcon, imageCallback),
                GiftProvider(user?.portrait ?: "", vipIcon, imageCallback),
                ImageProvider(user?.portrait ?: "", vipIcon, imageCallback),
                SendVoiceProvider(user?.portrait ?: "", vipIcon, imageCallback),
                TipProvider()
            )
            .setTypeResolver { position: Int, item: Message ->
                val isReceive =
                    item.messageDirection?.value == Message.MessageDirection.RECEIVE.value
                when (val content = item.content) {
                    is MariVideoCallStatusMessage -> {
                        if (isReceive) {
                            CallStatusProvider::class
                        } else {
                            VideoCallStatusProvider::class
                        }
                    }

                    is MariGiftMessage -> {
                        if (isReceive) {
                            GiftMessageProvider::class
                        } else {
                            GiftProvider::class
                        }
                    }

                    is ImageMessage -> {
                        if (isReceive) {
                            ReceiveImageProvider::class
                        } else {
                            ImageProvider::class
                        }
                    }

                    is MariTipsMessage -> {
                        TipProvider::class
                    }

                    is MariVideoMessage -> {
                        if (isReceive) {
                            ReceiveVideoProvider::class
                        } else {
                            TipProvider::class
                        }
                    }

                    is MariSystemVoiceMessage, is VoiceMessage -> {
                        if (isReceive) {
                            ReceiveVoiceProvider::class
                        } else {
                            SendVoiceProvider::class
                        }
                    }

                    is MariQuestionMessage -> {
                        QuestionMessageProvider::class
                    }

                    else -> {
                        if (isReceive) {
                            ReceiveTextProvider::class
                        } else {
                            SendTextProvider::class
                        }
                    }
                }
            }

        recyclerView.adapter = messageAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Loads older messages once the list is scrolled up to its top
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Older history is requested only when scrolling upward with the list at its top
                // and at least 30 items loaded. The first item's messageId is the anchor. If the
                // top item still has id 120 and 120 was already requested, more flings at the top
                // do nothing until a prepended page changes the first item.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && messageAdapter.itemCount >= 30) {
                    differUtile.mDiffer.currentList[0].let {
                        if (selectedMessageId == it.messageId) {
                            return
                        } else {
                            selectedMessageId = it.messageId
                            requestHistory(selectedMessageId)
                        }
                    }
                }
            }
        })
        // Keeps the last message visible when the list shrinks, e.g. when the keyboard opens
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (lastRecyclerHeight > recyclerView.height) {
                if (messageAdapter.itemCount > 0) {
                    recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
                }
            } else {
                lastRecyclerHeight = recyclerView.height
            }
        }
        // When a touch lifts while the list is shrunk, the keyboard is hidden using the input
        // field's window token. Returning false lets the list still handle the touch for
        // scrolling.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == (MotionEvent.ACTION_UP)) {
                if (lastRecyclerHeight > recyclerView.height) {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        findViewById<TextView>(IdRes.message_et).windowToken, 0
                    )
                }
            }
            false
        }
    }

    override fun initView() {
        setStatusTransparent()
        StatusBarHelper.setupStatusBar(this)
        initList()
        // The stored flag sets the initial view model state: closed is its opposite and submitting
        // matches it.
        isInFeedBack = KvStore.getBoolean("SP_IS_IN_FEED_BACK", false)
        viewModel?.closed?.value = !isInFeedBack
        viewModel?.submitting?.value = isInFeedBack
        AiHelpFeedback.onVisibilityChanged(false)
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing voice message when the screen leaves the foreground.
        AudioPlayer.getInstance().stop()
    }
}
