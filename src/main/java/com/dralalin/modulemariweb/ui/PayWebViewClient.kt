/*
 * AgentWeb web view client for the payment page that keeps the default URL-loading decision and
 * does nothing when a page starts.
 */
package com.dralalin.modulemariweb.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.just.agentweb.WebViewClient

class PayWebViewClient() : WebViewClient() {
    public override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    // Intentionally skips the default page-start handling.
    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
    }

}
