package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.ad.common.widget.web.DownloadJsCallee;
import adsdk.core.internal.common.support.store.AdInfoStore;

/**
 * The ad SDK's in-app browser: shows the page that an ad's opener hands it and registers the landing-page download
 * callee for that ad, so that a download the page starts is recorded for the install popup. The ad id and the url are
 * read under the openers' extra keys, hidden as BannerAdView2.openWebView hides them.
 */
public class WebViewActivity extends Activity {
    public static final String JS_CALLEE = "LPJsCallee";
    public static final String KEY_AD_ID = HexDecryptUtils.decrypt(new byte[]{}, 31);
    public static final String KEY_URL = HexDecryptUtils.decrypt(new byte[]{}, 186);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        BaseAdInfo adInfo = AdInfoStore.STORE.get(getIntent().getLongExtra(KEY_AD_ID, -1));
        webView.addJavascriptInterface(new DownloadJsCallee(this, webView, adInfo), JS_CALLEE);
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
