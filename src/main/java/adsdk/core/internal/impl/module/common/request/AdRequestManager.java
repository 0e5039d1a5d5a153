/*
 * Loads ads for one AdRequest off the calling thread. load builds a GET request with tagId, count
 * and an optional index against getServerUrl, sends it through the HttpURLConnection client and
 * parses a successful body into Response. It then reports to the request's callback on that same
 * background thread, with onAdLoaded and the ad list or with onAdLoadFailed.
 */
package adsdk.core.internal.impl.module.common.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.yh.hcrgddz.mi.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.common.model.AdRequest;
import adsdk.core.internal.impl.module.util.error.AdError;
import adsdk.sdk.core.internal.common.server.api.DiskCache;
import adsdk.sdk.core.internal.common.server.api.LayoutKeyGuard;

/**
 * Asks the ad server for ads through the server client: GET {server}?tagId=..&count=..&index=.., answered by
 * {"code":0,"ads":[...]}.
 * The server is the string resource mimo_ad_server unless serverUrl is set.
 */
public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    /**
     * When set, this overrides the server address from the string resource; it is volatile so a
     * value set on one thread is seen by the loading thread.
     */
    public static volatile String serverUrl;

    static class Response {
        /**
         * Starts at -1 so that a body without a code field counts as a failure.
         */
        int code = -1;
        @SerializedName("ads")
        List<BaseAdInfo> ads;
    }

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return serverUrl != null ? serverUrl : Sdk.getContext().getString(R.string.mimo_ad_server);
    }

    public void load(final AdRequest request) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    HttpRequest http = HttpRequest.create(getServerUrl());
                    http.addParam("tagId", request.tagId);
                    http.addParam("count", String.valueOf(request.adCount));
                    // index is sent only when non-empty; a null or "" requestIndex leaves it out
                    // of the query.
                    if (!TextUtils.isEmpty(request.requestIndex)) {
                        http.addParam("index", request.requestIndex);
                    }
                    LayoutKeyGuard answer = new DiskCache().execute(http);
                    // A non-success answer leaves response null, the same as a thrown exception.
                    if (answer.isSuccess()) {
                        // Closing the reader after parsing also closes the response stream.
                        try (InputStreamReader reader = new InputStreamReader(answer.getStream(), StandardCharsets.UTF_8)) {
                            response = GsonHolder.b().fromJson(reader, Response.class);
                        }
                    }
                } catch (Exception e) {
                    Logger3.logError("AdRequestManager", "request failed", e);
                }
                // With no callback the request still goes out, but its result is dropped.
                if (request.callback == null) {
                    return;
                }
                // A null response (exception, failed status or empty body) fails with code -1;
                // code 0 with a missing or empty ads list fails with ERROR_2001.
                if (response == null) {
                    request.callback.onAdLoadFailed(new AdError(-1, "network error"));
                } else if (response.code != 0 || response.ads == null || response.ads.isEmpty()) {
                    request.callback.onAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
                } else {
                    request.callback.onAdLoaded(response.ads);
                }
            }
        });
    }
}
