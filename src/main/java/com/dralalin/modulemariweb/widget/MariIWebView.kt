package com.dralalin.modulemariweb.widget

import android.content.Context
import android.webkit.WebView

/**
 * The web screens' WebView.
 */
class MariIWebView(context: Context) : WebView(context)
