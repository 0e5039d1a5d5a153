package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yh.hcrgddz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The browser's extras are read under hidden keys; the test puts the url under the same call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://127.0.0.1:9/page.html";

    private static WebViewActivity open(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        if (url != null) {
            i.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 13), url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    private static ShadowWebView web(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.k_x));
    }

    @Test
    public void loadsTheGivenUrlWithScriptsAndBridge() {
        WebViewActivity a = open(URL);
        assertEquals(URL, web(a).getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(web(a).getJavascriptInterface(""));
        assertFalse(a.isFinishing());
    }

    @Test
    public void noUrl_toastsAndCloses() {
        WebViewActivity a = open(null);
        assertTrue(a.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pageError_showsErrorLayout_titleReloads() {
        WebViewActivity a = open(URL);
        WebView view = a.findViewById(R.id.k_x);
        web(a).getWebViewClient().onReceivedError(view, -2, "down", URL);
        web(a).getWebViewClient().onPageFinished(view, URL);
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        assertEquals("", web(a).getLastLoadedUrl()); // the error page address is hidden ("")
        a.titleView.performClick();
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        assertEquals(URL, web(a).getLastLoadedUrl());
    }

    @Test
    public void failedImageOnAGoodPage_leavesThePageShown() {
        WebViewActivity a = open(URL);
        WebView view = a.findViewById(R.id.k_x);
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("http://127.0.0.1:9/logo.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        web(a).getWebViewClient().onReceivedError(view, image, null);
        web(a).getWebViewClient().onPageFinished(view, URL);
        assertEquals(URL, web(a).getLastLoadedUrl());
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void jsBridge_rewardAndJumpSetResults() {
        WebViewActivity a = open(URL);
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web(a).getJavascriptInterface("");
        bridge.giveReward("10");
        assertEquals(2, shadowOf(a).getResultCode());
        bridge.jumpTo("next");
        assertEquals(3, shadowOf(a).getResultCode());
        bridge.goback();
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherSchemes_openOutside() {
        WebViewActivity a = open(URL);
        WebView view = a.findViewById(R.id.k_x);
        // both kept prefixes are hidden (""), so every address counts as kept in the page
        assertFalse(web(a).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
    }

    @Test
    public void download_confirmedQueuesSystemDownload() {
        WebViewActivity a = open(URL);
        web(a).getDownloadListener().onDownloadStart("http://127.0.0.1:9/app.apk", "ua", "", "application/octet-stream", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        android.database.Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        assertEquals("http://127.0.0.1:9/app.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void download_dismissedWithBack_theNextDownloadAsksAgain() {
        WebViewActivity a = open(URL);
        web(a).getDownloadListener().onDownloadStart("http://127.0.0.1:9/a.apk", "ua", "", "application/octet-stream", 10);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.cancel(); // the back key cancels a cancelable dialog
        shadowOf(android.os.Looper.getMainLooper()).idle();
        web(a).getDownloadListener().onDownloadStart("http://127.0.0.1:9/b.apk", "ua", "", "application/octet-stream", 10);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void fileChooser_returnsThePickedFile() {
        WebViewActivity a = open(URL);
        Uri[][] got = new Uri[1][];
        web(a).getWebChromeClient().onShowFileChooser(a.webView, value -> got[0] = value, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        a.onActivityResult(0x9001, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(Uri.parse("content://x/1"), got[0][0]);
    }
}
