/* Stand-in for the game-service platform's web page view: a WebView with its own page history and page events. */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

public class SdkWebView extends FrameLayout {
    public final History history = new History();
    private final WebView webView;
    private boolean historyBack;
    public String lastPageEvent;

    public static class History {
        private final Deque<String> urls = new ArrayDeque<>();

        void push(String url) {
            urls.push(url);
        }

        /** Drops the current page and returns the one before it, or null. */
        public String gobackHistory() {
            if (urls.size() < 2) return null;
            urls.pop();
            return urls.peek();
        }
    }

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        webView.setOnKeyListener(new BackKeyListener(this));
    }

    public static boolean useHistoryBack(SdkWebView v) {
        return v.historyBack;
    }

    public void setUseHistoryBack(boolean use) {
        historyBack = use;
    }

    public void loadUrl(String url) {
        history.push(url);
        webView.loadUrl(url);
    }

    public void loadHistoryUrl(String url) {
        webView.loadUrl(url);
    }

    public void notifyPage(String event) {
        lastPageEvent = event;
        webView.evaluateJavascript("window.onSdkEvent && window.onSdkEvent('" + event + "')", null);
    }

    public WebView getWebView() {
        return webView;
    }
}
