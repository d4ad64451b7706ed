/*
 * Shows one user's media in a four-column grid, limited to either photos or videos by the is_video
 * argument. During view setup it asks VideoDetailsViewModel to load media for the base_uid
 * argument. The mediaListLive observer splits each delivered list by type into photos, photoPaths
 * and videos, then hands the list for the current mode to MediaAdapter. When mediaLive emits an
 * item of the shown type, a photo opens ImagePreviewer over all photo paths and a video is routed
 * to the player screen.
 */
package app.album.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.BindingConfig
import app.media.list.MediaAdapter
import app.photo.viewer.ImageLongClickListener
import app.photo.viewer.ImagePreviewer
import app.ui.details.VideoDetailsViewModel
import app.util2.ImageLoader
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariMedia
import mari.details.layout.BindingIds
import mari.details.layout.IdRes
import mari.details.layout.LayoutRes
import android.net.Uri

class AlbumFragment : BaseFragment<VideoDetailsViewModel>() {

    private val adapter: MediaAdapter by lazy { MediaAdapter() }
    val videos by lazy { ArrayList<MariMedia>() }
    /**
     * Kept parallel to photos: entry i is the path of photos[i], and a null path is stored as an
     * empty string so the indexes stay aligned.
     */
    val photoPaths by lazy { ArrayList<String>() }

    val photos by lazy { ArrayList<MariMedia>() }

    private var recyclerView: RecyclerView? = null

    override fun getBindingConfig(): BindingConfig<VideoDetailsViewModel> {
        return BindingConfig(
            getFragmentViewModel(VideoDetailsViewModel::class.java)
        )
    }

    override fun getLayout(): Int = LayoutRes.mari_fragment_album

    override fun getVariableId(): Int = BindingIds.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.mediaListLive?.observe(this, object : androidx.lifecycle.Observer<List<MariMedia>> {
            override fun onChanged(t: List<MariMedia>) {
                // The lists are cleared and refilled on each delivery. Types other than photo
                // and video are dropped.
                photos.clear()
                photoPaths.clear()
                videos.clear()
                for(item in t) {
                    when(item.type) {
                        "photo" -> {
                            photos.add(item)
                            photoPaths.add(item.path?:"")
                        }
                        "video" -> videos.add(item)
                        else -> {

                        }
                    }
                }
                // Only the list for the current mode goes to the adapter, and empty records
                // whether that list has no items.
                val empty: Boolean = if(isVideo) {
                    val isEmpty = videos.isEmpty()
                    adapter.setItems(videos)
                    isEmpty
                }else {
                    val isEmpty = photos.isEmpty()
                    adapter.setItems(photos)
                    isEmpty
                }
                // The binding's loading variable is true when the shown list has items and false
                // when it is empty; for example, two photos in photo mode make it true.
                binding?.setVariable(BindingIds.loading, !empty)
            }
        })
        viewModel?.mediaLive?.observe(this, object : androidx.lifecycle.Observer<MariMedia> {
            override fun onChanged(item: MariMedia) {
                // An item whose type does not match the fragment's mode is ignored, so a video
                // emitted in photo mode opens nothing.
                when(item.type) {
                    "photo" -> {
                        if (!isVideo) showInViewer(item)
                    }
                    "video" -> {
                        if (isVideo) playVideo(item, videos)
                    }
                    else -> {

                    }
                }
            }
        })
    }

    override fun initView() {
        recyclerView = view?.findViewById(IdRes.album_recycler)
        recyclerView?.run {
            adapter = this@AlbumFragment.adapter
            layoutManager = GridLayoutManager(requireContext(), 4)
        }
        adapter.setViewModel(viewModel)
        // A missing base_uid argument loads media for uid 0.
        viewModel?.loadMedia(arguments?.getInt("base_uid") ?: 0)
    }

    override fun initListener() {

    }

    /**
     * Read from the arguments once, on first use; with no arguments or no is_video key, the
     * fragment shows photos.
     */
    private val isVideo: Boolean by lazy { arguments?.getBoolean("is_video", false) ?: false }

    /**
     * Navigation stops only when records is null, and the list itself is never sent on. The item's
     * path is parsed into a Uri and passed to the videoPlay route as the videoPath parcelable.
     */
    fun playVideo(item: MariMedia, records: List<MariMedia>?) {
        if(records!=null) {
            val path = Uri.parse(item.path)
            ARouter.getInstance().build("/VideoPlayer/videoPlay")
                .withParcelable( "videoPath", path)
                .navigation()
        }
    }

    private fun showInViewer(item: MariMedia) {
        recyclerView?.run {
            with(ImagePreviewer) {
                bindSourceUrl(photoPaths)
                // Starts the viewer at the first photo whose path equals the item's path, using
                // the same empty-string substitution as photoPaths; if two photos share a path,
                // the first one is chosen.
                bindItemIndex(photoPaths.indexOf(item.path ?: ""))
                bindTargetView(this@run)

                // Each image in the viewer is loaded by URL through the app ImageLoader, using the
                // ImageView's own context.
                bindImageLoader(object : ImagePreviewer.ImageLoader {
                    override fun loadImage(iv: ImageView, url: String) {
                        ImageLoader.loadUrl(iv.context, iv, url)
                    }
                })

                bindImageLongClickListener(object : ImageLongClickListener {
                    override fun onLongClick(view: View) {

                    }
                })
                show(this@AlbumFragment)
            }

        }

    }

}
