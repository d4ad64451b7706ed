// Stand-in for AgentWeb (com.just.agentweb, not served): the builder the web screens call, over
// Android's own WebView (under Robolectric, its shadow). It puts the WebView into the parent, hands
// it the screen's clients and JavaScript interfaces, and go(url) loads the URL: the WebView is
// told to load it, and an http(s) page is fetched here, so that the clients hear of its start,
// title, progress and end, or of its error (the error layout is then shown; a tap on it reloads).
// Of the page's scripts, only calls "name.method()" of an added JavaScript interface are run.
package com.just.agentweb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builder gathers the parent, clients, JavaScript interfaces and error layout, and createAgentWeb
 * wires them into one WebView. The AgentWeb it returns keeps that builder, and go(), the error
 * view, Settings and WebLifeCycle all read the same WebView and parent back from it.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private static final Pattern JS_CALL = Pattern.compile("<script>\\s*(\\w+)\\.(\\w+)\\(\\);?\\s*</script>");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    private final Builder b;
    private final Handler main = new Handler(Looper.getMainLooper());
    private View errorView;

    private AgentWeb(Builder b) {
        this.b = b;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebView webView;
        private android.webkit.WebViewClient client = new android.webkit.WebViewClient();
        private android.webkit.WebChromeClient chrome = new android.webkit.WebChromeClient();
        private final Map<String, Object> js = new LinkedHashMap<>();
        private int errorLayout = -1;
        private int errorClickId = -1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /**
         * This does nothing here, while AgentWeb's own useDefaultIndicator puts a progress bar
         * over the page.
         */
        public Builder useDefaultIndicator() { return this; }

        public Builder addJavascriptInterface(String name, Object o) {
            js.put(name, o);
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient chrome) {
            this.chrome = chrome;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        /**
         * This and the next two calls ignore their argument here, while AgentWeb acts on them.
         */
        public Builder setSecurityType(SecurityType type) { return this; }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }

        public Builder interceptUnkownUrl() { return this; }

        public AgentWeb createAgentWeb() {
            if (webView == null) webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(client);
            webView.setWebChromeClient(chrome);
            for (Map.Entry<String, Object> e : js.entrySet()) webView.addJavascriptInterface(e.getValue(), e.getKey());
            parent.addView(webView, params);
            return new AgentWeb(this);
        }
    }

    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) {
        WebView view = b.webView;
        view.loadUrl(url);
        // Here URLs not starting with http get no client callbacks, while a real WebView reports
        // every load to its clients itself.
        if (url == null || !url.startsWith("http")) return this;
        b.client.onPageStarted(view, url, null);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                int code = c.getResponseCode();
                if (code >= 400) throw new java.io.IOException("HTTP " + code);
                String page;
                try (InputStream in = c.getInputStream()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher m = TITLE.matcher(page);
                String title = m.find() ? m.group(1).trim() : url;
                main.post(() -> {
                    b.chrome.onReceivedTitle(view, title);
                    b.chrome.onProgressChanged(view, 100);
                    b.client.onPageFinished(view, url);
                    runScripts(page);
                });
            } catch (Exception e) {
                main.post(() -> {
                    // Every failure, an HTTP status of 400 or more included, comes through the
                    // deprecated four-argument onReceivedError as ERROR_CONNECT. A real WebView
                    // reports HTTP statuses through onReceivedHttpError instead.
                    b.client.onReceivedError(view, android.webkit.WebViewClient.ERROR_CONNECT, String.valueOf(e), url);
                    showError(url);
                });
            }
        }, "agentweb-load").start();
        return this;
    }

    private void runScripts(String page) {
        Matcher m = JS_CALL.matcher(page);
        while (m.find()) {
            Object target = b.js.get(m.group(1));
            if (target == null) continue;
            try {
                java.lang.reflect.Method method = target.getClass().getMethod(m.group(2));
                if (method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) method.invoke(target);
            } catch (ReflectiveOperationException e) {
                android.util.Log.w("AgentWeb", "script call " + m.group() + " failed", e);
            }
        }
    }

    private void showError(String url) {
        if (b.errorLayout == -1 || errorView != null) return;
        errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, b.parent, false);
        View click = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
        click.setOnClickListener(v -> {
            b.parent.removeView(errorView);
            errorView = null;
            b.webView.setVisibility(View.VISIBLE);
            go(url);
        });
        b.webView.setVisibility(View.GONE);
        b.parent.addView(errorView);
    }

    public Settings getAgentWebSettings() { return new Settings(); }

    public class Settings {
        public WebSettings getWebSettings() { return b.webView.getSettings(); }
    }

    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }

    public class WebLifeCycle {
        public void onPause() { b.webView.onPause(); }

        public void onResume() { b.webView.onResume(); }

        public void onDestroy() {
            b.parent.removeView(b.webView);
            b.webView.destroy();
        }
    }

    /** Back goes back in the page history first; true when the WebView took the key. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && b.webView.canGoBack()) {
            b.webView.goBack();
            return true;
        }
        return false;
    }
}
