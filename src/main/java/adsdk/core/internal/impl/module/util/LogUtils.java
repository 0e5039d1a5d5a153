/*
 * Static wrappers that pass tag, message and error straight to Logger3; logError2 behaves the same
 * as logError.
 */
package adsdk.core.internal.impl.module.util;

import adsdk.core.base.common.internal.utils.Logger3;

/**
 * Log calls of the SDK modules, through the SDK logger.
 */
public final class LogUtils {
    public static void logDebug(String tag, String msg) {
        Logger3.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger3.logInfo(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Logger3.logError(tag, msg, e);
    }

    public static void logError2(String tag, String msg, Throwable e) {
        Logger3.logError(tag, msg, e);
    }

    public static void logFormat(String format, Object[] args) {
        // If the format and the args do not match, for example "%d" with a string, the raw format
        // is logged instead.
        try {
            Logger3.logDebug(String.format(format, args));
        } catch (Exception e) {
            Logger3.logDebug(format);
        }
    }
}
