/*
 * Builds query strings for the ad-server client from ActivityContextHolder pairs, taking each
 * pair's first value as the name and its second as the value.
 */
package mimo.sdk.internal.core.base.utils.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import sdk.core.internal.base.common.network.http.ActivityContextHolder;

/**
 * URL helpers of the ad-server client.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** "k=v&k2=v2", names and values URL-encoded as UTF-8. */
    public static String encodeParams(List<ActivityContextHolder> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (ActivityContextHolder p : params) {
                // The separator goes before every pair but the first, so the pairs (a,1) and (b,2)
                // give "a=1&b=2", and an empty list gives "". URLEncoder turns spaces into '+'.
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getFirstValue(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getSecondValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }
}
