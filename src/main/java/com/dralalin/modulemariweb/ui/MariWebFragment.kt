/*
 * Shows a titled web page inside a fragment. The toolbar takes the "title" argument, and an
 * AgentWeb instance loads the "url" argument in a MariIWebView through UrlInterceptWebViewClient.
 * The fragment's pause, resume and view destruction are passed on to AgentWeb's web lifecycle, so
 * the WebView pauses, resumes and is torn down along with the fragment's view.
 */
package com.dralalin.modulemariweb.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.just.agentweb.AgentWeb
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemariweb.widget.MariIWebView

import com.dralalin.marilive.R.id as WebIds
import com.dralalin.marilive.R.layout as WebLayouts

/**
 * A web page in a tab of the main screen (rank, game): shows the "title" and loads the "url" that
 * the main screen hands over, as MariWebActivity does for its page.
 */
@Route(path = "/web/web_frg")
class MariWebFragment : Fragment() {
    private var agentWeb: AgentWeb? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(WebLayouts.mari_web_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MariIToolbar>(WebIds.web_tl_title).setTitleText(arguments?.getString("title") ?: "")
        // The page fills web_ll at match-parent size and shows the default progress indicator. If
        // the main frame fails to load, the agentweb_error_page layout is shown instead.
        agentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(view.findViewById(WebIds.web_ll), LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebView(MariIWebView(requireContext()))
            .setWebViewClient(UrlInterceptWebViewClient())
            .setMainFrameErrorView(WebLayouts.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(arguments?.getString("url"))
    }

    override fun onPause() {
        agentWeb?.getWebLifeCycle()?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.getWebLifeCycle()?.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        // AgentWeb is destroyed with the view rather than the fragment, because onViewCreated
        // builds a new AgentWeb each time the view is recreated.
        agentWeb?.getWebLifeCycle()?.onDestroy()
        super.onDestroyView()
    }
}
