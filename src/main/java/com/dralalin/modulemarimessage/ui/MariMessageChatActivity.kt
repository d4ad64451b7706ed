/*
 * Shows one private RongCloud conversation with the user given by the routed uid. History pages
 * fill a RecyclerView whose ChatAdapter picks a provider for each Message by content type and
 * direction, and live messages arrive over LiveEventBus topics to be appended or to replace a
 * pending bubble. Input comes from an EditText and an emotion keyboard whose pager holds
 * recording, emoticon, gift and diamond-pay fragments; a picked image is uploaded only after the
 * view model delivers an upload key. Gift events from the view model drive the gift shower view,
 * vibration and a queued MediaPlayer. initView must run setupHeader before initMessageList,
 * because every provider is built with the remotePortrait value cached at that moment.
 */
package com.dralalin.modulemarimessage.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.text.util.EmojiUtils
import app.core.upload.UploadTask as AliyunFileUploadTool
import app.media.AudioPlayer as AudioPlayManager
import f.n.b.VoiceRecordListener
import f.n.b.k.RecordAudioFragment
import app.main.audio.widget.VoiceRecordPopup
import app.core.common.adapter.ChatAdapter
import app.base.BindingConfig
import app.base.Callback
import f.n.c.m.DiffListWrapper as DifferUtil
import app.util.buildSmallDiamondSpan as buildFreeTipsSpan
import app.util.ToastHelper.showToast
import app.util.isBottom
import app.util.jsonOrDefault
import app.db.store.UserInfoStore as UserManager
import app.util2.BlockedUsers
import app.util2.DateUtils
import app.util2.DisplayHelper
import app.util2.EventTracker
import app.util2.StorageUtils as FileUtils
import app.util2.ImageLoader
import app.util2.PageType
import app.util2.ReportDialogHelper
import app.util2.SoundPlayer
import app.util2.StatusBarHelper
import app.util2.StoragePaths
import app.photo.viewer.ImagePreviewer as ImageBrowser
import app.main.emoticon.EmoticonFragment
import gift.ui.GiftFragment
import app.gift.store.GiftStore
import app.mari.binding.BR
import app.main.message.R
import app.chat.message2.MessageSender
import app.chat.message2.RongCloudManager
import app.chat.message.CallStatusProvider
import app.chat.message.GiftMessageProvider
import app.chat.message.GiftProvider
import app.chat.message.ImageProvider
import app.chat.message.ImageTextProvider
import app.chat.message.MessageClickListener
import app.chat.message.ReceiveImageProvider
import app.chat.message.ReceiveTextProvider
import app.chat.message.ReceiveVideoProvider
import app.chat.message.ReceiveVoiceProvider
import app.chat.message.SendTextProvider
import app.chat.message.SendVoiceProvider
import app.chat.message.TipProvider
import app.chat.message.VideoCallStatusProvider
import app.chat.viewmodel.GiftChatViewModel
import app.emotion.keyboard.ChatPagerAdapter
import app.emotion.keyboard.EmotionKeyboard
import app.util.store.KvStore as SpUtils
import app.picture.selector.helper.OnResultCallback
import app.picture.selector.helper.PictureSelectorHelper
import app.picker.image.PickedImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.libmaribase.utils.buildUploadFileName
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.widget.MariGiftShowerView
import com.dralalin.modulemarimessage.rongyun.messageModel.MariGiftMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariImgTextMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariSystemVoiceMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariTipsMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoCallStatusMessage
import com.dralalin.modulemarimessage.rongyun.messageModel.MariVideoMessage
import com.dralalin.modulemarimessage.widget.MariNoHorizontalScrollerViewPager
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import io.rong.push.RongPushClient
import java.io.File

/**
 * 聊天页面，管理消息列表、礼物面板与输入逻辑。
 */
