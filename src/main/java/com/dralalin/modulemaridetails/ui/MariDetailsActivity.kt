/*
 * Shows one user's detail page: a background photo, price, report and block actions, a photo grid
 * and a video grid, with the profile section in a separate fragment. initView reads the intent
 * extras, shows the small photo at once and builds the toolbar, app bar, grids and info fragment.
 * initData then asks the view model to load details and media for the userId that initView read,
 * so it needs initView to run first. The observers fill the screen as the view model emits data. A
 * single emitted media item opens either the photo viewer or the video player.
 */
package com.dralalin.modulemaridetails.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.data.model.MariMedia
import com.dralalin.libmaribase.widget.MariIToolbar
import app.base.BindingConfig
import app.util.ToastHelper
import app.util2.BlockedUsers
import app.util2.ImageLoader
import app.util2.ReportDialogHelper
import app.util2.StatusBarHelper
import app.lib.details.BR
import app.lib.details.R
import app.media.list.MediaAdapter
import app.ui.appbar.AppBarStateListener
import app.ui.appbar.DiamondPriceText
import app.ui.details.VideoDetailsViewModel
import app.photo.viewer.ImageLongClickListener
import app.photo.viewer.ImagePreviewer

/**
 * 详情页面Activity
 */
@Route(path = "/details/details")
class MariDetailsActivity : MariBaseActivity<VideoDetailsViewModel>() {
    // 相册RecyclerView
    private var albumRecycler: RecyclerView? = null
    /**
     * Grid inside the fragment_video container, backed by videoAdapter.
     */
    private var videoRecycler: RecyclerView? = null
    // 用户ID
    private var userId: Int = 0
    // 传给视频播放的媒体列表
    val mediaList by lazy { ArrayList<MariMedia>() }
    // 相册图片路径列表（用于查看器）
    val photoPaths by lazy { ArrayList<String>() }
    // 已加载的全部媒体
    val selectedMedia by lazy { ArrayList<MariMedia>() }
    /**
     * Thumbnail URL from the intent, shown before details arrive and reused as the thumbnail when
     * the full portrait loads.
     */
    private var smallPhotoUrl: String? = ""

    // 工具栏
    private val toolbar by lazy { findViewById<MariIToolbar>(R.id.toolbar) }

    // 相册Adapter
    private val albumAdapter by lazy { MediaAdapter() }

    private val videoAdapter by lazy { MediaAdapter() }

