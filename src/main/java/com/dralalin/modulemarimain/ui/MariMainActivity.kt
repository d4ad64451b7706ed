/*
 * Hosts the main tabbed screen: a bottom navigation bar whose tabs come from cached tab-bar
 * configs, and one container in which each tab's fragment is created through ARouter, added once
 * under a fixed tag and afterwards only hidden or shown. A selection on the bar goes to switchTab,
 * which maps a 1-based index to a show method; the mapping depends on whether the optional rank
 * and game tabs exist. onCreate has to set hasRankTab and hasGameTab before it builds tabs or
 * switches, because the tab list, the index mapping and the badge position all read them.
 * Lifecycle callbacks also start user and gift loading, IM connection, event-bus observers, push
 * topics, a heartbeat service and a double-back-press exit.
 */
package com.dralalin.modulemarimain.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmarigift.data.model.MariGiftModel
import com.dralalin.libmarigift.downloadUtils.MariGiftDownloadService
import mari.policy.AskPolicyDialog
import com.dralalin.modulemarimain.R
import app.ui.bottomtab.TabItemData
import com.dralalin.modulemarimain.data.model.TabBarConfigInfo
import com.dralalin.modulemarimain.service.MariHeartbeatService
import com.dralalin.modulemarimain.widget.MariBottomNavigationBar
import app.base.ActivityStack
import app.main.base.api.ApiRepository as MariApiRepository
import app.util.ToastHelper
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.db.store.ChatParamsStore
import app.util.store.KvStore
import app.util2.AesEncryptor
import app.util2.AiHelpFeedback
import app.util2.IntHolder
import app.util2.NetworkUtils
import app.util2.SdkInitializer
import app.account.AccountManager
import app.gift.store.GiftStore
import gift.GiftRepository
import gift.download.GiftAudioDownloader

/**
 * Registered with ARouter under "/main/main", so other modules can open it by that path.
 */
@Route(path = "/main/main")
class MariMainActivity :MariBaseAppCompatActivity(){


    /**
     * 1-based index of the shown tab; it starts at 0, so the first switchTab call with index 1 or
     * higher is never skipped.
     */
    private var currentTab = 0
    /**
     * Each fragment reference stays null until its tab is first shown, or until onCreate finds it
     * by tag after recreation.
     */
    var homeFragment: Fragment? = null
    var messageFragment: Fragment? = null
    var mineFragment: Fragment? = null
    var rankFragment: Fragment? = null
    var gameFragment: Fragment? = null



    private lateinit var navBar: MariBottomNavigationBar
    private lateinit var messageTab: TabItemData
    /**
     * Both flags are set only in onCreate, from the cached configs.
     */
    private var hasRankTab = false
    private var hasGameTab = false
    var rankConfig: TabBarConfigInfo? = null
    var gameConfig: TabBarConfigInfo? = null
    /**
     * Non-null only while the 2-second back-press window is open; the posted runnable clears it
     * when the window ends.
     */
    private var exitRunnable: Runnable? = null
    private val cipherKey = "YOUR_CIPHER_KEY_"

    /**
     * Fixed tags let onCreate find fragments that the FragmentManager restored after recreation,
     * so duplicates are not added.
     */
    private val homeTag = "tag_home"
    private val mineTag = "tag_mine"
    private val messageTag = "tag_message"
    private val rankTag = "tag_rank"
    private val gameTag = "tag_game"
    /**
     * Bundle keys: the first holds the 1-based currentTab, the second holds the nav bar's own
     * selected position.
     */
    private val positionKey = "position"
    private val selectItemKey = "bottomNavigationSelectItem"

    private val apiService: MariApiRepository by lazy {
        MariApiRepository()
    }



    private val handler: Handler by lazy {
        Handler()
    }

    /**
     * Commits its own transaction, separate from the one switchTab uses to show the new tab.
     */
    private fun hideAllFragments() {
        val ft = supportFragmentManager.beginTransaction()
        homeFragment?.let { ft.hide(it) }
        messageFragment?.let { ft.hide(it) }
        mineFragment?.let { ft.hide(it) }
        rankFragment?.let { ft.hide(it) }
        gameFragment?.let { ft.hide(it) }
        ft.commit()
    }

