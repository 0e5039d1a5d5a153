/*
 * Maps the ad layers' many log-call names onto three Logger3 levels. d and log go to debug; info,
 * logInfo and logEvent go to info; logWarn goes to warn. error and logError go to error.
 */
package ads.core.common.util.log;

import adsdk.core.base.common.internal.utils.Logger3;

/**
 * The ad layers' log calls, through the SDK logger.
 */
public final class Logger4 {
    public static void d(String tag, String msg) {
        Logger3.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger3.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.logInfo(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger3.logInfo(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        Logger3.logInfo(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Logger3.logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        // No throwable is passed, so callers that want a stack trace must call Logger3 directly.
        Logger3.logError(tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        Logger3.logError(tag, msg, null);
    }
}
