/*
 * Shows either a bundled HTML document or a caller-supplied URL in an AgentWeb view, chosen from
 * intent extras. initView picks the URL, clears the web disk cache, then builds the web view
 * inside the layout's container and loads the URL. The chrome client copies page titles into the
 * toolbar, and UrlInterceptWebViewClient hands every navigation decision to UrlRouter. Pause,
 * resume and destroy are forwarded to AgentWeb's lifecycle.
 */
package com.dralalin.modulemariweb.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemariweb.widget.MariIWebView

import app.util2.StatusBarHelper
import com.dralalin.marilive.R.id as WebIds
import com.dralalin.marilive.R.layout as WebLayouts

@Route(path = "/web/web")
class MariWebActivity : MariBaseAppCompatActivity() {

    private var toolbar: MariIToolbar? = null
    private var agentWeb: AgentWeb? = null
    private var webContainer: LinearLayout? = null

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        public override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            toolbar?.title = title
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebLayouts.mari_web_activity)
        initView()
        val toolbar: MariIToolbar = findViewById<MariIToolbar>(WebIds.web_tl_title)
        StatusBarHelper.setupToolbar(this@MariWebActivity, toolbar)
        StatusBarHelper.applyStyle(this@MariWebActivity)
    }

    fun initView() {
        // For example, web_type 1 with web_type_what 2 loads terms.html, and web_type 1 with 0 or
        // any value other than 1 or 2 loads policy.html. Any web_type other than 1 requires
        // "web_url" and throws when it is missing.
        var url = ""
        val web_type = intent.getIntExtra("web_type",0)
        if(web_type == 1){
            val web_type_what = intent.getIntExtra("web_type_what",0)
            when (web_type_what) {
                1 -> {
                    url = "file:///android_asset/web/agreement.html"
                }
                2 -> {
                    url = "file:///android_asset/web/terms.html"
                }
                else -> {
                    url = "file:///android_asset/web/policy.html"
                }
            }
        }else{
            url = intent.getStringExtra("web_url")!!
        }
        toolbar = findViewById(WebIds.web_tl_title)
        webContainer = findViewById(WebIds.web_ll)
        //清除WebView缓存
        AgentWebConfig.clearDiskCache(this)
        if (webContainer != null) {
            agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer!!, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebView(MariIWebView(this))
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(WebLayouts.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url)
            // Wide viewport together with overview mode lets fixed-width pages fit the screen
            // zoomed out.
            if (agentWeb != null && agentWeb!!.getAgentWebSettings() != null && agentWeb!!.getAgentWebSettings().getWebSettings() != null)
                agentWeb!!.getAgentWebSettings().getWebSettings().setUseWideViewPort(true)
            if (agentWeb != null && agentWeb!!.getAgentWebSettings() != null && agentWeb!!.getAgentWebSettings().getWebSettings() != null)
                agentWeb!!.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true)
        }
    }


    /**
     * Built at construction time, before initView hands it to the AgentWeb builder.
     */
    private val webViewClient: WebViewClient = UrlInterceptWebViewClient()

    public override fun onPause() {
        agentWeb!!.getWebLifeCycle().onPause()
        super.onPause()
        handlePause()
    }

    public override fun onResume() {
        agentWeb!!.getWebLifeCycle().onResume()
        super.onResume()
    }

    /**
     * The base destroy runs before AgentWeb's, the reverse of the order used for pause and resume.
     */
    public override fun onDestroy() {
        super.onDestroy()
        agentWeb!!.getWebLifeCycle().onDestroy()
    }


}
