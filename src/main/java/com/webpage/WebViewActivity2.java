/*
 * Reads an EmptyHolder from the intent, shows its title above a WebView and loads its topLayoutId
 * as the URL. The activity finishes at once when the extra is missing.
 */
package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.model.model.bean.EmptyHolder;

/** Shows a web page from the page parameters (app.core.model.model.bean.EmptyHolder) it is given. */
public class WebViewActivity2 extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmptyHolder page = getIntent().getParcelableExtra(Base64DecryptUtils.decrypt(new byte[]{}, 90));
        // Returning right after finish keeps onCreate from building a layout for a page it has no
        // data for.
        if (page == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(page.title);
        root.addView(title);
        webView = new WebView(this);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the WebView take all the vertical space below the
        // title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // A null or empty value leaves the WebView blank under the title.
        if (!TextUtils.isEmpty(page.topLayoutId)) {
            webView.loadUrl(page.topLayoutId);
        }
    }
}
