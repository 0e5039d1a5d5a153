/*
 * Sends report requests: each entry point chooses a URL and passes it to reportUrl, which ignores
 * null or empty URLs and gives the rest to HttpRequestUtil.loadUrl with true.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ad.AdConfig;
import com.qq.e.comm.plugin.model.AdData;

import org.json.JSONObject;

public class ReportUtil {
    public ReportUtil() {
    }

    public static void reportByConfig(AdConfig config, JSONObject json) {
        if (config != null) {
            if (json != null) {
                // Report mode 1 suppresses reporting; any other mode, including 0, reports the URL
                // from json, and a missing key yields "", which reportUrl skips.
                if (config.getReportMode() != 1) {
                    String url = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    reportUrl(url);
                }
            }
        }
    }

    public static void reportAdItem(AdData adData) {
        if (adData != null) {
            // Reports only when the ad data says a report is needed.
            if (adData.isReportNeeded()) {
                String url = adData.getReportUrl();
                reportUrl(url);
            }
        }
    }

    public static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpRequestUtil.loadUrl(url, true);
        }
    }
}
