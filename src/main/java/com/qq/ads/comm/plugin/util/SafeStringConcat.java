package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.env.PluginEnvironment;

/**
 * Appends a value to a string only when the combined length stays within a
 * configured limit; otherwise the overflow is logged and reported.
 */
public class SafeStringConcat {

    /**
     * Append the second part to the first if their combined length falls within the
     * configured limit. Returns the combined string on success, unchanged first otherwise.
     */
    public static String concatWithLimit(String first, String second) {
        if (!(TextUtils.isEmpty(first) || TextUtils.isEmpty(second))) {
            int maxLength = 2000;
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 76);
            maxLength = PluginEnvironment.getInstance().getConfig().getInt(key, maxLength);

            if (first.length() + second.length() <= maxLength) {
                first = ParamUtils.appendParam(first,
                        Base64DecryptUtils.decrypt(new byte[]{}, 111),
                        second);
            } else {
                Object[] args = {first, second};
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 51);
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 169);
                PluginLogger.log(tag, msg, args);
                ReportManager.report(100022, null);
            }
        }
        return first;
    }

    public static boolean isValid(String value) {
        String pattern = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        String flags = Base64DecryptUtils.decrypt(new byte[]{}, 21);
        return ParamUtils.matches(value, pattern, flags);
    }

    /**
     * Same as {@link #concatWithLimit(String, String)}, but with its own configured
     * limit, appended key and report code.
     */
    public static String concatWithSeparateLimit(String first, String second) {
        if (!(TextUtils.isEmpty(first) || TextUtils.isEmpty(second))) {
            int maxLength = 2000;
            String key = HexDecryptUtils.decrypt(new byte[]{}, 197);
            maxLength = PluginEnvironment.getInstance().getConfig().getInt(key, maxLength);

            if (first.length() + second.length() <= maxLength) {
                first = ParamUtils.appendParam(first,
                        HexDecryptUtils.decrypt(new byte[]{}, 188),
                        second);
            } else {
                Object[] args = {first, second};
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 79);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 69);
                PluginLogger.log(tag, msg, args);
                ReportManager.report(100162, null);
            }
        }
        return first;
    }
}
