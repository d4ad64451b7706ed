// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served): the page client the
// screens extend; AgentWeb here hands it to Android's own WebView as is.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
