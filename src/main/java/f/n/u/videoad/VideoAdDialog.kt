/*
 * A dialog fragment, reachable through ARouter path "/video/ad", that shows the page named by the
 * "url" argument in a WebView anchored to the bottom of the screen. onCreate applies the dialog
 * style. onCreateView sets bottom gravity and the slide animation on the dialog window, then
 * inflates the layout. onStart sizes the window to full width and 60% of the screen height.
 * onViewCreated loads the page, configures the WebView, wires the progress bar and the close
 * button.
 */
package f.n.u.videoad

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.DialogFragment
import app.util2.ScreenUtils
import mari.video.databinding.R

@Route(path = "/video/ad")
class VideoAdDialog: DialogFragment() {
    class VideoAdWebViewClient: WebViewClient() {
        /**
         * Defers to the default handling for every request, so links follow WebView's own
         * behaviour.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            return super.shouldOverrideUrlLoading(view, request)
        }
    }
    class ProgressWebChromeClient(private val bar: ProgressBar): WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden. Any lower value makes a hidden bar visible again, so a
            // later navigation shows progress again.
            if (newProgress == 100){
                bar.visibility = View.GONE
            } else {
                if (bar.visibility == View.GONE){
                    bar.visibility = View.VISIBLE
                }
                bar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //修改布局
        val window = dialog?.window
        // The window attributes are read, changed and written back, because the changes only take
        // effect when assigned back to window.attributes.
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams
        //使用window的动画
        window?.setWindowAnimations(R.style.dialog_from_bottom_anim)
        return inflater.inflate(R.layout.mari_video_frg_ad, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attributes = it.attributes
            //设置页面的高度为screenHeight的60%
            val screenHeight = ScreenUtils.getScreenHeight(context)
            // The height is truncated to an int, for example a 2000 px screen gives 1200 px.
            attributes.height= (screenHeight * 0.6).toInt()
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val webView = view.findViewById<WebView>(R.id.webView)
        val url = arguments?.getString("url")
        // If the "url" argument is missing, it falls back to an empty string.
        webView.loadUrl(url?.let { it }?:"")
        val settings = webView.settings

        settings.javaScriptEnabled = true
        // With the wide viewport and overview mode off, the page lays out at the WebView's own
        // width instead of being zoomed out to fit.
        settings.useWideViewPort = false
        settings.loadWithOverviewMode = false
        webView.webViewClient = VideoAdWebViewClient()
        webView.webChromeClient = ProgressWebChromeClient(progressBar)

        val imgClose = view.findViewById<ImageView>(R.id.img_close)
        // Closing only dismisses this fragment; the WebView is not told to stop loading.
        imgClose.setOnClickListener {
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
