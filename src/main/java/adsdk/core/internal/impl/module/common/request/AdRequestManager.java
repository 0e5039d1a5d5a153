package adsdk.core.internal.impl.module.common.request;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.yh.hcrgddz.mi.R;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.common.model.AdRequest;
import adsdk.core.internal.impl.module.util.PermissionHelper;
import adsdk.core.internal.impl.module.util.error.AdError;

/**
 * Asks the ad server for ads: GET {server}?tagId=..&count=..&index=.., answered by {"code":0,"ads":[...]}.
 * The server is the string resource mimo_ad_server unless serverUrl is set.
 */
public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    public static volatile String serverUrl;

    static class Response {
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
        PermissionHelper.executor.execute(() -> {
            Response response = null;
            HttpURLConnection conn = null;
            try {
                Uri.Builder uri = Uri.parse(getServerUrl()).buildUpon()
                        .appendQueryParameter("tagId", request.tagId)
                        .appendQueryParameter("count", String.valueOf(request.adCount));
                if (!TextUtils.isEmpty(request.requestIndex)) {
                    uri.appendQueryParameter("index", request.requestIndex);
                }
                conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    response = GsonHolder.b().fromJson(
                            new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8), Response.class);
                }
            } catch (Exception e) {
                Logger3.logError("AdRequestManager", "request failed", e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (request.callback == null) {
                return;
            }
            if (response == null) {
                request.callback.onAdLoadFailed(new AdError(-1, "network error"));
            } else if (response.code != 0 || response.ads == null || response.ads.isEmpty()) {
                request.callback.onAdLoadFailed(new AdError(MimoAdError.ERROR_2001));
            } else {
                request.callback.onAdLoaded(response.ads);
            }
        });
    }
}
