package com.qq.ads.comm.plugin.util;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * URL query parameters and pattern checks.
 */
public class ParamUtils {

    /** Appends key=value, whether or not the key is already there. */
    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        int h = url.indexOf('#');
        String base = h >= 0 ? url.substring(0, h) : url;
        String frag = h >= 0 ? url.substring(h) : "";
        return base + (base.indexOf('?') >= 0 ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value) + frag;
    }

    /** Replaces the key's value when the key is there, appends it otherwise. */
    public static String setUrlParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        int h = url.indexOf('#');
        if (h >= 0) {
            return setUrlParam(url.substring(0, h), key, value) + url.substring(h);
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return appendParam(url, key, value);
        }
        String prefix = Uri.encode(key) + "=";
        String[] pairs = url.substring(q + 1).split("&", -1);
        boolean found = false;
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].startsWith(prefix)) {
                pairs[i] = prefix + Uri.encode(value);
                found = true;
            }
        }
        return found ? url.substring(0, q + 1) + String.join("&", pairs) : appendParam(url, key, value);
    }

    /** Appends key=value only when the key is not there yet. */
    public static String addUrlParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        String prefix = Uri.encode(key) + "=";
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                if (pair.startsWith(prefix)) {
                    return url;
                }
            }
        }
        return appendParam(url, key, value);
    }

    /** Whether the whole value matches the pattern; flags is a set of letters: i (ignore case), m, s. */
    public static boolean matches(String value, String pattern, String flags) {
        if (value == null || pattern == null) {
            return false;
        }
        int f = 0;
        if (flags != null) {
            f |= flags.indexOf('i') >= 0 ? Pattern.CASE_INSENSITIVE : 0;
            f |= flags.indexOf('m') >= 0 ? Pattern.MULTILINE : 0;
            f |= flags.indexOf('s') >= 0 ? Pattern.DOTALL : 0;
        }
        return Pattern.compile(pattern, f).matcher(value).matches();
    }
}
