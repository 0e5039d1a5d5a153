/*
 * Groups of synonyms over android.util.Log: log, bindAd and d write debug; info and logInfo write
 * info; logWarn, warn and onWarn write warnings; onError and error write errors; the two Throwable
 * overloads write errors with a stack trace. Messages pass through String.valueOf, so null logs as
 * "null".
 */
package app.sdk.core.lib.util;

import android.util.Log;

/** The ad code's logger (one class for every package that imports a Logger4). */
public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void bindAd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void onWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void onError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * Same output as logError; an overload of error(tag, msg) that adds the stack trace.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
