/*
 * Debug and info logging through Logger3; logWithArgs appends the args array, so "n=" with {1, 2}
 * logs "n=[1, 2]".
 */
package adsdk.core.internal.module.common.log;

import java.util.Arrays;

import adsdk.core.base.common.internal.utils.Logger3;

public final class AdLogger {
    public static void log(String tag, String msg) {
        Logger3.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger3.logInfo(tag, msg);
    }

    public static void logWithArgs(String msg, Object[] args) {
        Logger3.logDebug(msg + Arrays.toString(args));
    }
}