    override fun getBindingConfig(): BindingConfig<VideoDetailsViewModel> {
        return BindingConfig(obtainViewModel(VideoDetailsViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return  R.layout.mari_activity_details
    }

    override fun getBindingVariableId(): Int {
        return BR.model
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // 观察用户详情数据
        viewModel?.detailsLive?.observe(this, Observer { data ->
            if (data != null) {
                val priceTextView = findViewById<TextView>(R.id.tv_price)
                priceTextView.text = DiamondPriceText.buildPriceSpan(data.charge)
                // Reloads only when the portrait is null or differs from the thumbnail. With small
                // "a.jpg", a portrait "a.jpg" is skipped, while "b.jpg" loads with "a.jpg" as its
                // thumbnail.
                if (data.portrait == null || data.portrait != smallPhotoUrl) {
                    ImageLoader.loadWithThumbnail(
                        findViewById<ImageView>(R.id.iv_bg).context,
                        data.portrait,
                        smallPhotoUrl,
                        findViewById<ImageView>(R.id.iv_bg),
                        R.drawable.mari_host_photo_default
                    )
                }
            }
        })

        // 观察相册数据
        viewModel?.mediaListLive?.observe(this, Observer { data ->
            for (datum in data) {
                // Photo paths feed the viewer, with a null path stored as "". Videos add nothing
                // here, but every item, whatever its type, goes into selectedMedia.
                when (datum.type) {
                    "photo" ->photoPaths.add(datum.path?:"")
                    "video" ->{
                    }
                }
                // Items are appended to those from earlier emissions, because nothing clears the
                // list first.
                selectedMedia.add(datum)
            }
            // followedLive is reset to false on each media emission. likedLive is true exactly
            // when at least one media item has been collected.
            viewModel?.followedLive?.value=false
            viewModel?.likedLive?.value=selectedMedia.isNotEmpty()
            // The album adapter always receives the whole accumulated list.
            albumAdapter.setItems(selectedMedia)
        })

        // Each emission carries one media item, and its type picks the viewer. Types other than
        // "photo" and "video" are ignored.
        viewModel?.mediaLive?.observe(this, Observer { data ->
            when (data.type) {
                "photo" ->  showPhotoViewer(data)

                "video" ->{
                    // The member mediaList is passed in. Being non-null, it lets playVideo
                    // navigate.
                    playVideo(data,mediaList)
                }
            }
        })

        // 显示提示文字
        viewModel?.reportResultLive?.observe(this, Observer { messageResId ->
            ToastHelper.showToast(this@MariDetailsActivity, messageResId)
        })
    }



    override fun initData() {
        // Area and flag are set on the view model before either load is requested.
        viewModel?.userArea=intent.getStringExtra("key_user_area")
        viewModel?.userFlag=intent.getStringExtra("key_user_flag")
        viewModel?.loadDetails(userId)
        viewModel?.loadMedia(userId)
    }


    /**
     * 显示图片查看器
     */
    private fun showPhotoViewer(media: MariMedia) {
        // Nothing opens until setupRecyclers has assigned albumRecycler.
        albumRecycler?.let { recyclerView ->
            ImagePreviewer.setPhotoPaths(photoPaths)
            // The position comes from photoPaths. For paths [a, b, c] and media b the index is 1;
            // a path missing from the list gives -1.
            ImagePreviewer.setCurrentIndex(photoPaths.indexOf(media.path ?: ""))
            ImagePreviewer.setTargetView(recyclerView)
            // Each preview image is loaded with the context of the image view it fills.
            ImagePreviewer.setImageLoader(object : ImagePreviewer.ImageLoader {
                override fun loadImage(imageView: ImageView, path: String) {
                    val activity = imageView.context
                    ImageLoader.loadUrl(activity, imageView, path)
                }
            })
            ImagePreviewer.setLongClickListener(object : ImageLongClickListener {
                override fun onLongClick(view: View) {
                }
            })
            ImagePreviewer.show(this)
        }
    }

    /**
     * Only item.path is used. It is parsed to a Uri and sent as "videoPath" to the player route.
     */
    fun playVideo(item: MariMedia, mediaList: List<MariMedia>?) {
        mediaList?.let {
            ARouter.getInstance()
                .build("/VideoPlayer/videoPlay")
                .withParcelable("videoPath", Uri.parse(item.path))
                .navigation()
        }
    }

    override fun initView() {
        // A missing extra leaves userId at 0, and the loads and the report/block actions then use
        // 0.
        userId = intent.getIntExtra("base_uid", 0)
        smallPhotoUrl=intent.getStringExtra("key_user_small_photo")
        // A null small-photo extra leaves the background unset until details arrive.
        smallPhotoUrl?.let {
            ImageLoader.loadUrlWithPlaceholder(
                findViewById<ImageView>(R.id.iv_bg).context,
                findViewById(R.id.iv_bg),
                it,
                R.drawable.mari_host_photo_default
            )
        }
        // 设置工具栏
        val toolbar = findViewById<MariIToolbar>(R.id.toolbar)
        // The same toolbar becomes the action bar and is styled, and the status bar is set dark.
        setSupportActionBar(toolbar)
        StatusBarHelper.setupToolbar(this, toolbar)
        StatusBarHelper.setStatusBarDark(this)

        // 设置工具栏右侧点击事件（举报和拉黑）
        toolbar.setRightClickListener(View.OnClickListener {
            ReportDialogHelper.showReportDialog(
                this@MariDetailsActivity,
                object : ReportDialogHelper.ReportListener {
                    override fun onReport() {
                        // The result returns through reportResultLive as a string resource and is
                        // shown as a toast by the observer.
                        viewModel?.report(userId)
                    }

                    override fun onBlock() {
                        // Blocking records the user, then posts the bus events for the message
                        // list refresh, the user removal and the count refresh. It shows a toast
                        // and closes the page last.
                        BlockedUsers.blockUser(userId)
                        LiveEventBus.get<String>("message_list_refresh").post("")
                        LiveEventBus.get("remove_black_user", Int::class.java)
                            .post(userId)
                        LiveEventBus.get<String>("message_count_refresh").post("")

                        ToastHelper.showToast(
                            this@MariDetailsActivity,
                            R.string.mari_dialog_block_ok
                        )
                        finish()
                    }
                })
        })

        // The app bar and grids are set up before the info fragment replaces whatever occupies
        // R.id.details_info.
        setupAppBar()
        setupRecyclers()
        // The profile part (uid, intro, tags) is the info fragment, on the same view model.
        supportFragmentManager.beginTransaction().replace(R.id.details_info,
            ARouter.getInstance().build("/details/details/info").navigation() as androidx.fragment.app.Fragment).commit()
    }

    /**
     * 设置AppBar监听器
     */
    private fun setupAppBar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            // The title shows only when fully collapsed. The nickname is read at that moment, so
            // it is empty if details have not loaded yet.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.ScrollState?) {
                when (state) {
                    AppBarStateListener.ScrollState.EXPANDED -> {
                        // AppBar展开时隐藏标题
                        toolbar.setTitleText("")
                    }

                    AppBarStateListener.ScrollState.COLLAPSED -> {
                        // AppBar折叠时显示用户名称
                        toolbar.setTitleText(viewModel?.detailsLive?.value?.nickname ?: "")
                    }

                    else -> {
                        // 中间状态也隐藏标题
                        toolbar.setTitleText("")
                    }
                }
            }
        })
    }

    /**
     * 设置RecyclerView（相册和视频）
     */
    private fun setupRecyclers() {
        // Both grids use the id album_recycler, so each lookup goes through its own container
        // (fragment_album or fragment_video) to get the right one.
        albumRecycler = findViewById<LinearLayout>(R.id.fragment_album)
            .findViewById<RecyclerView>(R.id.album_recycler)
        albumRecycler?.adapter = albumAdapter
        // Four columns per row.
        albumRecycler?.layoutManager = GridLayoutManager(this, 4)
        // Each adapter gets the view model, which is where item selections can reach mediaLive.
        albumAdapter.setViewModel(viewModel)

        videoRecycler = findViewById<LinearLayout>(R.id.fragment_video)
            .findViewById<RecyclerView>(R.id.album_recycler)
        videoRecycler?.adapter = videoAdapter
        videoRecycler?.layoutManager = GridLayoutManager(this, 4)
        videoAdapter.setViewModel(viewModel)
    }
}
