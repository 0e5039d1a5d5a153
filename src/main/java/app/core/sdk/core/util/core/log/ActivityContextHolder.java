/*
 * Writes Android log lines at debug, info, warn and error levels, each gated on the logging flag
 * of the FastBlur config fetched from DiskCacheKeys at every call. The tag is the config's prefix
 * followed by "log", and the WithTag variants append their extra argument after that. Because each
 * method reads the config afresh and keeps no state here, turning logging on or off takes effect
 * on the next call.
 */
package app.core.sdk.core.util.core.log;

import android.util.Log;

import app.core.sdk.core.util.core.DiskCacheKeys;
import app.core.sdk.core.util.core.FastBlur;

public class ActivityContextHolder {

    // ==================== debugWithTag 系列方法 ====================
    public static void debugWithTag(String tagPrefix, String msg) {
        // Any Exception from fetching the config or writing the log is printed and swallowed, so a
        // logging call never throws into its caller.
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                // A null prefix becomes empty, so the tag is just "log" rather than "nulllog".
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                // The extra argument goes after "log": prefix "App" and tagPrefix "Net" give the
                // tag "ApplogNet", and a null tagPrefix is concatenated as the text "null".
                Log.d(tag + tagPrefix, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== error 系列方法 ====================
    public static void error(String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            // This uses the same gate as the debug methods: with no config or with logging
            // disabled, nothing is written, not even errors.
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                Log.e(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void errorWithTag(String tagPrefix, String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                Log.e(tag + tagPrefix, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== warn 系列方法 ====================
    public static void warn(String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                // Warnings go out under the bare tag, for example "Applog" for prefix "App", so
                // they group with this class's error, debug and info output.
                Log.w(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void warnWithTag(String tagPrefix, String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                Log.w(tag + tagPrefix, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== debug 系列方法 ====================
    public static void debug(String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                Log.d(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== info 系列方法 ====================
    public static void info(String msg) {
        try {
            FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
            if (fastBlur != null && fastBlur.isLogEnabled()) {
                String prefix = fastBlur.getLogTagPrefix();
                if (prefix == null) prefix = "";
                String tag = prefix + "log";
                // Info is written under the bare tag; when the config is absent, the message is
                // dropped rather than kept for later.
                Log.i(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
