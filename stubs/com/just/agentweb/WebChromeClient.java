// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): the chrome client the
// screens extend; AgentWeb here hands it to Android's own WebView as is.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
