/* Stand-in for the landing-page SDK's JavaScript callee: the page calls downloadStart; the SDK part does nothing. */
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class LPJsCallee {
    public LPJsCallee(Context context, WebView webView) {
    }

    @JavascriptInterface
    public void downloadStart(String url) {
    }
}
