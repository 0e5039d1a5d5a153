/*
 * Builds a request signature from the method, path, sorted parameters and a secret, as a Base64
 * SHA-1 digest.
 */
package adsdk.sdk.core.internal.common.utils.sign;

import android.util.Base64;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sdk.core.internal.base.common.network.http.ActivityContextHolder;

public final class SignUtils {
    /** Base64 SHA-1 of "METHOD&path&name=value&...&secret", the parameters sorted by name then value. */
    public static String sign(HttpRequest.Method method, String path, List<ActivityContextHolder> params, String secret) {
        // Sorts a copy, so the caller's list keeps its order.
        List<ActivityContextHolder> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<ActivityContextHolder>() {
            @Override
            public int compare(ActivityContextHolder a, ActivityContextHolder b) {
                int c = a.getFirstValue().compareTo(b.getFirstValue());
                return c != 0 ? c : a.getSecondValue().compareTo(b.getSecondValue());
            }
        });
        // For example, GET with path /a, params b=2 and a=1 and secret s gives "GET&/a&a=1&b=2&s"
        // before hashing; values are used as they are, not URL-encoded.
        StringBuilder sb = new StringBuilder(String.valueOf(method)).append('&').append(path);
        for (ActivityContextHolder p : sorted) {
            sb.append('&').append(p.getFirstValue()).append('=').append(p.getSecondValue());
        }
        sb.append('&').append(secret);
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sha1, Base64.NO_WRAP);
        } catch (Exception e) {
            // Returns null when SHA-1 is unavailable or the digest fails.
            return null;
        }
    }
}
