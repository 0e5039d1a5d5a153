/*
 * Hosts a single web page in a WebView and reports back to the caller through the activity result.
 * onCreate reads the page address, a title and an optional extra from the launching intent,
 * configures the WebView, loads the page and installs the page client, chrome client, download
 * listener and script bridge. The pageError flag is shared: the error callbacks set it to 1,
 * onPageFinished reads it to keep the error layout visible, and a tap on the title view resets it
 * to 0 before reloading. filePathCallback is stored by onShowFileChooser and answered, then
 * cleared, in onActivityResult. The script bridge and the freeget button end the flow with result
 * codes 2 or 3.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.core.common.common.model.DownloadRequest;
import sdk.core.common.support.common.LayoutKeyGuard;
import sdk.core.common.support.helper.ActivityContextHolder;

/**
 * Fields are public and are read and written directly by the inner handler classes, which all act
 * on this instance's views and result.
 */
public class WebViewActivity extends Activity {
    /**
     * Passed to startActivityForResult in openFileChooser and checked in onActivityResult; a
     * successful result with any other request code is ignored.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;
    
    public WebView webView;
    /**
     * Pending answer for a page's file input, set by onShowFileChooser and held until
     * onActivityResult delivers a value and sets it back to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public RelativeLayout loadingLayout;
    public View progressView = null;
    public int progress;
    public TextView titleView;
    /**
     * 0 means no load error and 1 means a main-frame load failed; the title tap sets it back to 0
     * before it retries the load.
     */
    public int pageError = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.nlk);
        progressView = findViewById(R.id.dfy);
        loadingLayout = findViewById(R.id.j1);
        titleView = findViewById(R.id.ns3);
        // The error layout starts hidden and is shown only by the error callbacks or by
        // onPageFinished while pageError is 1.
        loadingLayout.setVisibility(View.GONE);
        TextView load = findViewById(R.id.vhq);
        // The loading text is replaced only when the device locale's language differs from the
        // compared string; a layout without this view skips the step.
        if (load != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
            load.setText(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        }

        webView = findViewById(R.id.k_x);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowContentAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // File URLs can still be loaded, but the two settings below stop scripts in them from
        // reading other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            webSettings.setSafeBrowsingEnabled(true);
        }
        Intent intent = getIntent();
        // The url extra selects the page, the freeget extra only toggles the layout change at the
        // end, and the title extra drives the heading, zoom and text size.
        String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        String freeget = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 108));
        String title = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 207));
        // Built-in pinch zoom is turned on only for two specific title values; a missing or any
        // other title leaves it off.
        if (!TextUtils.isEmpty(title) && (title.equals(HexDecryptUtils.decrypt(new byte[]{}, 53)) || title.equals(HexDecryptUtils.decrypt(new byte[]{}, 204)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        //判断横竖屏
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation;

        // In landscape the text zoom keeps its default; only portrait with one specific title gets
        // a computed size.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if(!TextUtils.isEmpty(title) && title.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Text size scales with screen width against a base of 860 px; for example 1080 px
                // gives 1.2558, rounded half-up to 1.26, times 250 is a textZoom of 315.
                float newSize = screenWidth / 860;
                BigDecimal bigDecimal = new BigDecimal(newSize);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The cast truncates, so a product such as 314.99 would become 314; for 720 px,
                // 720/860 rounds to 0.84 and gives 210.
                int textZoom =(int) (bigDecimal.doubleValue() * 250);
                webSettings.setTextZoom(textZoom);
            }
        }
        // Without a url a locale-dependent toast is shown and the activity finishes, but finish()
        // does not return from onCreate, so the rest of the setup below still runs with url null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String prompt;
            Configuration sysConfig = getResources().getConfiguration();
            Locale locale = sysConfig.locale;

            String currentLanguage = locale.getLanguage();

            boolean matchesLanguage = currentLanguage.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 132));

            if (matchesLanguage) {
                prompt = Base64DecryptUtils.decrypt(new byte[]{}, 15);
            } else {
                prompt = Base64DecryptUtils.decrypt(new byte[]{}, 121);
            }
            Toast.makeText(WebViewActivity.this, prompt, Toast.LENGTH_SHORT).show();
            finish();
        }
        // String concatenation turns a null url into the text "null", so the message is built even
        // on the finishing path.
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 181) + url;
        ActivityContextHolder.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 56), msg);
        // Tapping the title works as a retry: it fades the title back in, hides the error layout,
        // shows progress, clears pageError and reloads the intent's url.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ObjectAnimator refreshRotationAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                refreshRotationAnimator.setDuration(300);
                refreshRotationAnimator.start();

                if (getWebView() != null) {
                    getLoadingLayout().setVisibility(View.GONE);
                    // url is the value captured in onCreate, so a retry reloads the first page
                    // rather than wherever the page navigated to; an empty url makes the tap do
                    // nothing beyond the fade.
                    if (!TextUtils.isEmpty(url)) {
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        setPageError(0);
                        getWebView().loadUrl(url);
                    }

                }
            }
        });

        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(new DownloadHandler());
        // Page scripts can call the JsBridge methods under the name returned here.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 225));

        if (title != null) {
            TextView btn_freeget = findViewById(R.id.ev0);
            btn_freeget.setText(title);
        }


        // When the freeget extra is present and the icon exists, the icon is detached from its
        // parent and the WebView is laid out at full size directly below R.id.fmg.
        if(freeget != null) {
            ImageButton freeget_icon = findViewById(R.id.wy3);
            if (freeget_icon != null) {
                // 创建布局参数对象
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // 使 WebView 位于 R.id.fmg 视图下方
                params.addRule(RelativeLayout.BELOW, R.id.fmg);
                // 设置外边距
                params.setMargins(0, 0, 0, 0);
                // 应用布局参数到 WebView
                ViewGroup parent = (ViewGroup) freeget_icon.getParent();
                if (parent != null) {
                    parent.removeView(freeget_icon);
                }
                // The new layout parameters are applied only in this branch; otherwise the WebView
                // keeps the ones from the layout file.
                webView.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds an intent from the returned action, category and MIME type, wraps it in a system
     * chooser and waits for the answer under FILE_CHOOSER_REQUEST_CODE; the picked file reaches
     * the page through onActivityResult.
     */
    public final void openFileChooser() {
        Intent i = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        i.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 18));
        i.setType(Base64DecryptUtils.decrypt(new byte[]{}, 50));

        startActivityForResult(Intent.createChooser(i, Base64DecryptUtils.decrypt(new byte[]{}, 237)), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 56) + requestCode + HexDecryptUtils.decrypt(new byte[]{}, 167));

        // On success only our request code with a pending callback proceeds; if no data comes
        // back, the page receives an array holding one null element.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[]{uri});
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            } else {
                return;
            }
        } else {
            // Any other result code leaves filePathCallback untouched and still pending.
            return;
        }

        // Reached only after the callback has been answered, so the same callback is never invoked
        // a second time.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly; it does not step back through the WebView's page
        // history.
        finish();
    }
    /**
     * Handles script alerts, progress, page titles and file inputs for the WebView.
     */
    public class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 206) + message);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            String title = Base64DecryptUtils.decrypt(new byte[]{}, 120);
            String ok = HexDecryptUtils.decrypt(new byte[]{}, 156);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 101);
                ok = HexDecryptUtils.decrypt(new byte[]{}, 9);
            }

            // A null listener on the only button means that pressing it simply dismisses the
            // dialog.
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, null);

            // 屏蔽所有按键事件
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // Every key is consumed, and together with setCancelable(false) this leaves the
                // button as the only way to close the dialog.
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 217) + keyCode + HexDecryptUtils.decrypt(new byte[]{}, 182) + event);
                    return true;
                }
            });

            // 禁止响应按back键的事件
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed right after it is shown, so the page's script continues
            // without waiting for the user; returning true stops the WebView from showing its own
            // dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 222) + newProgress);
            // Keeps the latest load progress, from 0 to 100.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 251) + title);
            // The page's own title replaces the heading only when this intent extra is missing or
            // empty; otherwise the heading set in onCreate stays.
            String name = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            TextView nav_name = (TextView)findViewById(R.id.ev0);
            if (name == null || name.length() == 0) {
                nav_name.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 67));
            // Returning true promises the WebView an answer later, which onActivityResult gives
            // through this stored callback.
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Drives the progress view and the error layout from page load events and decides which links
     * stay inside the WebView.
     */
    public class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 228));
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The fallback load made after an error calls onPageStarted, which hides the error
            // layout, so it is shown again here once that load finishes.
            if (getPageError() == 1) {
                if (getLoadingLayout() != null) {
                    getLoadingLayout().setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 96));
            // Each new load hides the error layout and shows progress until onPageFinished or an
            // error hides it.
            getLoadingLayout().setVisibility(View.GONE);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
        // This method is called when there is a problem loading the page
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback: every error, including one for a sub-resource, marks the page as
            // failed, loads two fallback addresses and shows the error layout.
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 69) + description);
            setPageError(1);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 11));
                getWebView().loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 229) + HexDecryptUtils.decrypt(new byte[]{}, 214));
            }
            if (getLoadingLayout() != null) {
                getLoadingLayout().setVisibility(View.VISIBLE);
            }
        }
        // Override method for handling errors
        @SuppressWarnings("deprecation")
        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 84) + error);
            // Errors for sub-resources such as images or scripts are ignored, so only a failed
            // main document sets pageError and shows the error layout.
            if (!request.isForMainFrame()) {
                return;
            }
            setPageError(1);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 67));
                getWebView().loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 34) + Base64DecryptUtils.decrypt(new byte[]{}, 108));
            }
            if (getLoadingLayout() != null) {
                getLoadingLayout().setVisibility(View.VISIBLE);
            }
        }



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String URL) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 128));
            // Links with either prefix return false so the WebView loads them itself; any other
            // link is sent out in an intent with the returned action.
            getLoadingLayout().setVisibility(View.GONE);
            // 匹配这两个前缀的链接留在 WebView 内加载，其余交给外部应用打开
            if (URL.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 97)) || URL.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 123)))
                return false;

            // If Uri.parse or startActivity throws, for example when no app handles the intent,
            // the method returns false and the WebView tries the link itself.
            try {
                Uri uri = Uri.parse(URL);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 226), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Asks the user to confirm before a download and keeps at most one confirmation dialog open at
     * a time.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog dialog = null;
        /**
         * The most recent download address; a new request overwrites it even while the dialog is
         * open, so confirming starts the latest one.
         */
        public String url;

        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showConfirmDialog(url);
        }

        public final void showConfirmDialog(String url) {
            this.url = url;

            // A non-null dialog means one is already open, so a second request only updates url
            // and builds nothing.
            if (dialog == null) {
                String title = Base64DecryptUtils.decrypt(new byte[]{}, 25);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 43);
                String enter = Base64DecryptUtils.decrypt(new byte[]{}, 29);
                String cancel = Base64DecryptUtils.decrypt(new byte[]{}, 128);

                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 38);
                    message = Base64DecryptUtils.decrypt(new byte[]{}, 22);
                    enter = HexDecryptUtils.decrypt(new byte[]{}, 112);
                    cancel = HexDecryptUtils.decrypt(new byte[]{}, 255);
                }

                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(enter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(DownloadHandler.this.url);
                                // Each way the dialog closes, whether confirm, cancel button or
                                // back, clears the reference so that the next request can build a
                                // new dialog.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Outside taps do not close the dialog, but back still cancels it and reaches the
                // cancel listener above.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        /**
         * Fills a DownloadRequest with fixed numeric fields plus a locale-chosen title and the
         * url, then hands it to LayoutKeyGuard as a task.
         */
        public final void startDownload(String url) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.action = 0;
            downloadRequest.flag = 0;
            downloadRequest.type = 1;

            // Set the title based on locale
            String title = Base64DecryptUtils.decrypt(new byte[]{}, 165);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 173);
            }
            downloadRequest.title = title;
            downloadRequest.url = url;

            downloadRequest.mode = 0;

            LayoutKeyGuard keyGuard = LayoutKeyGuard.create(WebViewActivity.this);
            LayoutKeyGuard.Task task = new LayoutKeyGuard.Task(downloadRequest.url);
            task.setTitle(downloadRequest.title);
            // The task name is the returned prefix plus the current time in milliseconds, so
            // downloads started at different milliseconds get different names.
            task.setName(HexDecryptUtils.decrypt(new byte[]{}, 247) + System.currentTimeMillis());
            keyGuard.send(task);
        }

    }

    public void onCloseButtonClick(View view)
    {
        // Takes the same path as the back key, which finishes the activity.
        onBackPressed();
    }

    public void onFreegetButtonClick(View view) {
        // Result code 2 with no data, then finishes.
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes the activity; every other key gets the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getPageError() {
        return pageError;
    }

    private WebView getWebView() {
        return this.webView;
    }

    private RelativeLayout getLoadingLayout() {
        return loadingLayout;
    }

    private void setPageError(int error) {
        pageError = error;
    }

    public final class JsBridge {

        @JavascriptInterface
        public void giveReward(String freeget_reward) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 44), freeget_reward);
            setResult(2, intent);
        }


        @JavascriptInterface
        public void goback() {
            // Lets the page close the activity the same way as the back key.
            onBackPressed();
        }
        
        @JavascriptInterface
        public void jumpTo(String freeget_url) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 212), freeget_url);
            setResult(3, intent);
        }

    }
}
