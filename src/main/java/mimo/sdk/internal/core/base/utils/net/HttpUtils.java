package mimo.sdk.internal.core.base.utils.net;

import java.net.URLEncoder;
import java.util.List;

import mimo.sdk.internal.core.base.network.http.HttpParam;

/**
 * URL helpers of the ad-server client.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** "k=v&k2=v2", names and values URL-encoded as UTF-8. */
    public static String encodeParams(List<HttpParam> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (HttpParam p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
