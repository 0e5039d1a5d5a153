/*
 * Handles back-key presses for an SdkWebView. A PatchProxy check runs first, and when it reports
 * isSupported its boolean is returned in place of all the logic below. On a back-key down, the
 * listener either notifies the page, loads a URL taken from the view's own history, or uses the
 * inner WebView's back stack. Returning true consumes the event; every other key, action or
 * unhandled case returns false.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v,new Integer(keyCode),event},
                this, changeQuickRedirect, false, 2019, new Class[]{View.class,int.class,KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN is handled, so the ACTION_UP of the same press falls through to return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // When history back is off, the page is told about the press and the event is
                // consumed without navigating.
                if (!SdkWebView.useHistoryBack(webView)) {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                    webView.notifyPage(HexDecryptUtils.decrypt(new byte[]{}, 161));
                    return true;
                } else {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 184));
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 74));
                    String url = webView.history.gobackHistory();
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 244) + url);
                    // A null or empty URL from the custom history means it has nothing to go back
                    // to, so the WebView's own back stack is tried next.
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadHistoryUrl(url);
                        return true;
                    }
                    if (webView.getWebView().canGoBack()) {
                        webView.getWebView().goBack();
                        return true;
                    }
                }

            }
        }
        return false;
    }
}
