/*
 * Shows a grid of gifts that the user selects and sends, and reaches its host activity through
 * GiftListener. onAttach requires that host and registers a listener with GiftDownloader that
 * refreshes grid cells as gift files download; onDetach removes it. onViewCreated wires the grid,
 * the charge and send buttons, a quantity popup and a balance label. Click handlers update
 * selectedIndex and sendCount, and the send button reads them. Sending stops when the recharged
 * balance is zero and goes ahead only once GiftDownloader returns a file for the selected gift.
 */
package gift.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.store.UserInfoStore
import app.util.ToastHelper
import app.util2.DensityUtils
import app.core.common.decoration.SpaceItemDecoration
import app.core.gift.R.drawable as DrawableRes
import app.res.IdRes
import app.res.IntRes
import app.core.gift.R.layout as LayoutRes
import app.core.gift.R.string as StringRes
import gift.download.GiftAudioDownloader
import gift.download.GiftDownloader
import app.gift.list.GiftAdapter
import app.core.gift.listener.GiftClickListener
import app.gift.store.GiftStore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmarigift.data.model.MariGiftModel
import androidx.appcompat.widget.ListPopupWindow

class GiftFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so handlers call it through ?. and do nothing while
     * detached.
     */
    private var listener: GiftFragment.GiftListener? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: GiftAdapter? = null
    /**
     * Position of the selected gift in gifts. It starts at the first gift and is handed to
     * GiftAdapter when the grid is built.
     */
    private var selectedIndex = 0
    /**
     * The list reference is fetched once from GiftStore, on first access, through
     * GiftListSupplier.
     */
    val gifts: List<MariGiftModel>  by lazy(GiftListSupplier.instance)
    private var popupWindow: ListPopupWindow? = null
    private var giftNumberView: TextView? = null
    private var arrowView: ImageView? = null
    private var balanceView: TextView? = null
    /**
     * Number of gifts to send. It is reset to 1 when a different gift is selected and set from
     * sums by the popup.
     */
    private var sendCount = 1
    /**
     * Lazy because resources can only be read once the fragment is attached.
     */
    val sums: List<Int> by lazy({
        val resources = this.resources
        resources.getIntArray(IntRes.mari_give_gift_sum).toList()
    })
    /**
     * Cells are found by the model's position in gifts. Progress passes its value as a payload for
     * a partial rebind of that cell, while success rebinds the whole cell.
     */
    private val adapterListener = object : GiftDownloader.DownloadListener {
        override fun onDownloadStart(model: MariGiftModel?) {
        }

        override fun onProgress(model: MariGiftModel?, progress: Int) {
            if (gifts.isNotEmpty()) {
                val indexOf = gifts.indexOf(model)
                adapter?.notifyItemChanged(indexOf, progress)
            }

        }

        override fun onDownloadSuccess(path: String?, model: MariGiftModel?) {
            if (gifts.isNotEmpty()) {
                adapter?.notifyItemChanged(gifts.indexOf(model))
            }
        }

        override fun onDownloadError(model: MariGiftModel?, code: Int) {
        }

        override fun complete() {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement GiftListener, otherwise attaching throws. The download listener
        // is added only here and removed in onDetach, so there is one registration per attachment.
        if(context is GiftFragment.GiftListener) {
            this.listener = context
            GiftDownloader.instance.addListener(this.adapterListener)
        } else {
            throw RuntimeException("" + context.toString() + " must implement GiftListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes.mari_gift_fragment, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.cancelAnimations()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        GiftDownloader.instance.removeListener(adapterListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(IdRes.rv_emotionGifts)
        setupRecyclerView()
        val chargeTv = view.findViewById<View>(IdRes.chargeTv)
        chargeTv.setOnClickListener {
            listener?.onCharge()
        }
        val sendTv = view.findViewById<View>(IdRes.tv_send)
        sendTv.setOnClickListener {
            // With a zero balance the user is sent to charging instead of sending.
            if (UserInfoStore.instance.rechargedDiamonds == 0L) {
                ToastHelper.showToast(this@GiftFragment, StringRes.mari_send_gift_sufficient_tips)
                listener?.onCharge()
                return@setOnClickListener
            }
            // A non-null file is taken as the gift being ready. Otherwise the user sees a loading
            // message and nothing is sent. The send uses the current selectedIndex and sendCount.
            val downloadGiftFile = GiftDownloader.instance.getFileOrDownload(this.gifts[this.selectedIndex])
            if (downloadGiftFile != null) {
                listener?.onSendGift(this.gifts[this.selectedIndex], this.sendCount)
            } else {
                ToastHelper.showToast(this@GiftFragment, StringRes.mari_send_gift_loading_tips)
            }

        }
        giftNumberView = view.findViewById(IdRes.gift_number)
        giftNumberView?.setText("" + this.sendCount)
        giftNumberView?.setOnClickListener {
            showNumberPopup()
        }
        arrowView = view.findViewById(IdRes.iv_arrow)
        balanceView = view.findViewById(IdRes.banlanceTv)
        // The initial value comes from the store, and later values come from the event bus below.
        balanceView?.setText("" + UserInfoStore.instance.rechargedDiamonds)

        // Observed with the view as lifecycle owner, so balance updates stop with the view.
        LiveEventBus.get("upData_balance", Long::class.java).observe(viewLifecycleOwner, Observer {
            balanceView?.setText("" + it)

        })
    }

    private fun setupRecyclerView() {
        // Four columns with 5 dp spacing converted to pixels. The adapter is given the recycler
        // view so it can work with its cells.
        this.adapter = GiftAdapter(this.requireContext(), this.gifts, this.selectedIndex)
        val mGridLayoutManager = GridLayoutManager(this.activity, 4, RecyclerView.VERTICAL, false)
        this.recyclerView?.setLayoutManager(mGridLayoutManager)
        this.recyclerView?.addItemDecoration(SpaceItemDecoration(4, DensityUtils.dpToPx(requireContext(), 5f), true))
        this.recyclerView?.setAdapter(this.adapter)
        this.adapter?.setRecyclerView(this.recyclerView)
        // Tapping the selected gift again changes nothing and returns false. A new gift resets the
        // count to 1 and moves the selection. With a zero balance it stops there; otherwise it
        // asks GiftDownloader for the gift's file, passing true, and returns true.
        this.adapter?.setClickListener(object : GiftClickListener {
            override fun onGiftClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int): Boolean {
                if (this@GiftFragment.selectedIndex != position) {
                    this@GiftFragment.sendCount = 1
                    this@GiftFragment.giftNumberView?.setText("" + (this@GiftFragment.sendCount))
                    this@GiftFragment.selectedIndex = position
                    this@GiftFragment.adapter?.setSelectedPosition(this@GiftFragment.selectedIndex)
                    if (UserInfoStore.instance.rechargedDiamonds == 0L) {
                        return false
                    }
                    GiftDownloader.instance.getFileOrDownload(this@GiftFragment.gifts[position], true)
                    return true
                }
                return false
            }
        })
        val context = this.requireContext()
        // The audio prefetch runs each time the grid is built and uses the store's full list, not
        // the lazily held gifts; audio files already on disk are skipped.
        GiftAudioDownloader.downloadAudios(context, GiftStore.instance.allGifts)
    }


    private fun showNumberPopup() {
        // The popup is built once and kept in a field that outlives the view, so later calls only
        // re-anchor and show it.
        if (popupWindow == null) {
            popupWindow = ListPopupWindow(requireContext())
            popupWindow?.setAdapter(ArrayAdapter(this.requireContext(), LayoutRes.mari_pop_simple_list_item, this.sums))
            // The width is a pixel value.
            popupWindow?.setWidth(150)
            popupWindow?.setAnchorView(giftNumberView)
            popupWindow?.setBackgroundDrawable(this.resources.getDrawable(DrawableRes.mari_gift_number_bg))
            popupWindow?.setModal(true)
            popupWindow?.setOnItemClickListener(object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The chosen row maps directly into sums, so picking row 2 sets sendCount to
                    // the array's third entry.
                    sendCount = sums[position]
                    giftNumberView?.setText("" + sendCount)
                    popupWindow!!.dismiss()
                }
            })
            popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Dismissal rotates the arrow back from 180 to 0 degrees over 200 ms, the
                    // reverse of the opening animation below.
                    val animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180.0f, 90.0f, 0.0f).setDuration(200L)
                    animator.setInterpolator(BounceInterpolator())
                    animator.start()
                }
            })
        }

        // Re-anchored on every show because giftNumberView is replaced whenever the view is
        // recreated.
        popupWindow?.setAnchorView(giftNumberView)
        popupWindow?.show()
        val animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0.0f, 90.0f, 180.0f).setDuration(200L)
        animator.setInterpolator(BounceInterpolator())
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface GiftListener {
        fun onCharge()
        fun onSendGift(gift: MariGiftModel, count: Int)
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads its gifts from GiftStore rather than from
         * a bundle.
         */
        fun newInstance(): GiftFragment {
            val fragment = GiftFragment()
            return fragment
        }
    }

    /**
     * Serves as the lazy initializer for gifts, and each invocation returns GiftStore's current
     * list.
     */
    private class GiftListSupplier : () -> List<MariGiftModel> {
        override fun invoke(): List<MariGiftModel>{
            return GiftStore.instance.allGifts
        }

        companion object {
            val instance = GiftListSupplier()
        }
    }
}