    private fun showGameFragment(ft: FragmentTransaction){
        if (gameFragment == null) {
            val info = UserInfoStore.instance.currentUser
            val tokenEnc = AesEncryptor.instance.encrypt(KvStore.getString("sp_token"),cipherKey)
            // Appends '&' when the configured URL already has a query, else '?'; for example,
            // "page?a=1" becomes "page?a=1&token=<encrypted>&id=<uid>".
            val url = gameConfig?.h5Url+(if (gameConfig?.h5Url?.contains("?") == true) "&" else "?")+"token="+tokenEnc+"&id="+info?.uid

            // If navigation returns null, the method returns before show, so switchTab commits a
            // transaction that shows nothing and the game tab stays blank.
            gameFragment = ARouter.getInstance().build("/web/web_frg")
                .withString("title",gameConfig?.h5Title)
                .withString("url",url)
                .navigation() as Fragment? ?: return

                ft.add(R.id.main_fl, gameFragment!!, gameTag)

        }
        ft.show(gameFragment!!)
        AiHelpFeedback.instance.setFeedbackVisible(this,false)
        // Every tab posts 1 on this channel except home, which posts 0.
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).post(IntHolder(1))
    }

    private fun showHomeFragment(ft: FragmentTransaction) {
        if (homeFragment == null) {
            // Unlike the other tabs, this uses a hard cast, so a null navigation result throws
            // instead of returning.
            homeFragment = ARouter.getInstance().build("/marihome/main").navigation() as Fragment

                ft.add(R.id.main_fl, homeFragment!!,homeTag)

        }
        ft.show(homeFragment!!)
        AiHelpFeedback.instance.setFeedbackVisible(this,false)
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).post(IntHolder(0))
    }

    private fun showMineFragment(ft: FragmentTransaction){
        if (mineFragment == null) {
            mineFragment = ARouter.getInstance().build("/marimine/main").navigation() as Fragment? ?: return

                ft.add(R.id.main_fl, mineFragment!!,mineTag)

        }
        ft.show(mineFragment!!)
        AiHelpFeedback.instance.setFeedbackVisible(this,false)
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).post(IntHolder(1))
    }

    private fun showMessageFragment(ft: FragmentTransaction){
        if (messageFragment == null) {
            messageFragment = ARouter.getInstance().build("/marimessage/main").navigation() as Fragment? ?: return

                ft.add(R.id.main_fl, messageFragment!!,messageTag)

        }
        ft.show(messageFragment!!)
        AiHelpFeedback.instance.setFeedbackVisible(this,true)
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).post(IntHolder(1))
    }

    private fun showRankFragment(ft: FragmentTransaction){
        if (rankFragment == null) {
            val info = UserInfoStore.instance.currentUser
            val tokenEnc = AesEncryptor.instance.encrypt(KvStore.getString("sp_token"),cipherKey)
            // Built the same way as the game URL, but from rankConfig.
            val url = rankConfig?.h5Url+(if (rankConfig?.h5Url?.contains("?") == true) "&" else "?")+"token="+tokenEnc+"&id="+info?.uid
            rankFragment = ARouter.getInstance().build("/web/web_frg")
                .withString("title",rankConfig?.h5Title)
                .withString("url",url)
                .navigation() as Fragment? ?: return
                ft.add(R.id.main_fl, rankFragment!!,rankTag)

        }
        ft.show(rankFragment!!)
        AiHelpFeedback.instance.setFeedbackVisible(this,false)
        LiveEventBus.get("MARi_STAN_VIDEO_1", IntHolder::class.java).post(IntHolder(1))
    }




    override fun isSwipeEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_main_activity_layout)
        // Closes every other activity in the stack, so this becomes the only one left.
        ActivityStack.instance.finishAllExcept(this)
        val rankSp = KvStore.getString("sp_TABBAR_CONFIG_RANK_key")
        if(rankSp.isNotEmpty()){
            rankConfig = Gson().fromJson(rankSp,TabBarConfigInfo::class.java)
            hasRankTab = rankConfig!=null && rankConfig!!.show==1
        }

        val gameSp = KvStore.getString("sp_TABBAR_CONFIG_GAME_key")
        if(gameSp.isNotEmpty()){
            gameConfig = Gson().fromJson(gameSp,TabBarConfigInfo::class.java)
            val totalInpour = UserInfoStore.instance.totalInpour
            // The game tab appears only if show is 1 and the user's total inpour reaches the
            // deposit; for example, a deposit of 100 with an inpour of 50 hides it.
            hasGameTab = gameConfig!=null && gameConfig!!.show==1 && totalInpour>=gameConfig!!.deposit!!
        }


        navBar = findViewById<MariBottomNavigationBar>(R.id.main_nav_view)
        val tabList: MutableList<TabItemData> = mutableListOf<TabItemData>()
        val homeTab = TabItemData(getString(R.string.mari_main_home), R.drawable.mari_main_home_normal, R.drawable.mari_main_home_check)
        messageTab = TabItemData(getString(R.string.mari_main_message), R.drawable.mari_main_message_normal, R.drawable.mari_main_message_check)
        val mineTab = TabItemData(getString(R.string.mari_main_mine), R.drawable.mari_main_my_normal, R.drawable.mari_main_my_check)
        // The order is home, rank, game, message, mine; switchTab's index mapping and the badge
        // index in refreshBadges depend on this order.
        tabList.add(homeTab)
        if (hasRankTab){
            val rankTab = TabItemData(rankConfig?.h5Title, R.drawable.mari_main_rank_normal, R.drawable.mari_main_rank_check)
            tabList.add(rankTab)
        }
        if (hasGameTab){
            val gameTab = TabItemData(gameConfig?.h5Title, R.drawable.mari_main_game_normal, R.drawable.mari_main_game_check)
            tabList.add(gameTab)
        }
        tabList.add(messageTab)
        tabList.add(mineTab)

        navBar.setEntities(tabList)
        navBar.bnbItemSelectListener = navItemListener

        // After recreation, reattach the existing fragments by tag, then restore the tab;
        // currentTab is back to 0 here, so switchTab(lastTab) is not skipped.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(mineTag)?.let { mineFragment = it }
            supportFragmentManager.findFragmentByTag(this.messageTag)?.let { messageFragment = it }
            supportFragmentManager.findFragmentByTag(this.homeTag)?.let { homeFragment = it }
            if (hasRankTab){
                supportFragmentManager.findFragmentByTag(this.rankTag)?.let { rankFragment = it }
            }
            if (hasGameTab) {
                supportFragmentManager.findFragmentByTag(this.gameTag)?.let { gameFragment = it }
            }
            val lastTab = savedInstanceState.getInt(positionKey)
            switchTab(lastTab)
            navBar.setCurrentPosition(savedInstanceState.getInt(selectItemKey))
        } else {
            // A fresh start shows home, which is index 1 in switchTab and position 0 on the bar.
            switchTab(1)
            navBar.setCurrentPosition(0)
        }

        loadInitialData()
        registerEventObservers()

        AskPolicyDialog.showIfNeeded(this)
        AiHelpFeedback.instance.showFeedbackFloat(this)
        // The feedback float is created but hidden; later, only showMessageFragment makes it
        // visible.
        AiHelpFeedback.instance.setFeedbackVisible(this,false)
    }



    private fun checkPlayServices() {
        val playStatus =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Shows Google's resolution dialog on every resume while Play services are unavailable.
        if (playStatus != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance()
                .getErrorDialog(this, playStatus, 0).show()
        }
    }


    // 刷新未读消息徽章数量
    private fun refreshBadges() {
        val callView = AccountManager.instance.imBridge
        callView?.observeUnreadCount { count ->
            messageTab.badgeCount = count
            // Gives the 0-based bar position of the message tab, which comes after home and any
            // optional tabs; with both rank and game shown it is 3.
            val tabIndex = 1 + (if (hasRankTab) 1 else 0) + (if (hasGameTab) 1 else 0)
            navBar.setMessageTabIndex(tabIndex)
        }
    }

    // ─── 私有：初始化各类 EventBus 监听 ──────────────────────────────────────

    private fun registerEventObservers() {

        LiveEventBus.get<Any>("message_clear_status").observe(this, Observer {
            refreshBadges()
        })

        LiveEventBus.get<Any>("message_received").observe(this, Observer {
            refreshBadges()
        })

        LiveEventBus.get<Any>("message_count_refresh").observe(this, Observer {
            refreshBadges()
        })

        LiveEventBus.get<Any>("rongyun_login_success").observe(this, Observer {
            refreshBadges()
        })

        LiveEventBus.get<Any>("refresh_account_info").observe(this, Observer {
            apiService.refreshUserInfo()
        })

        // Passes this activity to the IM bridge's sent-message counting before the deduction
        // observer below is registered.
        AccountManager.instance.imBridge?.countSentMessages(this)

        LiveEventBus.get<Any>("message_send_deduction").observe(this, Observer {
            // Each stored chat parameter entry is sent as its own request.
            val all = ChatParamsStore.instance.allParams
            all.forEach {
                apiService.sendMessage(it)
            }
        })

        // Sticky, so conversion data posted before this activity subscribed is still delivered
        // once.
        LiveEventBus.get("apps_flyer_conversion_data", String::class.java).observeSticky(this, Observer {
            if(it!=null){
                apiService.reportAfInfo(it)
            }
        })

        LiveEventBus.get<Any>("DOWNLOAD_GIFT").observe(this, Observer {
            val allGift = GiftStore.instance.allGifts
            if(allGift!=null){
                // Starts the download only when the gift store has a list; the current diamond
                // balance goes along with it.
                MariGiftDownloadService.startDownloadIfMissing(this,allGift,UserInfoStore.instance.remainDiamonds)
            }
        })

    }


    private fun switchTab(tabIndex: Int) {
        // Reselecting the current tab does nothing, so fragments are neither hidden nor shown
        // again.
        if (tabIndex == currentTab) return
         currentTab = tabIndex
        hideAllFragments()
        val ft = supportFragmentManager.beginTransaction()
        // The four branches exclude each other. With both optional tabs, 1 is home, 2 rank, 3
        // game, 4 message and 5 mine; every missing optional tab shifts message and mine down by
        // one. An index outside the branch commits a transaction that shows nothing.
        if (hasRankTab && hasGameTab) {
            when (tabIndex) {
                5 -> showMineFragment(ft)
                4 -> showMessageFragment(ft)
                1 -> showHomeFragment(ft)
                2 -> showRankFragment(ft)
                3 -> showGameFragment(ft)
            }
        }
        if (hasRankTab && !hasGameTab){
            when (tabIndex) {
                4 -> showMineFragment(ft)
                3 -> showMessageFragment(ft)
                1 -> showHomeFragment(ft)
                2 -> showRankFragment(ft)
            }
        }
        if(!hasRankTab && hasGameTab){
            when (tabIndex) {
                4 -> showMineFragment(ft)
                3 -> showMessageFragment(ft)
                1 -> showHomeFragment(ft)
                2 -> showGameFragment(ft)
            }
        }
        if(!hasRankTab && !hasGameTab){
            when (tabIndex) {
                3 -> showMineFragment(ft)
                2 -> showMessageFragment(ft)
                1 -> showHomeFragment(ft)
            }
        }
        ft.commit()

    }

    private val navItemListener = object : MariBottomNavigationBar.BnbItemSelectListener{
        override fun onItemSelect(position: Int) {
            // The bar reports 0-based positions, while switchTab expects 1-based indices.
            switchTab(position + 1)
        }
    }


    /**
     * True means the next back press only shows the exit toast; false means it exits the app.
     */
    private var exitTipPending = true

    /** 开始计时 */
    private fun startExitTimer() {
        // First press: there is no runnable, so one is posted for 2000 ms and the flag stays true
        // (toast). A second press inside the window finds the runnable and sets the flag to false
        // (exit). When the window ends, the runnable resets the state, but the flag is left false.
        if (exitRunnable == null) {
            exitRunnable = Runnable {
                exitTipPending = false
                exitRunnable = null
            }
            exitTipPending = true
            handler.postDelayed(exitRunnable!!, 2000L)
        } else {
            exitTipPending = false
        }
    }

    /** 取消计时 */
    private fun cancelExitTimer() {
        // Stops the pending reset so it cannot run after the exit has begun.
        exitRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startExitTimer()
            if(exitTipPending){
                // 首按：弹提示
                val str = getString(R.string.mari_exit_tip)
                ToastHelper.show(this,str)
                return true
            }else{
                // 二次按：取消计时并退出
                cancelExitTimer()
                // After exitApp the method falls through to super.onKeyDown, so the back press is
                // not consumed.
                ActivityStack.instance.exitApp()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
        AccountManager.instance.dialogHost?.refresh()
    }

    override fun onResume() {
        super.onResume()
        checkPlayServices()

    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are saved because onCreate restores the fragment by index and the bar's
        // highlight by position, as two separate steps.
        outState.putInt(positionKey, currentTab)
        outState.putInt(selectItemKey, navBar.getmCurrentPosition())
    }


    override fun onStart() {
        super.onStart()

        val user = UserInfoStore.instance.currentUser
        // With no cached user, only a refresh is requested; push topics are updated on a later
        // onStart, once a user exists.
        if (user == null) {
            apiService.refreshUserInfo()
        } else {
            updatePushTopics(user.auth)
        }
        // 如果网络可用，就启动心跳 Service
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Started on every onStart while the network is up, and stopped in onDestroy.
            startService(Intent(this, MariHeartbeatService::class.java))
        }

    }

    /** 根据用户认证状态订阅/取消对应 FCM 主题 */
    private fun updatePushTopics(auth: Int) {
        // Leaving both topics first means the device ends up in exactly one of them, even if auth
        // changed since the last start.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("User")
        FirebaseMessaging.getInstance().unsubscribeFromTopic("Auth")

        if (auth == 2) {
            FirebaseMessaging.getInstance().subscribeToTopic("Auth")
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("User")
        }
    }

    private fun loadInitialData(){
        apiService.fetchUserInfo(object:ErrorHandlingCallback<MariUserInfo>(){
            override fun onSuccess(data: MariUserInfo) {
                // The user is saved before the video call is left and RTM login runs, so those
                // steps find the fresh user info.
                UserInfoStore.instance.saveUserInfo(data)
                apiService.leaveVideoCall()
                AccountManager.instance.callService?.rtmLogin()
            }

            override fun onFinish() {}
        })
        GiftRepository().fetchGifts(object : GiftRepository.GiftCallback {
            override fun onGiftsLoaded(gifts: List<MariGiftModel>?) {
                val user = UserInfoStore.instance.currentUser
                // Gift images and audio are downloaded only for users with a positive total
                // inpour; a missing user or missing balances counts as 0.
                val pour = user?.balances?.totalInpour?:0
                if(pour>0){
                    MariGiftDownloadService.startDownloadIfMissing(this@MariMainActivity,gifts, UserInfoStore.instance.remainDiamonds)
                    GiftAudioDownloader.instance.downloadAudios(this@MariMainActivity,gifts)
                }
            }
        })

        // The stored value is handed to the IM bridge, and connectIm runs whether or not
        // initialisation happened.
        val text = KvStore.getString("SP_RONG_CLOUD_KEY","")
        if(text!=null){
            AccountManager.instance.imBridge?.initIm(text)
        }
        AccountManager.instance.imBridge?.connectIm()
        AccountManager.instance.dialogHost?.attach(this)
        AccountManager.instance.dialogHost?.prepare()
        SdkInitializer.instance.initAiHelp()

    }

    override fun onDestroy() {
        // The dialog host, attached in loadInitialData, and the heartbeat service are both
        // released before the activity itself is destroyed.
        AccountManager.instance.dialogHost?.release()
        stopService(Intent(this, MariHeartbeatService::class.java))
        super.onDestroy()
    }



}
