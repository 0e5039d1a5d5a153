package UpdateSettings.ads.sdk.core.internal.util.net;

import android.text.TextUtils;

/**
 * Query helper of the monitor tracking: the values it appends come already encoded.
 */
public final class LayoutOption3 {
    private LayoutOption3() {
    }

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + "=" + (value == null ? "" : value);
    }
}
