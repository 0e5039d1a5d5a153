/*
 * Writes messages to logcat under the single TAG and picks the level by method family: log and
 * logFormat use debug, logMessage uses info, logError, logException and error use error, and
 * debug, debugFormat and debugTagged use verbose. A caller's tag goes into the message text
 * through tagged, and format arguments go through format. formatRequest turns an HTTP request into
 * loggable text.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.HttpRequest2;

import java.util.Arrays;
import java.util.Map;

/**
 * The plug-in's logger: everything goes to one logcat tag, a caller's tag leads the message.
 */
public class PluginLogger {
    public static final String TAG = "gdt_ad_mob";

    /**
     * With no arguments the pattern is returned as is, so a stray % in a plain message is never
     * parsed. When String.format throws on a bad pattern or a mismatched argument, the raw pattern
     * and the argument list are logged instead. For example, format("%d", "x") gives "%d [x]".
     */
    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt + " " + Arrays.toString(args);
        }
    }

    /**
     * For example, tagged("Net", "ok") gives "Net: ok".
     */
    private static String tagged(String tag, String msg) {
        return tag + ": " + msg;
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * A call with exactly two String arguments resolves to log(tag, msg) and not to this varargs
     * form, because Java prefers non-varargs overloads.
     */
    public static void log(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tagged(tag, msg));
    }

    public static void log(String tag, String fmt, Object... args) {
        Log.d(TAG, tagged(tag, format(fmt, args)));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(TAG, tagged(tag, msg), t);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.i(TAG, tagged(tag, msg));
    }

    /**
     * The array is passed on as the varargs array itself, so each element becomes one format
     * argument.
     */
    public static void logFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logError(String tag, String msg) {
        Log.e(TAG, tagged(tag, msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tagged(tag, msg), t);
    }

    public static void logException(String tag, Throwable t) {
        Log.e(TAG, tagged(tag, String.valueOf(t)), t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void debug(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String fmt, Object... args) {
        Log.v(TAG, format(fmt, args));
    }

    public static void debug(String tag, String msg) {
        Log.v(TAG, tagged(tag, msg));
    }

    public static void debugFormat(String fmt, Object[] args) {
        debug(fmt, args);
    }

    public static void debugTagged(String tag, String fmt, Object[] args) {
        Log.v(TAG, tagged(tag, format(fmt, args)));
    }

    /**
     * Produces the method, a space and the URL, then one "key: value" line per header in the
     * header map's iteration order.
     */
    public static String formatRequest(HttpRequest2 request) {
        StringBuilder sb = new StringBuilder().append(request.getMethod()).append(' ').append(request.getUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            sb.append('\n').append(h.getKey()).append(": ").append(h.getValue());
        }
        return sb.toString();
    }
}
