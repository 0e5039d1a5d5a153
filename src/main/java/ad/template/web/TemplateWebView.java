/*
 * Frame that hosts a WebView for HTML template ads. The constructor builds a JavaScript-enabled
 * WebView on the application context and adds it to fill the frame. For non-empty HTML, loadHtml
 * installs a fresh LayoutKeyGuard bridge bound to the current AdListener and loads the markup.
 * When the frame is detached, the WebView is stopped, destroyed and set to null, so it cannot load
 * again afterwards.
 */
package ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import sdk.app.core.base.lib.widget.LayoutKeyGuard;
import sdkcore.module.common.base.impl.render.bridge.TemplateUIController.AdListener;

public class TemplateWebView extends EventRecordFrameLayout {
    public WebView webView;
    /**
     * Read when loadHtml builds the bridge, so setTemplateUIControllerAdListener must be called
     * first for the bridge to receive it.
     */
    public AdListener adListener;

    public TemplateWebView(Context context) {
        super(context);
        initWebView(context);
    }

    /**
     * A client with no overrides; setting it keeps navigation inside this WebView. Field
     * initializers run before the constructor body, so it is already set when initWebView uses it.
     */
    public WebViewClient webViewClient = new WebViewClient() {

    };

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // The application context keeps the WebView from holding on to the hosting Activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // Color 0 is fully transparent, so whatever lies behind the frame shows through.
        webView.setBackgroundColor(0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(webView, lp);
    }

    /**
     * Null or empty HTML returns before anything changes. After detach, webView is null, so this
     * needs an attached, undestroyed instance.
     */
    public void loadHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }

        // Any interfaces already registered under these names are removed before the bridge is
        // added.
        webView.removeJavascriptInterface(
                HexDecryptUtils.decrypt(new byte[]{}, 131)
        );
        webView.removeJavascriptInterface(
                Base64DecryptUtils.decrypt(new byte[]{}, 199)
        );
        webView.removeJavascriptInterface(
                Base64DecryptUtils.decrypt(new byte[]{}, 104)
        );

        // A new bridge is made on each call with adListener as it is at that moment; later
        // listener changes do not reach it.
        LayoutKeyGuard jsBridge = new LayoutKeyGuard(adListener);
        webView.addJavascriptInterface(jsBridge,
                HexDecryptUtils.decrypt(new byte[]{}, 38));
        // Both the base URL and the history URL are passed as null.
        webView.loadDataWithBaseURL(null, html,
                Base64DecryptUtils.decrypt(new byte[]{}, 29),
                HexDecryptUtils.decrypt(new byte[]{}, 11), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The child views are removed first; then the WebView is stopped, paused, cleared,
        // destroyed and set to null to mark it as released.
        this.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
