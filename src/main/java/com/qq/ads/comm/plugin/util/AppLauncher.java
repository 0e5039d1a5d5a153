/*
 * Decides from a JSON rule list which device-specific app launch behaviours are switched on, and
 * builds an Intent that opens a URL in one of the listed apps. The rule list is read from plugin
 * settings, or from a built-in Base64 default when the setting is empty. The first rule naming the
 * current device manufacturer becomes the shared static rule. The flag checks load that rule
 * lazily, and openUrlInApp relies on isFlagEnabled having loaded it before it reads the packages
 * and format.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.encoding.EncodingConfig;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLauncher
{

    /** flag 2^0 */
    private static final long FLAG_ONE = 1 << 0;
    /** flag 2^1 */
    private static final long FLAG_TWO = 1 << 1;
    /** flag 2^2 */
    private static final long FLAG_FOUR = 1 << 2;
    /** flag 2^3 */
    private static final long FLAG_EIGHT = 1 << 3;

    // 默认：FLAG_ONE、FLAG_TWO、FLAG_FOUR、FLAG_EIGHT
    public static long getDefaultFlags() {
        return FLAG_ONE | FLAG_TWO | FLAG_FOUR | FLAG_EIGHT;
    }

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 130);

    /**
     * Holds the rule matched to this device, or null. It is only set when a manufacturer matches,
     * so while it stays null each flag check tries loading it again.
     */
    public static volatile LaunchRule launchRule;

    /**
     * Requires the rule's flags to equal the argument exactly. With rule flags 7, matchesFlag(4)
     * is false while isFlagEnabled(4) is true.
     */
    public static boolean matchesFlag(long flag) {
        if (flag > 0) {
            if (launchRule == null) {
                loadLaunchRule();
            }

            if (launchRule != null) {
                return launchRule.flags == flag;
            }
        }
        return false;
    }

    /**
     * Tests whether any bit of the argument is set in the rule's flags. With flags 7 (1|2|4),
     * isFlagEnabled(4) gives 7&4=4, so it returns true; isFlagEnabled(8) gives 0, so it returns
     * false. A zero or negative argument, or no matching rule, returns false.
     */
    public static boolean isFlagEnabled(long flag) {
        if (flag > 0) {
            if (launchRule == null) {
                loadLaunchRule();
            }

            if (launchRule != null) {
                return (launchRule.flags & flag) > 0;
            }
        }
        return false;
    }

    public static void loadLaunchRule() {
        String s = PluginEnvironment.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 105));
        // An empty stored setting falls back to the built-in Base64-encoded rule list.
        if (TextUtils.isEmpty(s)) {
            byte[] decode = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64.DEFAULT);
            if (decode != null) {
                s = new String(decode, EncodingConfig.CHARSET);
            }
        }
        try {
            JSONArray rules = new JSONArray(s);
            for (int i = 0, len = rules.length(); i < len; i++) {
                JSONObject ruleJson = rules.optJSONObject(i);
                if (ruleJson == null) {
                    continue;
                }
                LaunchRule launchRule = new LaunchRule();
                launchRule.manufacturers = ruleJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 17));
                // org.json's optString returns "" for a missing key, so packages becomes a
                // one-element array holding "", which openUrlInApp skips as empty.
                String packageList = ruleJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 47));
                if (packageList != null) {
                    launchRule.packages = packageList.split(HexDecryptUtils.decrypt(new byte[]{}, 220));
                }
                launchRule.urlFormat = ruleJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                // A missing flags key yields 0, so no flag check succeeds for that rule.
                launchRule.flags = ruleJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                // Rules are checked in array order, and the first whose manufacturer list contains
                // Build.MANUFACTURER, ignoring case, wins. If no rule matches, the shared rule is
                // left unchanged.
                if (!TextUtils.isEmpty(launchRule.manufacturers)) {
                    String[] manufacturerNames = launchRule.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                    if (manufacturerNames.length > 0) {
                        for (String manufacturer : manufacturerNames) {
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                AppLauncher.launchRule = launchRule;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            PluginLogger.log(logTag, e.getMessage());
        }
    }

    public static Intent openUrlInApp(Context context, String url, long flag) {
        // When isFlagEnabled returns true, launchRule is non-null, so the field reads below are
        // guarded by this check.
        if (!TextUtils.isEmpty(url) && isFlagEnabled(flag)) {
            String[] packages;
            String format;
            String[] loggedPackages = packages = launchRule.packages;
            String urlFormat = launchRule.urlFormat;

            Object[] logArgs = new Object[2];
            logArgs[0] = loggedPackages;
            logArgs[1] = urlFormat;
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 74), logArgs);
            if (packages != null) {
                // Packages are tried in their listed order, and the first whose Intent resolves to
                // an activity is returned. Null means no package could handle the URL.
                for (String packageName : packages) {
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(urlFormat)) {
                        format = String.format(urlFormat, url);

                        Intent intent = new Intent(
                            Base64DecryptUtils.decrypt(new byte[]{}, 226), Uri.parse(format));
                        intent.setPackage(packageName);
                        // NEW_TASK lets the Intent be started from a Context that is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent resolved = resolveIntent(context, intent);
                        if (resolved != null) {
                            return resolved;
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 能解析到Activity时返回该Intent，否则返回null
     */
    public static Intent resolveIntent(Context context, Intent intent)
    {
        // MATCH_DEFAULT_ONLY limits matches to activities that accept the default category, which
        // startActivity needs for implicit Intents.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
        {
            return intent;
        }

        return null;
    }

    public static boolean isFlagFourMatched() {
        return matchesFlag(FLAG_FOUR);
    }

    public static boolean isFlagEightMatched() {
        return matchesFlag(FLAG_EIGHT);
    }

    public static class LaunchRule {

        /**
         * 手机厂商
         */
        public String manufacturers;
        /**
         * 包名，依次尝试用于打开URL
         */
        public String[] packages;
        /**
         * 跳转格式化字符串
         * url = String.format(urlFormat, url);
         */
        public String urlFormat;
        /**
         * 按位定义执行的逻辑，1、2、4、8分别对应某一项，如只用第一项则为1，如用第123项则为7
         */
        public long flags;
    }
}
