/*
 * Static front over Android's Log. Every tag gets the "OneTrack-" prefix. debug, d, log and info
 * print only while debugEnabled is true, while warn, w, error, e and logError always reach Logcat.
 * The short and long overloads are aliases that funnel into debug, info, warn or error, so any
 * change to gating belongs in those four.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Tracker log. Debug-level lines print only when debugEnabled; warnings and errors always print.
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    /** Prints debug-level lines (OneTrack.setDebugMode). */
    public static volatile boolean debugEnabled = false;
    /** Developer debug: events carry the debug flag and misuse throws (OneTrack.setDebugMode). */
    public static volatile boolean debugMode = false;
    /** Test mode: upload intervals drop to 0 (OneTrack.setTestMode). */
    public static volatile boolean DEBUG = false;

    public static String tag(String name) {
        // For example tag("Encoder") gives "OneTrack-Encoder"; buildTag and formatTag return the
        // same.
        return PREFIX + name;
    }

    public static String buildTag(String name) {
        return tag(name);
    }

    public static String formatTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        // Read on each call, and because the field is volatile, a change made on another thread
        // applies from the next line logged.
        if (debugEnabled) {
            // A null throwable prints the message alone.
            Log.d(tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        // Not gated, so warnings print even while debugEnabled is false.
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
