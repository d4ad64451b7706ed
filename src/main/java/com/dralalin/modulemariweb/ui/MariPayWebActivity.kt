/*
 * Hosts a payment page in an AgentWeb view and leaves through the recharge-success screen.
 * onCreate builds the web view from the "web_url" extra and subscribes to two event-bus keys.
 * Either event, or a page script calling app.goBack(), routes to the success screen and finishes
 * this activity. The web view's pause, resume and destroy follow the activity lifecycle. Key
 * events go to AgentWeb before the activity.
 */
package com.dralalin.modulemariweb.ui

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemariweb.widget.MariIWebView

import app.util2.StatusBarHelper
import com.dralalin.marilive.R.id as WebIds
import com.dralalin.marilive.R.layout as WebLayouts

/**
 * Pay web.
 */
@Route(path = "/web/web_pay")
class MariPayWebActivity : MariBaseAppCompatActivity() {
    private var webUrl: String? = null
    private var toolbar: MariIToolbar? = null
    private var webContainer: LinearLayout? = null
    private var agentWeb: AgentWeb? = null
    /**
     * Copies each page title into the toolbar field, which initView assigns before any page loads.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            toolbar?.title = title
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebLayouts.mari_web_activity)
        initView()
        val toolbar: MariIToolbar = findViewById<MariIToolbar>(WebIds.web_tl_title)
        StatusBarHelper.setupToolbar(this@MariPayWebActivity, toolbar)
        StatusBarHelper.applyStyle(this@MariPayWebActivity)
        val observer: Observer<Any?> = object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                navigateToRechargeSuccess()
            }
        }
        // Both subscriptions are bound to this activity as lifecycle owner, so they stop
        // delivering once it is destroyed.
        LiveEventBus.get<Any?>("top_up_successful").observe(this, observer)
        LiveEventBus.get<Any?>("sub_successful").observe(this, observer)
    }

    fun initView() {
        webUrl = intent.getStringExtra("web_url")
        toolbar = findViewById(WebIds.web_tl_title)
        webContainer = findViewById(WebIds.web_ll)
        if (webContainer != null) {
            // The web view is built only when the layout provides the container. It loads web_url
            // and exposes WebBridge to page scripts under the name "app".
            agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer!!, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .addJavascriptInterface("app", WebBridge())
                .setWebView(MariIWebView(this))
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(WebLayouts.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(webUrl)
            // Wide viewport together with overview mode lets pages with a fixed layout width fit
            // the screen zoomed out.
            if (agentWeb != null && agentWeb!!.getAgentWebSettings() != null && agentWeb!!.getAgentWebSettings().getWebSettings() != null)
                agentWeb!!.getAgentWebSettings().getWebSettings().setUseWideViewPort(true)
            if (agentWeb != null && agentWeb!!.getAgentWebSettings() != null && agentWeb!!.getAgentWebSettings().getWebSettings() != null)
                agentWeb!!.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true)
        }
    }



    inner class WebBridge {
        @JavascriptInterface
        fun goBack() {
            navigateToRechargeSuccess()
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this client already exists
     * when initView passes it to the builder.
     */
    private val webViewClient: WebViewClient = PayWebViewClient()

    override fun onPause() {
        // Forwards the pause to the web view before the base class and handlePause run.
        agentWeb!!.getWebLifeCycle().onPause()
        super.onPause()
        handlePause()
    }

    override fun onResume() {
        agentWeb!!.getWebLifeCycle().onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb!!.getWebLifeCycle().onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (agentWeb!!.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, including when the user only leaves the app, not only when this
        // page closes.
        LiveEventBus.get<Any>("pay_web_close").post(0)
    }

    /**
     * Shared exit path for both bus events and the JavaScript bridge. finish removes this page so
     * the success screen takes its place.
     */
    private fun navigateToRechargeSuccess() {
        ARouter.getInstance().build("/recharge/Recharge_success").navigation()
        finish()
    }
}
