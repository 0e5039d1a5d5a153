/*
 * A landing-page JavaScript callee that reports download starts. After the base handling runs, it
 * stamps the current time on the object returned by cloneAdInfo, not on the stored ad info. It
 * then passes that object to AdEvent2.
 */
package adsdk.core.internal.ad.common.widget.web;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.impl.module.activate.AdEvent2;

public class DownloadJsCallee extends LPJsCallee {
    public BaseAdInfo baseAdInfo;

    public DownloadJsCallee(Context context, WebView webView, BaseAdInfo baseAdInfo) {
        super(context, webView);
        this.baseAdInfo = baseAdInfo;
    }

    @Override
    public void downloadStart(String url) {
        super.downloadStart(url);
        BaseAdInfo adInfo = cloneAdInfo(baseAdInfo);
        if (adInfo != null) {
            adInfo.setDownloadStartTime(System.currentTimeMillis());
        }

        // When no ad info was given, putInfo still runs, with null as its argument.
        AdEvent2.getInstance().putInfo(adInfo);
    }

    public final BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }
}
