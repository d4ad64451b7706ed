package com.dralalin.modulemariweb.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.just.agentweb.WebViewClient

import app.web.route.UrlRouter

/**
 * [WebViewClient] wrapper that forwards all URL loading decisions to [UrlRouter].
 */
class UrlInterceptWebViewClient : WebViewClient() {

    /**
     * Both arguments must be non-null or the !! throws. A true result cancels the load, and false
     * lets the WebView load the URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        UrlRouter.handleUrl(view!!, request!!)
}
