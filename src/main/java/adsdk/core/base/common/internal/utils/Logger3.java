/*
 * Static wrappers over android.util.Log. Only the logDebug methods, and the log overloads built on
 * them, check the enabled flag; the info, warn and error methods always write. Every message goes
 * through String.valueOf, so a null message logs as "null".
 */
package adsdk.core.base.common.internal.utils;

import android.util.Log;

/**
 * The ad SDK's logger; debug output only while enabled (Sdk.setDebug).
 */
public final class Logger3 {
    public static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logDebug(String msg) {
        if (enabled) Log.d("MimoSdk", String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * Arrays.toString formats the arguments as "[a, b]", and a null array logs as "null".
     */
    public static void log(String tag, Object[] args) {
        logDebug(tag, java.util.Arrays.toString(args));
    }

    /**
     * Unlike log, this writes at info level whether or not debug output is enabled.
     */
    public static void logReceived(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * Identical to logError: same level, tag, message and throwable.
     */
    public static void logError2(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
