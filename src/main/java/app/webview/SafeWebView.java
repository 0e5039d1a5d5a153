package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.ad.core.web.base.js.bridge.EmptyHolder;
import sdk.ad.core.web.base.util.CacheConfig;
import sdk.ad.core.web.base.util.Logger3;

public class SafeWebView extends WebView {

    public EmptyHolder jsInterface;
    public Context hostContext;

    public SafeWebView(Context context) {
        super(context);
        init(context);
    }

    public final void configureSettings() {
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDefaultTextEncodingName(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        getSettings().setBlockNetworkImage(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccess(true);

        // 错误页面处理
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Object[] obj = new Object[]{failingUrl, errorCode};
                    String format = String.format(HexDecryptUtils.decrypt(new byte[]{}, 237), obj);
                    Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), format);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()) {
                        Object[] obj = new Object[]{request.getUrl().toString(), error.getErrorCode()};
                        String format = String.format(HexDecryptUtils.decrypt(new byte[]{}, 209), obj);
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), format);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Object[] obj = new Object[]{};
                Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 107), obj);
                if (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 128)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                    return false;
                } else {
                    String action = HexDecryptUtils.decrypt(new byte[]{}, 53);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SafeWebView.contextOf(SafeWebView.this).startActivity(intent);
                    } catch (Exception e) {
                        Logger3.logError2(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 129), e);
                    }
                    return true;
                }
            }
        };
        setWebViewClient(client);

    }
    public static Context contextOf(SafeWebView safeWebView) {
        return safeWebView.hostContext;
    }

    public final void init(Context context) {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        hostContext = context;

        Drawable transparent = new ColorDrawable(Color.WHITE);
        setBackground(transparent);

        configureSettings();
    }

    public void setJsInterface(String ranger, EmptyHolder fullScreenJsInterface) {
        jsInterface = fullScreenJsInterface;
        if (jsInterface != null) {
            if (CacheConfig.isAllowed(ranger)) {
                addJavascriptInterface(jsInterface, HexDecryptUtils.decrypt(new byte[]{}, 93));
            }
        }
    }

    public void release() {
        if (jsInterface != null) {
            jsInterface.onDestroy();
        }
        destroy();
        hostContext = null;
    }

}