@Route(path = "/message/messageChat")
class MariMessageChatActivity : MariBaseActivity<GiftChatViewModel>(),
    EmoticonFragment.OnEmoticonListener, RecordAudioFragment.RecordAudioCallback,
    GiftFragment.GiftListener, Callback {

    // ------------------ 可配置参数 ------------------

    @JvmField
    @Autowired(name = "MESSAGE_OPEN_GIFT")
    var openGiftFlag = 0

    /**
     * Routed peer id. It filters every bus event and typing callback, keys history loads, sends
     * and typing status, and two fixed values get special header handling in setupHeader.
     */
    @JvmField
    @Autowired(name = "uid")
    var uid = 0

    /**
     * Views are looked up lazily on first use, so the layout must already be set by the base class
     * before any of these is read.
     */
    private val toolbar by lazy { findViewById<MariIToolbar>(R.id.message_toolbar) }
    private val inputEditText by lazy { findViewById<EditText>(R.id.message_et) }
    override fun isSwipeEnabled(): Boolean = true

    // ------------------ 状态与依赖 ------------------

    val voiceButton by lazy { findViewById<ImageView>(R.id.message_iv_voice) }
    /**
     * Keeps the picked image between the pickImage event and the later aliyunKey event that starts
     * the upload.
     */
    private val uploader by lazy { ImageUploader() }
    private var inputPanel: EmotionKeyboard? = null
    /**
     * Recording popup, created on the first onRecordStart and reused afterwards; it stays null
     * until then, so the other recorder callbacks are no-ops before a recording starts.
     */
    private var emoticonPopup: VoiceRecordPopup? = null
    // 远端用户头像缓存
    var remotePortrait: String = ""
        /**
         * Written only in setupHeader; it stays empty for the two fixed uids and for peers that
         * UserManager does not know.
         */
        private set
    // 远端用户昵称缓存
    var remoteNickname: String = ""
        private set
    // 放置fragment的集合
    private val fragments: ArrayList<Fragment> = arrayListOf()
    // 缓存图片消息地址
    private val imageUrls: ArrayList<String> = arrayListOf()
    // 缓存消息列表中图片消息位置
    private val imagePositions: ArrayList<Int> = arrayListOf()
    /**
     * Created by the first playVoice call and released in onDestroy, so gift sounds share a single
     * player.
     */
    private var mediaPlayer: MediaPlayer? = null
    // 语音播报队列
    private var playerQueue: ArrayList<String> = arrayListOf()
    // 振动器
    private lateinit var vibrator: Vibrator
    // 礼物对象
    private var giftModel: MariGiftModel? = null
    // 缓存列表高度
    private var lastHeight: Int = 0

    /**
     * Paging, auto-scroll and the image browser's target view all use this list.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.message_recycler) }

    // ------------------ 布局 ------------------

    override fun getLayoutId(): Int {
        return R.layout.mari_activity_message_chat
    }

    // ------------------ RecyclerView 适配器 ------------------
    private val adapter by lazy { ChatAdapter<Message>(MessageDiffCallback()) }

    /**
     * Every list change goes through this wrapper: clear, prependItems, addItem and submitList.
     * The paging check and replaceExistingMessage read its currentList.
     */
    private val differ by lazy { DifferUtil<Message>(adapter.differ) }

    /**
     * Sentinel value. While lastMessageId still equals it, the messages observer treats a batch as
     * the first load: it clears the list and scrolls to the newest item.
     */
    private val pendingMessageId = -1
    /**
     * Anchor for history paging. It starts at the sentinel for the initial load and then holds the
     * messageId of the top item the last page request used, which prevents the same page from
     * being requested twice.
     */
    private var lastMessageId = -1

    /**
     * Sends the peer id and anchor to the view model. Results come back asynchronously through
     * observables.messages.
     */
    private fun loadMessages(messageId: Int) {
        viewModel?.loadMessageHistory(uid.toString(), messageId)
    }

    // 交互回调聚合，统一承接气泡点击事件
    private val messageListener = object : MessageClickListener {
        // Subscribed users get a gallery of every image message in the list; all other users are
        // routed to the blur page with only the tapped URL.
        override fun onUriClick(url: Uri) {
            if (UserManager.isSubscribed()) {
                collectImageMessages()
                if (imageUrls.size > 0) {
                    ImageBrowser.apply {
                        setPhotoPaths(imageUrls)
                        // The gallery opens at the tapped image's position in imageUrls. For
                        // example, with [a, b, c] and a tap on b it opens at 1. A URL that is not
                        // in the list, such as a tapped URL that differs from the collected one,
                        // opens at 0.
                        setCurrentIndex(if (imageUrls.indexOf(url.toString()) >= 0) imageUrls.indexOf(url.toString()) else 0)
                        setImageIndexes(imagePositions)
                        setTargetView(recyclerView)
                        setImageLoader(object : ImageBrowser.ImageLoader {
                            override fun loadImage(imageView: ImageView, imageUrl: String) =
                                ImageLoader.loadUrl(imageView.context, imageView, imageUrl)
                        })
                        show(this@MariMessageChatActivity)
                    }
                }
            } else {
                ARouter.getInstance().build("/details/details/blur")
                    .withString("photo_blur_url", url.toString())
                    .withBoolean("photo_blur_is_video", false)
                    .navigation()
            }
        }

        // Does nothing unless the view model has set videoCallAction.
        override fun onClick() {
            viewModel?.actions?.videoCallAction?.invoke()
        }

        // Passes the cached remotePortrait along with the uid, so the details page can show the
        // small photo at once.
        override fun onRetry() {
            // 打开用户详情
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", uid)
                .withString("key_user_small_photo", remotePortrait)
                .navigation()
        }

        override fun onVideoClick(message: MariVideoMessage) {
            // 跳转视频播放页
            val uri = Uri.parse(message.link)
            // The message link is parsed into a Uri and handed over as the Parcelable "videoPath".
            ARouter.getInstance().build("/VideoPlayer/videoPlay")
                .withParcelable("videoPath", uri).navigation()
        }

        // The message options (showMessageOptions) exist nowhere; a tap on a message does nothing.
        override fun onMessageClick(message: Message) {
        }

        // Type "0" opens the author's details. Type "1" routes on intentType. Any other type, or
        // an unknown intentType, does nothing.
        override fun onImageTextClick(message: MariImgTextMessage) {
            // 图文消息跳转详情
            if (message.type == "0") {
                ARouter.getInstance().build("/details/details")
                    .withInt("base_uid", message.author_id.toInt()).navigation()
            }
            // 图文消息跳转指定页面
            if (message.type == "1") {
                when (message.intentType) {
                    "0" -> {
                        // 跳转充值钻石
                        ARouter.getInstance().build("/recharge/diamonds").navigation()
                    }

                    "1" -> {
                        // 跳转 vip
                        ARouter.getInstance().build("/recharge/vip").navigation()
                    }

                    "2" -> {
                        // 跳转 web 链接
                        ARouter.getInstance().build("/web/web")
                            .withInt("web_type", 0)
                            .withString("web_url", message.h5Url).navigation()
                    }
                }
            }
        }
    }

    // ------------------ 视图绑定与列表 ------------------

    private fun bindInputListeners() {
        // Only an Enter key-down with non-blank text is consumed; it sends the trimmed text. Every
        // other key, and Enter on blank text, returns false so the EditText handles it normally.
        inputEditText.setOnKeyListener { _, _, keyEvent ->
            val s = inputEditText.text.toString()
            // Trimming drops every char up to and including a space, so control characters count
            // as blank too.
            val s2 = s.trim { it <= ' ' }
            if (!TextUtils.isEmpty(s2)) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    sendText(s2)
                    true
                } else false
            } else false
        }
        // 文本变化时上报输入态，触发对端“输入中”提示
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires on every change, including the programmatic setText calls from emoticon
            // insertion and deletion, so those also send a typing status.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 输入时向对端发送 TypingStatus
                RongCloudManager.sendTypingStatus(uid.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获得焦点时向对端发送 TypingStatus
                RongCloudManager.sendTypingStatus(uid.toString())
            }
        }

        // Handles only private conversations whose raw target id equals uid. A non-empty status
        // set changes the title only when its first entry is of text type, while an empty set
        // restores the nickname. Title changes are posted with runOnUiThread.
        RongCloudManager.setTypingListener { conversationType, targetId, typingMessageContent ->
            if (conversationType?.name == RongPushClient.ConversationType.PRIVATE.name) {
                // 群聊不处理，单聊才解析输入态
                if (RongCloudManager.getRawId(targetId!!).toInt() == uid) {
                    // 只响应当前会话
                    if (typingMessageContent?.size ?: 0 > 0) {
                        // 只取第一条输入状态
                        val next = typingMessageContent?.iterator()?.next()
                            ?: throw NullPointerException("null cannot be cast to non-null type io.rong.imlib.typingmessage.TypingStatus")
                        // Compares against TextMessage's MessageTag value, so typing statuses of
                        // other content types leave the title unchanged.
                        if (next.typingContentType == TextMessage::class.java.getAnnotation(
                                MessageTag::class.java
                            )?.value
                        ) {
                            // 对端输入中时在标题提示
                            this@MariMessageChatActivity.runOnUiThread {
                                toolbar.setTitleText(
                                    getString(R.string.mari_message_chat_it_input)
                                )
                            }

                        }
                    } else {
                        // 对端已停止输入则恢复标题
                        this@MariMessageChatActivity.runOnUiThread {
                            toolbar.setTitleText(remoteNickname)
                        }
                    }
                }
            }

        }

    }

    /**
     * Binds the panel, pager, content area, input and the three buttons to one EmotionKeyboard.
     * Its toggle calls are used later by initData, the view-model events, onCharge, onAction and
     * back handling.
     */
    private fun initEmotionPanel() {
        // 初始化表情面板
        val rl_emotionGifts = findViewById<LinearLayout>(R.id.ll_emotionGifts)
        val viewPagerElement =
            findViewById<MariNoHorizontalScrollerViewPager>(R.id.vp_emotionGifts)
        val emojiButton = findViewById<ImageView>(R.id.message_iv_emoji)
        val giftButton = findViewById<ImageView>(R.id.message_iv_gift)
        val ll_b = findViewById<LinearLayout>(R.id.ll_chatControl)
        val ll_d = findViewById<FrameLayout>(R.id.fl_content)
        inputPanel = EmotionKeyboard.create(this).apply {
            bindPanel(rl_emotionGifts)
            bindViewPager(viewPagerElement)
            bindContentLayout(ll_d, recyclerView)
            bindEditText(inputEditText)
            bindVoiceButton(this@MariMessageChatActivity.voiceButton)
            bindEmojiButton(emojiButton)
            bindPluginButton(giftButton)
            bindBottomSpacer(ll_b)
            listenKeyboardChanges()
            setAdjustResize()
        }
        // The order of adds fixes the pager positions: recording, emoticons, gifts, then diamond
        // payment.
        fragments.add(RecordAudioFragment.newInstance())
        fragments.add(EmoticonFragment.newInstance(1))
        fragments.add(GiftFragment.newInstance())
        // The route must resolve to a Fragment, otherwise the cast throws while the panel is being
        // set up.
        fragments.add(
            ARouter.getInstance().build("/maripay/pay_gift_diamonds")
                .withString("remote_user_uid", uid.toString()).navigation() as Fragment
        )
        viewPagerElement.adapter = ChatPagerAdapter(supportFragmentManager, fragments)
        // With four fragments the limit is 3, so every page stays alive while the user switches
        // tabs.
        viewPagerElement.offscreenPageLimit = fragments.size - 1
    }

    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }

    override fun getBindingConfig(): BindingConfig<GiftChatViewModel> {
        // The view model comes from obtainViewModel and is bound to BR.viewModel through
        // getBindingVariableId.
        return BindingConfig<GiftChatViewModel>(this.obtainViewModel(GiftChatViewModel::class.java))
    }

    // ------------------ 数据绑定与观察 ------------------

    @SuppressLint("MissingPermission")
    override fun observeViewModel() {
        super.observeViewModel()
        // On the first batch the list is cleared, the newest message's extras are read, the batch
        // is prepended and the list scrolls to its last index; a first load of 20 scrolls to 19.
        // Later batches arrive after paging has changed lastMessageId, so they are only prepended
        // above the current items.
        viewModel?.observables?.messages?.observe(this) {
            if (it != null) {
                if (lastMessageId == pendingMessageId) {
                    differ.clear()
                    readMessageExtra(it.last())
                }
                differ.prependItems(it)
                if (lastMessageId == pendingMessageId) {
                    recyclerView.smoothScrollToPosition(it.size - 1)
                }
            }
        }
        viewModel?.observables?.callPermissionEvent?.observe(this) {
            showVipDialog()
        }
        viewModel?.observables?.dialogEvent?.observe(this) {
            // A dialog event toggles the keyboard's more page, the same action that onCharge
            // performs.
            inputPanel!!.toggleMorePage()
        }
        viewModel?.observables?.insufficientBalanceEvent?.observe(this) {
            showDiamondDialog()
        }
        viewModel?.observables?.sendEvent?.observe(this) {
            // Sends whatever text the input state currently holds; sendText ignores it when it is
            // empty.
            sendText(viewModel?.inputState?.text.toString())
        }
        // 拿到上传凭证后上传图片
        viewModel?.observables?.aliyunKey?.observe(this) {
            // Uses the image stored by the pickImage handler, so a key that arrives without a
            // picked image uploads nothing.
            uploader.uploadImage(it, this)
        }
        // 选取图片上传
        viewModel?.observables?.pickImage?.observe(this) {
            // Only the first selected item is used. Its path is the compressed path if present,
            // then the cropped path, then the original path.
            PictureSelectorHelper.select(this, object : OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val localMedia = result[0]
                    val path = when {
                        localMedia.compressPath != null -> localMedia.compressPath
                        localMedia.cutPath != null -> localMedia.cutPath
                        else -> localMedia.path
                    }
                    // Uri, path and compressPath are all set from the same string, so
                    // uploadImage's compressPath-or-path choice always resolves to this path.
                    uploader.setImage(PickedImage(Uri.parse(path), path).apply { compressPath = path })
                    // Requesting the key is what triggers the upload later, in the aliyunKey
                    // observer.
                    viewModel?.loadAliyunKey()
                }
            })
        }
        viewModel?.observables?.giftEvent?.observe(this) { mariGiftModel ->
            showGiftShower(mariGiftModel, true)
        }
        // Relies on giftModel having been set by onSendGift before the lucky-gift result arrives.
        // The win effects run only when both awardDiamonds and awardmult are non-zero.
        viewModel?.observables?.luckyGiftEvent?.observe(this) {
            showGiftShower(giftModel!!, true)
            if (it.awardDiamonds != 0 && it.awardmult != 0) {
                // 中奖时震动并播放动画与音效
                val pattern = longArrayOf(100, 500)
                // Android patterns alternate wait and vibrate times, so this waits 100 ms and then
                // vibrates for 500 ms; -1 means no repeat.
                vibrator.vibrate(pattern, -1)
                findViewById<MariGiftShowerView>(R.id.giftShower).showLuckyGift(it)
                SoundPlayer.getInstance().playSound(1)
            }
        }
        // 使用 LiveEventBus 接管消息事件
        observeMessageEvents()
    }

    // ------------------ 初始化流程 ------------------

    // 初始化消息列表
    private fun initMessageList() {
        // Outgoing providers get the current user's portrait and vipLevel. vipLevel stays 0 unless
        // the subscription is valid, in which case it is the header resource from getVipHeaderRes.
        val mariUserInfo = UserManager.getCurrentUser()
        var vipLevel = 0
        if (mariUserInfo?.subsInfo?.isValid == true) {
            vipLevel = DisplayHelper.getVipHeaderRes(mariUserInfo.subsInfo?.level ?: 0)
        }
        // 注册各类消息的 Provider，并按消息类型与方向选择
        adapter.register(Message::class.java)
            .to(
                CallStatusProvider(uid, remotePortrait, messageListener),
                GiftMessageProvider(uid, remotePortrait, messageListener),
                ReceiveImageProvider(uid, remotePortrait, messageListener),
                ReceiveTextProvider(uid, remotePortrait, messageListener),
                ReceiveVideoProvider(uid, remotePortrait, messageListener),
                ReceiveVoiceProvider(uid, remotePortrait, messageListener),
                ImageTextProvider(uid, remotePortrait, messageListener),
                VideoCallStatusProvider(mariUserInfo?.portrait ?: "", vipLevel, messageListener),
                GiftProvider(mariUserInfo?.portrait ?: "", vipLevel, messageListener),
                ImageProvider(mariUserInfo?.portrait ?: "", vipLevel, messageListener),
                SendTextProvider(mariUserInfo?.portrait ?: "", vipLevel, messageListener),
                SendVoiceProvider(mariUserInfo?.portrait ?: "", vipLevel, messageListener),
                TipProvider()
            )
            .withLinker { _: Int, item: Message ->
                val isReceive = item.messageDirection?.value == Message.MessageDirection.RECEIVE.value
                // The choice is made per item. For example, a received ImageMessage goes to
                // ReceiveImageProvider and a sent one to ImageProvider. Image-text messages use
                // ImageTextProvider in both directions, a sent MariVideoMessage uses TipProvider,
                // and any remaining non-voice content falls back to the text providers.
                when (val content = item.content) {
                    is MariVideoCallStatusMessage ->
                        if (isReceive) CallStatusProvider::class else VideoCallStatusProvider::class
                    is MariGiftMessage ->
                        if (isReceive) GiftMessageProvider::class else GiftProvider::class
                    is MariImgTextMessage ->
                        if (isReceive) ImageTextProvider::class else ImageTextProvider::class
                    is ImageMessage ->
                        if (isReceive) ReceiveImageProvider::class else ImageProvider::class
                    is MariTipsMessage -> TipProvider::class
                    is MariVideoMessage ->
                        if (isReceive) ReceiveVideoProvider::class else TipProvider::class
                    else ->
                        if (content is MariSystemVoiceMessage || content is VoiceMessage) {
                            if (isReceive) ReceiveVoiceProvider::class else SendVoiceProvider::class
                        } else {
                            if (isReceive) ReceiveTextProvider::class else SendTextProvider::class
                        }
                }
            }
        recyclerView.adapter = adapter
        // The LinearLayoutManager lists items top to bottom, so index 0 is the oldest loaded
        // message and itemCount - 1 the newest.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A page loads only while scrolling upward at the very top with at least 30 items.
                // With 25 items nothing loads. The anchor is the messageId of the current first
                // item, and a repeated anchor returns early, so each top item triggers at most one
                // request.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && adapter.itemCount >= 30) {
                    val messageId =
                        differ.mDiffer.currentList[0].messageId // 第一条消息
                    if (lastMessageId == messageId) {
                        return
                    }
                    lastMessageId = messageId
                    loadMessages(lastMessageId)
                }
            }
        })
        // 列表高度变小时滚到底部
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val newHeight = recyclerView.height
                // lastHeight only grows, so it keeps the tallest height seen. If the list shrinks
                // from 1800 to 1000 it scrolls to the newest item, and every later layout pass at
                // 1000 scrolls again until the height returns to at least 1800.
                if (lastHeight > newHeight) {
                    // 高度减小，表示键盘展开
                    if (adapter.itemCount > 0) {
                        recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                    }
                } else {
                    lastHeight = newHeight
                }
            }
        })
    }

    // ------------------ 交互与事件回调 ------------------
    // 录音状态回调，驱动录音提示弹窗
    override fun getVoiceListener(): VoiceRecordListener {
        // Maps the recorder's states onto the recording popup; sending happens only in
        // onRecordStop.
        return object : VoiceRecordListener {
            override fun onClearStatus() {
                emoticonPopup?.dismiss()
            }

            override fun onRecordVolumeChanged(volume: Int) {
                emoticonPopup?.setVolume(volume)
            }

            override fun onChangeToSend() {
                emoticonPopup?.showRecording()
            }

            override fun onRecordStop(uri: Uri?, duration: Int) {
                val file = File(uri?.path)
                // A voice message is sent only if the recorded file exists on disk; the duration
                // comes straight from the recorder.
                if (file.exists()) {
                    sendImage(file, duration)
                }
            }

            override fun onRecordStart() {
                // The popup is created once here and reused for later recordings.
                if (emoticonPopup == null) {
                    emoticonPopup = VoiceRecordPopup(this@MariMessageChatActivity)
                }
                emoticonPopup?.show(voiceButton)
            }

            override fun onChangeToCancel() {
                emoticonPopup?.showCancelHint()
            }

            override fun onRecordStartCancel() {
                emoticonPopup?.show(voiceButton)
            }

            override fun onRecording(time: Int) {
                emoticonPopup?.setTime(time)
            }

            override fun onRecordTooShort() {
                emoticonPopup?.showTooShort()
            }
        }
    }

    override fun initData() {
        // A routed flag of 1 opens the plugin page as soon as data loading starts.
        if (openGiftFlag == 1) {
            // 外部入口要求直接弹出礼物面板
            inputPanel?.togglePluginPage()
        }
        // lastMessageId is still the sentinel here, so this is the initial load that clears the
        // list and scrolls to the bottom.
        loadMessages(lastMessageId)

    }

    /**
     * A message already in the list, matched by messageId or sentTime, is swapped in place;
     * otherwise it is appended.
     */
    private fun handleIncomingMessage(message: Message?) {
        // 统一处理消息入列，区分替换与新增
        if (message != null && RongCloudManager.getRawId(message.targetId).toInt() == uid) {
            // 过滤非当前会话的事件，避免串线
            if (replaceExistingMessage(message)) return
            appendMessage(message)
        }
    }

    private fun appendMessage(message: Message?) {
        // Repeats the uid check because the received-message path and the upload callback call
        // this method directly, without going through handleIncomingMessage.
        if (message != null && RongCloudManager.getRawId(message.targetId).toInt() == uid) {
            // 过滤非当前会话的事件，避免串线
            if (recyclerView.isBottom()) {
                // 仅在底部时平滑滚动，避免干扰阅读
                differ.addItem(message, Runnable { recyclerView.smoothScrollToPosition(adapter.itemCount - 1) })
            } else {
                // 非底部阅读时不强制滚动，保持用户视角
                differ.addItem(message, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the gift sound player; queued URLs are left in playerQueue.
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared AudioPlayManager so voice playback does not continue in the background.
        AudioPlayManager.getInstance().stop()
    }

    private fun isPanelOpen(): Boolean {
        // Back is consumed whenever dismissPanelIfShowing returns true; otherwise the activity
        // closes normally.
        return inputPanel!!.dismissPanelIfShowing()
    }

    override fun onBackPressed() {
        if (isPanelOpen()) {
            return
        }
        super.onBackPressed()
    }

    private fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Blank-but-not-empty text is not filtered here. Text is sent only when canSendMessage is
     * true, and the input state is cleared only then.
     */
    fun sendText(content: String) {
        // 空文本直接忽略，避免误发送
        if (TextUtils.isEmpty(content)) return
        if (viewModel?.canSendMessage() == true) {
            MessageSender.sendSmartText(uid.toString(), content)
            viewModel?.inputState?.text = ""
        }
    }


    /**
     * Sends the recorded voice file with its duration, but only when both canCall and
     * canSendMessage return true.
     */
    private fun sendImage(file: File, duration: Int) {
        // 两项校验都通过才发送语音文件
        if (viewModel?.canCall() == true) {
            if (viewModel?.canSendMessage() == true) MessageSender.sendVoiceMessage(uid.toString(), file, duration)
        }
    }

    private fun showDiamondDialog() {
        val navigation = ARouter.getInstance().build("/maripay/pay_dialog_diamonds")
            .withString("remote_user_uid", uid.toString())
            .navigation()
        // If the route does not return a DialogFragment, nothing is shown.
        if (navigation is DialogFragment) {
            val dialog = navigation
            dialog.show(supportFragmentManager, "tag_diamonds")
        }
    }

    /**
     * Gifts with type above 2 close the input panel and play a local sound. sendServer is passed
     * on to showGift: true for the user's own sends and false for gifts received in the
     * conversation.
     */
    private fun showGiftShower(model: MariGiftModel, sendServer: Boolean) {
        if (model.type > 2) {
            inputPanel?.dismissPanelIfShowing()
        }
        val gift = findViewById<MariGiftShowerView>(R.id.giftShower)
        gift.showGift(
            model,
            UserManager.getCurrentUser()?.portrait ?: "",
            remoteNickname, sendServer
        )
        // The listener is replaced on every call, so a countdown that ends always sends the model
        // from the most recent call.
        findViewById<MariGiftShowerView>(R.id.giftShower)
            .setListener(object : MariGiftShowerView.GiftListener {

                override fun onGiftCountdownEnd(lastShowGift: MariGiftModel) {
                    // Uses the captured model rather than lastShowGift.
                    viewModel?.sendGift(model, uid)
                }
            })
        if (model.type > 2) {
            // 礼物音效取本地缓存文件
            val url = FileUtils.getDownloadDirPath(this) + "${model.name}.mp3"
            if (FileUtils.fileExists(url)) {
                // 文件存在时播放
                playVoice(url)
            }
        }
    }

    // 播放语音并自动串联队列
    private fun playVoice(url: String) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        // While a sound is playing, the new URL is queued. On completion the head of the queue is
        // removed and played. With A playing and B, C queued, finishing A starts B and leaves [C].
        if (mediaPlayer!!.isPlaying) {
            playerQueue.add(url)
        } else {
            mediaPlayer!!.apply {
                reset()
                setDataSource(url)
                setOnPreparedListener {
                    it.isLooping = false
                    it.start()
                }
                // Preparation is asynchronous and playback starts in the prepared callback; the
                // completion listener is set before playback can finish.
                prepareAsync()
                setOnCompletionListener {
                    // 播放完成后顺延下一条
                    if (playerQueue.isNotEmpty()) {
                        val vipMsgUrl = playerQueue[0]
                        playerQueue.removeAt(0)
                        playVoice(vipMsgUrl)
                    }
                }
            }
        }

    }

    private fun showVipDialog() {
        val navigation = ARouter.getInstance().build("/maripay/VIP_pay_dialog").navigation()
        if (navigation is DialogFragment) {
            val dialog = navigation
            // The dialog receives the uid twice: as a MariRobotInfoModel JSON tagged with
            // PageType.MESSAGE, and as a plain string.
            val args = Bundle()
            args.putString(
                "base_robot_point",
                MariRobotInfoModel(uid, PageType.MESSAGE.name).jsonOrDefault()
            )
            args.putString("remote_user_uid", uid.toString())
            dialog.arguments = args
            dialog.show(supportFragmentManager, "tag_vip")
        }
    }

    override fun onCharge() {
        inputPanel!!.toggleMorePage()
    }

    override fun onAction() {
        inputPanel!!.togglePluginPage()
    }

    // 设置标题栏与免费消息提示
    private fun setupHeader() {
        // Both fixed uids get a fixed title, disabled input and a hidden right toolbar button, and
        // they return before any peer lookup. For these uids remoteNickname and remotePortrait
        // stay empty and viewModel.targetUid is never set.
        if (uid == 9999) {
            toolbar.setTitleText(getString(R.string.mari_name_official))
            viewModel?.inputState?.enabled = false
            toolbar.getRightView().visibility = View.GONE
            return
        }
        if (uid == 9998) {
            toolbar.setTitleText(getString(R.string.mari_name_assistant))
            viewModel?.inputState?.enabled = false
            toolbar.getRightView().visibility = View.GONE
            return
        }
        // An unknown peer leaves the nickname and portrait as empty strings, so the title becomes
        // empty.
        val simpleUserInfoData = UserManager.findSimpleUserInfo(uid)
        remoteNickname = simpleUserInfoData?.nickname?.toString() ?: ""
        toolbar.setTitleText(remoteNickname)
        remotePortrait = simpleUserInfoData?.portrait ?: ""
        viewModel?.targetUid = uid
        // Subscribers stop here; everyone else gets the free-message tips and their button
        // handlers.
        if (UserManager.getCurrentUser()?.subsInfo?.isValid == true)
            return
        viewModel?.inputState?.selected = true
        val sendMessage: Int = SpUtils.getInt("sp_send_message_charge")
        val tvFreeTips = findViewById<TextView>(R.id.message_tv_free_tips)
        val msg: Spannable =
            if (SpUtils.getInt(SpUtils.getUserKey("SP_IS_IN_FEED_BACK")) < 5) {
                // The tips span is built from the stored charge value and the text's line height,
                // so the inline icon matches the line height.
                buildFreeTipsSpan(
                    sendMessage,
                    R.string.mari_message_free_message_tips,
                    R.string.mari_message_free_message_tips_2,
                    tvFreeTips.lineHeight
                )
            } else {
                buildFreeTipsSpan(
                    sendMessage,
                    R.string.mari_message_free_message_tips_not_free,
                    R.string.mari_message_free_message_tips_2,
                    tvFreeTips.lineHeight
                )
            }


        tvFreeTips.text = msg
        findViewById<ImageView>(R.id.message_tv_go).setOnClickListener {
            ARouter.getInstance().build("/recharge/vip")
                .withString("remote_user_uid", uid.toString()).navigation()
        }
        findViewById<ImageView>(R.id.iv_icon_close).setOnClickListener {
            // Resets the selected flag that was set to true above.
            viewModel?.inputState?.selected = false
        }
        findViewById<ImageView>(R.id.message_tv_recharge).setOnClickListener {
            showDiamondDialog()
        }
    }

    override fun getRecordDir(): File {
        // Recordings go to a fixed subdirectory of the app data dir; this method does not create
        // it.
        val audioDir = File(StoragePaths.getAppDataDir(this), "community_audio")
        return audioDir
    }

    /**
     * The emoticon's name is inserted at the cursor and the cursor moves past it. For example,
     * "ab" with the cursor at 1 and name "[x]" becomes "a[x]b" with the cursor at 4.
     */
    override fun insertEmoticon(emoticonIndex: Int, emoticonName: String) {
        // 直接插入名称，后续渲染层统一解析
        val cursor = inputEditText.getSelectionStart()
        val builder = StringBuilder(inputEditText.getText().toString())
        builder.insert(cursor, emoticonName)
        inputEditText.setText(builder.toString())
        inputEditText.setSelection(cursor + emoticonName.length)
    }

    override fun deleteEmoticon() {
        deleteLastChar()
    }

    override fun onSendGift(gift: MariGiftModel, quantity: Int) {
        // The chosen quantity is written onto the gift model itself. giftModel keeps the gift so
        // the lucky-gift observer can show it later. giftType 0 takes the normal send path; any
        // other value takes the lucky path.
        gift.quantity = quantity
        giftModel = gift
        if (gift.giftType == 0) {
            viewModel?.sendGift(gift, uid)
        } else {
            viewModel?.sendLuckyGift(gift, uid)
        }
    }

    override fun initView() {
        super.initView()
        // 注入路由参数
        ARouter.getInstance().inject(this)
        StatusBarHelper.fitToolbar(this, findViewById(R.id.message_toolbar))
        StatusBarHelper.setLightStatusBar(this)
        setupHeader()
        initMessageList()
        bindInputListeners()
        initEmotionPanel()

        toolbar.setRightClickListener {
            // 举报弹窗提供举报/拉黑分支
            ReportDialogHelper.showReportDialog(
                this,
                object : ReportDialogHelper.ReportListener {
                    override fun onReport() {
                        viewModel?.reportUser(uid)
                    }

                    // Blocks locally, posts refresh events for the message list, the block list
                    // and the unread count, shows a toast and closes the chat.
                    override fun onBlock() {
                        BlockedUsers.blockUser(uid)
                        LiveEventBus.get<String>("message_list_refresh").post("") //刷新消息列表
                        LiveEventBus.get("remove_black_user", Int::class.java)
                            .post(uid)
                        LiveEventBus.get<String>("message_count_refresh").post("") //刷新未读消息个数
                        showToast(this@MariMessageChatActivity, R.string.mari_dialog_block_ok)
                        finish()
                    }

                })
        }

        // vibrator is lateinit, so it must be assigned before a lucky-gift win is observed or the
        // access throws.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator // 震动
        SoundPlayer.initInstance() // 初始化

    }


    // ------------------ 消息桥接 ------------------
    // 使用 LiveEventBus 统一订阅消息事件
    private fun observeMessageEvents() {
        // Success and error events both go through handleIncomingMessage, so the pending bubble is
        // replaced in place (matched by messageId or sentTime) instead of being duplicated.
        LiveEventBus.get("message_send_success", Message::class.java)
            .observe(this, Observer { message ->
                handleIncomingMessage(message)
            })
        // Messages received for this peer clear the unread count and are appended without a
        // replace check.
        LiveEventBus.get("message_received", Message::class.java)
            .observe(this, Observer { message ->
                if (RongCloudManager.getRawId(message!!.targetId).toInt() == uid) {
                    RongCloudManager.clearUnread(uid.toString())
                    appendMessage(message)
                    readMessageExtra(message)
                    // A received gift plays too; its giftId is the sender's gift log id, so the gift is found by name.
                    (message.content as? MariGiftMessage)?.let { m ->
                        GiftStore.getAllGifts().firstOrNull { it.name == m.giftName }
                            ?.let { showGiftShower(it.apply { quantity = m.quantity }, false) }
                    }
                }

            })
        // Inserted messages for this peer also clear the unread count; they may replace an
        // existing bubble.
        LiveEventBus.get("message_insert_success", Message::class.java)
            .observe(this, Observer { message ->
                if (RongCloudManager.getRawId(message!!.targetId).toInt() == uid) {
                    RongCloudManager.clearUnread(uid.toString())
                    handleIncomingMessage(message)
                }
            })
        LiveEventBus.get("message_send_error", Message::class.java)
            .observe(this, Observer { message ->
                handleIncomingMessage(message)
            })
    }

    // 读取各类消息的附加字段
    private fun readMessageExtra(message: Message) {
        when (val content = message.content) {
            is TextMessage -> content.extra
            is VoiceMessage -> content.extra
            is MariSystemVoiceMessage -> content.extras
            is ImageMessage -> content.extra
            is MariVideoMessage -> content.extra
        }
    }

    /**
     * Works on a copy of the current list and scans from the newest item. The first item matching
     * by messageId or sentTime is replaced and the copy is submitted. For example, with ids [5, 6,
     * 7] an update for 7 replaces index 2 and returns true. If nothing matches, the list is left
     * untouched.
     */
    private fun replaceExistingMessage(message: Message): Boolean {
        // 按 messageId 或发送时间替换已有消息，避免重复排列
        val messageId = message.messageId
        val list: MutableList<Message> = ArrayList()
        list.addAll(differ.mDiffer.currentList)
        var i = list.size - 1
        while (i >= 0) {
            if (list[i].messageId == messageId
                || list[i].sentTime == message.sentTime
            ) {
                list.removeAt(i)
                list.add(i, message)
                differ.submitList(list)
                return true
            }
            i--
        }
        return false
    }

    private fun deleteLastChar() {
        // 避免破坏表情文本边界
        val cursor = inputEditText.getSelectionStart()
        val builder = StringBuilder(inputEditText.getText().toString())
        if (cursor > 0 && cursor <= builder.length) {
            val before = builder.substring(0, cursor)
            // EmojiUtils works out where the trailing unit of the text before the cursor starts.
            // Only that prefix is shortened, the text after the cursor is kept, and the cursor
            // lands at the end of the shortened prefix.
            val index = EmojiUtils.deleteEndIndex(before)
            val after = builder.substring(cursor)
            val result =
                EmojiUtils.subEmojiString(before, 0, index - 1)
            inputEditText.setText("" + result + after)
            inputEditText.setSelection(result.length)
        }
    }

    // ------------------ 视图与辅助属性 ------------------

    fun collectImageMessages() {
        // Rebuilds two parallel lists: each image URL, and its index in the adapter. For example,
        // items [text, image, text, image] give positions [1, 3]. A message's remoteUri is used
        // when present; otherwise thumUri is used.
        imageUrls.clear()
        imagePositions.clear()
        adapter.items.forEachIndexed { index, any ->
            if (any is Message) {
                val content = any.content
                if (content is ImageMessage) {
                    val url = content.remoteUri?.toString() ?: content.thumUri.toString()
                    imageUrls.add(url)
                    imagePositions.add(index)
                }
            }
        }
    }

    // ------------------ 上传与发送辅助 ------------------

    inner class ImageUploader {
        private var image: PickedImage? = null

        fun setImage(image: PickedImage?) {
            this.image = image
        }

        fun uploadImage(key: MariAliyunKey, activity: Activity) {
            var allUploadUrl = key.endpoint
            val header = key.bucket + "."
            if (allUploadUrl != null) {
                allUploadUrl = allUploadUrl.replace("http://", "http://$header")
            }
            if ("-1" == key.expire) {
                return
            }
            if (image != null) {
                val path = key.path
                val dateStr = DateUtils.formatNow()
                val fileName = image?.compressPath ?: image?.path
                val objectKey = path + "/media/" + dateStr + "/" +
                        buildUploadFileName("send_picture", fileName!!)
                val allPicUrl = allUploadUrl + "/" + objectKey
                // RongCloud creates the image message locally and hands it to onAttached. The file
                // upload runs there, and the upload result is reported back through
                // uploadImageStatusListener.
                MessageSender.sendImageMessage(uid.toString(), image!!.uri, object :
                    RongIMClient.SendImageMessageWithUploadListenerCallback() {
                    override fun onAttached(
                        message: Message?,
                        uploadImageStatusListener: RongIMClient.UploadImageStatusListener?
                    ) {
                        // The message is marked SENDING before the bubble is appended, so it first
                        // appears as pending.
                        message?.sentStatus = Message.SentStatus.SENDING
                        val uploadTool =
                            AliyunFileUploadTool(object : Handler(Looper.getMainLooper()) {
                                override fun handleMessage(msg: android.os.Message) {
                                    // The handler runs on the main looper. what 1 is ignored, 1200
                                    // reports success with the public URL, and any other value
                                    // marks the message FAILED and reports an error.
                                    when (msg.what) {
                                        1 -> {
                                        }
                                        1200 -> uploadImageStatusListener?.success(
                                            Uri.parse(allPicUrl)
                                        )
                                        else -> {
                                            message?.sentStatus = Message.SentStatus.FAILED
                                            uploadImageStatusListener?.error()
                                        }
                                    }
                                }

                            }, activity, key, 2)
                        // The upload shows no loading indicator; progress is visible only through
                        // the bubble's status.
                        uploadTool.setShowLoading(false)
                        uploadTool.upload(fileName, objectKey)
                        // The bubble is appended before the upload finishes. The later success or
                        // error event replaces it through handleIncomingMessage.
                        appendMessage(message)
                    }

                    override fun onError(message: Message?, code: RongIMClient.ErrorCode?) {
                        // The error goes through the same bus topic as other failed sends, so the
                        // pending bubble is replaced with the failed message.
                        LiveEventBus.get<Message>("message_send_error").post(message)
                    }

                    override fun onSuccess(message: Message?) {
                        // The message is marked SENT before posting, so the replacing bubble shows
                        // its final status.
                        message?.sentStatus = Message.SentStatus.SENT
                        LiveEventBus.get<Message>("message_send_success").post(message)
                    }

                    override fun onProgress(message: Message?, progress: Int) {
                    }

                    override fun onError(
                        message: Message?,
                        code: IRongCoreEnum.CoreErrorCode?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onAttached(
                        message: Message?,
                        listener: IRongCoreListener.UploadImageStatusListener?
                    ) {
                        TODO("Not yet implemented")
                    }
                })
            }
        }
    }
}
