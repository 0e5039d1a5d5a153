/*
 * Static helpers that decide, from ad response JSON and the device's installed apps, which ads to
 * keep, and that compute ad timing. extractAdArray pulls one position's ad list out of a response
 * and reports each way it can fail. filterAdsByInstallState drops ads whose install state
 * conflicts with their action value and reports every drop: in a batch, as per-ad events and, when
 * nothing is left, as one summary event. getAdjustedTime, getExpireTime and isTimeoutExpired all
 * work on the SystemClock.elapsedRealtime base, so an expiry from getExpireTime can be passed to
 * isTimeoutExpired. hasPackagePermission caches its answer in a shared static field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.config.AdConfigManager;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.model.AdBatchReporter;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.PositionInfo;
import com.qq.e.comm.plugin.monitor.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportUtil;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdUtils {
    /**
     * Cached answer of hasPackagePermission: null until the first check with a non-null context,
     * then fixed for the rest of the process. It is volatile so that the unsynchronized null check
     * of the double-checked lock sees a fully written value.
     */
    public static volatile Boolean targetPermissionFound;

    /**
     * Returns whether the host app requests one particular permission, checked by exact string
     * match against the package's requested permissions. Only the first successful call with a
     * non-null context does the lookup, under the class lock. Every later call, whatever its
     * context, returns the cached value. A null context returns false and caches nothing.
     */
    public static boolean hasPackagePermission(Context p_context) {
        if (p_context != null) {
            if (PluginAdUtils.targetPermissionFound == null) {
                Class<PluginAdUtils> lock = PluginAdUtils.class;
                synchronized (lock) {
                    if (PluginAdUtils.targetPermissionFound == null) {
                        // Set to false before the lookup, so a NameNotFoundException or a null
                        // permission list leaves false cached, and the lookup is never retried.
                        PluginAdUtils.targetPermissionFound = false;
                        try {
                            // Flag 4096 is PackageManager.GET_PERMISSIONS, without which
                            // requestedPermissions is not filled in.
                            String[] requestedPermissions = p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 4096).requestedPermissions;
                            if (requestedPermissions != null) {
                                String permission = Base64DecryptUtils.decrypt(new byte[]{}, 198);
                                int count = requestedPermissions.length;
                                int index;
                                for (index = 0; index < count; index = (index + 1)) {
                                    if (permission.equals(requestedPermissions[index])) {
                                        PluginAdUtils.targetPermissionFound = true;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // own package not found: the permission counts as not requested
                        }
                    }
                }
            }
            return PluginAdUtils.targetPermissionFound.booleanValue();
        }
        return false;
    }

    /**
     * Classifies one ad by install state without reporting anything. It returns 2 when the app is
     * installed and the action value is 1, and 1 when it is not installed and the action is 2.
     * Every other case returns 0, including ads of none of the handled types. The decision matches
     * the one filterAdsByInstallState uses to drop ads.
     */
    public static int resolveInstallAction(Context p_context, JSONObject p_object) {
        int i = 1;
        boolean validAdType = AdResponseParser.isValidAdType(p_object);
        boolean type25 = PluginAdUtils.isType25(p_object);
        boolean type1000 = PluginAdUtils.isType1000(p_object);
        JSONObject appInfo = p_object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        String packageName = null;
        if (appInfo != null) {
            packageName = appInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        }
        // A type-1000 ad is handled only when its nested app object gives a non-empty package
        // name; otherwise it drops to the final return 0.
        if (type1000) {
            if (TextUtils.isEmpty(packageName)) {
                type1000 = false;
            }
        }
        if (validAdType || type25 || type1000) {
            // Package name source, by priority: the parser's extra string for a valid ad type, a
            // fixed name for type 25, and otherwise the app object's name read above.
            if (validAdType) {
                packageName = AdResponseParser.getExtraString(p_object);
            } else {
                if (type25) {
                    packageName = HexDecryptUtils.decrypt(new byte[]{}, 194);
                }
            }

            boolean installed;
            if (ApkInstallChecker.isInstalled(p_context, packageName)) {
                installed = true;
            } else {
                installed = false;
            }
            int action = p_object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            // Example: installed with action 1 gives 2; not installed with action 2 gives 1;
            // installed with action 2, or any action other than 1 or 2, gives 0.
            if ((installed) && (action == i)) {
                return 2;
            }
            if ((!installed) && (action == 2)) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the ad's load time on the elapsedRealtime base. A valid load time that is not in the
     * future and at or above the threshold is a wall-clock value and is shifted. Example: loadTime
     * equal to currentTimeMillis minus 60000 returns elapsedRealtime minus 60000. A smaller value
     * that is no later than elapsedRealtime is already on that base and is returned as is.
     * Everything else, null included, gives the current elapsedRealtime.
     */
    public static long getAdjustedTime(AdData p_object) {
        if (p_object != null) {
            long loadTime = p_object.getLoadTime();
            if ((p_object.isLoadTimeValid()) &&
                    (loadTime <= System.currentTimeMillis())) {
                // a wall-clock timestamp is moved onto the elapsed-realtime base
                if (loadTime >= 157680000000L) {
                    return loadTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                } else if (loadTime <= SystemClock.elapsedRealtime()) {
                    return loadTime;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Reads the type value under a decrypted key and tests it for 46; a null object or a missing
     * key gives false.
     */
    @Deprecated
    public static boolean isType46Object(JSONObject p_object) {
        if (p_object != null) {
            String key = HexDecryptUtils.decrypt(new byte[]{}, 72);
            return PluginAdUtils.isType46(p_object.optInt(key));
        }
        return false;
    }

    public static boolean isType46(int p_type) {
        if (p_type == 46) {
            return true;
        }
        return false;
    }

    public static boolean isTypeThree(int p_type) {
        if (p_type == 3) {
            return true;
        }
        return false;
    }

    public static boolean isType30(JSONObject p_object) {
        if ((p_object != null) && (p_object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158)) == 30)) {
            return true;
        }
        return false;
    }

    public static boolean isType1000(JSONObject p_object) {
        if ((p_object != null) && (p_object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 57)) == 1000)) {
            return true;
        }
        return false;
    }

    /**
     * True only when p_time is positive and strictly earlier than the current elapsedRealtime, so
     * p_time must be on that base, as getExpireTime returns it. Zero or negative times never
     * expire. The local flag is never changed, so the only true result comes from the logging
     * branch.
     */
    public static boolean isTimeoutExpired(long p_time) {
        boolean expired = false;
        long now = SystemClock.elapsedRealtime();

        if ((now > p_time) && (p_time > 0)) {
            long elapsed = now - p_time;
            // Logs the elapsed time split into hours, minutes and seconds. Example: elapsed
            // 3725000 ms gives 1, 2 and 5.
            GDTLogger.e(String.format(HexDecryptUtils.decrypt(new byte[]{}, 192), now, p_time, elapsed / 3600000L, ((elapsed / 60000L) % 60L), ((elapsed / 1000L) % 60L)));
            return true;
        }

        return expired;
    }

    /**
     * Same filtering without the per-ad flag array.
     */
    public static List<JSONObject> filterAdsByInstallState(JSONArray p_object,
                                                           PositionInfo p_info,
                                                           String p_string) {
        return PluginAdUtils.filterAdsByInstallState(p_object, p_info, p_string, null);
    }

    /**
     * Returns the ads to keep, in input order. When p_isAvalable is given it must have the same
     * length as the input. Each of its slots is set to true when that ad was removed and false
     * when it was kept. p_info must be non-null whenever p_object is non-null, because its ad type
     * is always read. A null array returns an empty list and reports nothing.
     */
    public static List<JSONObject> filterAdsByInstallState(JSONArray p_object,
                                                           PositionInfo p_info,
                                                           String p_string,
                                                           boolean[] p_isAvalable) {
        ArrayList<JSONObject> result = new ArrayList<JSONObject>();
        JSONArray reportArray = new JSONArray();
        if (p_object != null) {
            // A length mismatch returns the empty list at once, before anything is reported or the
            // flags are touched.
            if ((p_isAvalable != null) && (p_object.length() != p_isAvalable.length)) {
                PluginLogger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 81));
                return result;
            }
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 57) + p_object.length(), new Object[0]);
            AdBatchReporter batchReporter = new AdBatchReporter();
            Context context = PluginEnvironment.getInstance().getContext();
            boolean checkType30;
            int i;
            JSONObject ad;
            // Type-30 ads take part in install filtering only while this SDK config integer is
            // positive; otherwise they are always kept.
            if (PluginEnvironment.getInstance().getSdkConfig().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 172), 0) > 0) {
                checkType30 = true;
            } else {
                checkType30 = false;
            }

            i = 0;
            // i is advanced by hand: each continue path increments it first and the normal path
            // increments it at the bottom, so any new branch must advance it exactly once.
            while (i < p_object.length()) {
                ad = p_object.optJSONObject(i);
                boolean validAdType = AdResponseParser.isValidAdType(ad);
                boolean type25 = PluginAdUtils.isType25(ad);
                boolean type1000 = PluginAdUtils.isType1000(ad);
                boolean type30 = PluginAdUtils.isType30(ad);

                if ((validAdType || type25 || (type1000) || ((checkType30) && (type30)))) {
                    String packageName = null;
                    if (validAdType) {
                        packageName = AdResponseParser.getExtraString(ad);
                    } else {
                        if (type25) {
                            packageName = Base64DecryptUtils.decrypt(new byte[]{}, 70);
                        } else {
                            JSONObject appInfo = ad.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                            if (appInfo != null) {
                                packageName = appInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 141));
                            }
                            // A type-1000 or type-30 ad without a package name cannot be checked,
                            // so it is kept and flagged as not removed.
                            if (TextUtils.isEmpty(packageName)) {
                                result.add(ad);
                                if (p_isAvalable != null) {
                                    p_isAvalable[i] = false;
                                }
                                i = (i + 1);
                                continue;
                            }
                        }
                    }
                    boolean installed;
                    boolean filtered;
                    if (ApkInstallChecker.isInstalled(context, packageName)) {
                        installed = true;
                    } else {
                        installed = false;
                    }
                    int action = ad.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 40));

                    try {
                        // Installed with action 1, or not installed with action 2, drops the ad
                        // and queues it in the batch with reason 2 or 1. Any other combination
                        // keeps it.
                        if ((installed) && (action == 1)) {
                            batchReporter.add(ad.optString(Base64DecryptUtils.decrypt(new byte[]{}, 73)), 2);
                            filtered = true;
                        } else {
                            if ((installed) || (action != 2)) {
                                result.add(ad);
                                filtered = false;
                            } else {
                                batchReporter.add(ad.optString(HexDecryptUtils.decrypt(new byte[]{}, 246)), 1);
                                filtered = true;
                            }
                        }

                        // Here true means the ad was removed, so callers read this array as a
                        // removal mask.
                        if (p_isAvalable != null) {
                            p_isAvalable[i] = filtered;
                        }

                        if (!filtered) {
                            i = (i + 1);
                            continue;
                        }

                        // Only removed ads reach this point. Each one is reported to the
                        // install-time reporter and gets a parameter set: package name, current
                        // wall-clock millis as a string, install state, the caller's string and
                        // the described position.
                        InstallTimeReporter.reportInstall(context, packageName, p_info, p_string);
                        ReportParams params = new ReportParams();
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), packageName);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 231), new StringBuilder().append(System.currentTimeMillis()).append("").toString());
                        String installState;
                        if (installed) {
                            installState = HexDecryptUtils.decrypt(new byte[]{}, 13);
                        } else {
                            installState = HexDecryptUtils.decrypt(new byte[]{}, 217);
                        }

                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 69), installState);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 93), p_string);
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), ReportUtil.describePosition(p_info));
                        // reportArray gathers the parameters of every removed ad. It is sent only
                        // in the summary event below, when no ad survives.
                        reportArray.put(params);

                        AdReport report = new AdReport();
                        report.setPosId(p_info.getPosId());
                        report.setAdType(p_info.getAdType());
                        report.setAdId(ad.optString(HexDecryptUtils.decrypt(new byte[]{}, 114)));
                        report.setAdInfo(ad);
                        // Event 100202 carries the action value. Event 100212 follows with the
                        // position's ad type code, but only when that type is known.
                        ReportManager.reportEvent(100202, report, Integer.valueOf(action), params);

                        if (p_info.getAdType() != null) {
                            ReportManager.reportEvent(100212, report, Integer.valueOf(p_info.getAdType().getCode()), params);
                        }
                    } catch (Exception e) {
                        // Any exception during the decision or reporting for this ad is logged,
                        // and the loop goes on with the next ad.
                        PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 69) + e.getMessage(), new Object[0]);
                    }
                } else {
                    result.add(ad);
                    if (p_isAvalable != null) {
                        p_isAvalable[i] = false;
                    }
                }
                i = (i + 1);
            }
            int size = result.size();
            // For splash positions with more than one kept ad, every kept ad after the first whose
            // checked field is empty is added to the batch with reason 3. These ads are still
            // returned.
            if ((p_info.getAdType() == AdType.SPLASH) && (size > 1)) {

                i = 1;
                while (i < size) {
                    ad = result.get(i);
                    if (TextUtils.isEmpty(ad.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135)))) {
                        batchReporter.add(ad.optString(HexDecryptUtils.decrypt(new byte[]{}, 113)), 3);
                    }
                    i = (i + 1);
                }
            }
            // The batch is sent once, after all ads and the splash pass, whatever the outcome.
            batchReporter.report();
        }
        // When a non-empty input lost every ad and the ad type is known, one summary event 100222
        // is sent immediately, carrying all the collected drop parameters.
        if ((p_object != null) &&
                (p_object.length() > 0) &&
                (result.size() == 0) &&
                (p_info.getAdType() != null)) {

            ReportParams params = new ReportParams();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 159), reportArray);

            ReportManager.reportNow(100222, new AdReport().setPosId(p_info.getPosId()), Integer.valueOf(p_info.getAdType().getCode()), params);
        }
        PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 210) + result.size(), new Object[0]);
        return result;
    }

    /**
     * From SDK 30 on, and only for apps targeting 30 or higher, it logs and reports event 1130005
     * when hasPackagePermission is false. A null context does nothing.
     */
    public static void checkPackageVisibility(Context p_context) {
        if (p_context != null) {
            int targetSdkVersion = p_context.getApplicationInfo().targetSdkVersion;
            if ((Build.VERSION.SDK_INT >= 30) &&
                    (targetSdkVersion >= 30) &&
                    (!PluginAdUtils.hasPackagePermission(p_context))) {

                PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 109), new Object[0]);
                ReportManager.report(1130005, null);
            }
        }
    }

    /**
     * Returns the ad's expiry on the elapsedRealtime base: its adjusted load time plus a lifetime
     * in minutes. p_object must be non-null, because its getters are called directly. An ad's own
     * positive expireMinutes wins. Otherwise the lifetime is looked up under a per-position config
     * key chosen by ad type.
     */
    public static long getExpireTime(AdData p_object) {
        long adjustedTime = PluginAdUtils.getAdjustedTime(p_object);

        // Fallback lifetime of 1560 minutes, also used as the default for both config lookups.
        int expireMinutes = 1560;
        if (p_object.getExpireMinutes() > 0) {
            expireMinutes = p_object.getExpireMinutes();
        } else {
            String key;
            // Ad types with no case use an empty key, so the per-position lookup then depends on
            // the config's handling of that key.
            switch (p_object.getAdType()) {
                case SPLASH:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 189);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 215);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 51);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 18);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 218);
                    break;
                default:
                    key = "";
                    break;
            }

            int configured = PluginEnvironment.getInstance().getSdkConfig().getPosInteger(p_object.getPosId(), key, 1560);
            // Values from 1 to 10000 are used as minutes. Values above 10000 are themselves a key
            // into the ad's config entry, read with the same 1560 default. Zero or negative values
            // leave 1560.
            if ((configured > 0) && (configured <= 10000)) {
                expireMinutes = configured;
            } else if (configured > 10000) {
                // values above 10000 refer to a further config entry
                expireMinutes = AdConfigManager.getInstance()
                        .getInteger(p_object.getConfigKey(), String.valueOf(configured), 1560);
            }
        }
        // Example: 30 minutes gives 30 * 60 * 1000 = 1800000 ms added to the adjusted time.
        return expireMinutes * 60 * 1000L + adjustedTime;
    }

    public static boolean isType25(JSONObject p_object) {
        if ((p_object != null) && (p_object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 142)) == 25)) {
            return true;
        }
        return false;
    }

    /**
     * True for an ad whose interaction type is 3; null gives false.
     */
    public static boolean isTypeThreeAd(AdData p_AdData) {
        if (p_AdData == null) {
            return false;
        }
        return PluginAdUtils.isTypeThree(p_AdData.getInteractionType());
    }

    /**
     * Same test as isTypeThreeAd, but on a raw object's value under a decrypted key.
     */
    @Deprecated
    public static boolean isTypeThreeObject(JSONObject p_AdData) {
        if (p_AdData == null) {
            return false;
        }
        return PluginAdUtils.isTypeThree(p_AdData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 37)));
    }

    /**
     * True for an ad whose creative type is 46; null gives false.
     */
    public static boolean isType46Ad(AdData p_AdData) {
        if (p_AdData == null) {
            return false;
        }
        return PluginAdUtils.isType46(p_AdData.getCreativeType());
    }

    /**
     * Object form of isSpecialAd: true when either the type-46 or the type-3 object test holds.
     */
    @Deprecated
    public static boolean isSpecialObject(JSONObject p_AdData) {
        return (PluginAdUtils.isType46Object(p_AdData)) || (PluginAdUtils.isTypeThreeObject(p_AdData));
    }

    /**
     * Null-safe: true when the ad has creative type 46 or interaction type 3.
     */
    public static boolean isSpecialAd(AdData p_AdData) {
        return (p_AdData != null) && ((PluginAdUtils.isType46Ad(p_AdData)) || (PluginAdUtils.isTypeThreeAd(p_AdData)));
    }

    public static int getDefaultType() {
        return 1;
    }

    /**
     * Only app ads are checked, and installed means ApkManager reports status 1 for the app's
     * package. This uses a different installer check from the filtering above. p_AdData must be
     * non-null.
     */
    public static boolean isAppInstalled(Context p_context, AdData p_AdData) {
        if (p_AdData.isAppAd()) {
            String packageName = p_AdData.getAppInfo().getPackageName();
            if (ApkManager.getInstance().getApkStatus(p_context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a string from p_data in shared preferences, but only when p_data and p_context are
     * non-null, a checked field is non-empty and an SDK config flag equals 1. In every other case
     * nothing is written.
     */
    public static void saveDeepLinkData(JSONObject p_data, Context p_context) throws JSONException {
        if ((p_data != null) && (!TextUtils.isEmpty(p_data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 194)))) && (p_context != null)) {

            int enabled = PluginEnvironment.getInstance().getSdkConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 253), 0);
            if (enabled == 1) {
                String value = p_data.optString(HexDecryptUtils.decrypt(new byte[]{}, 23));
                SharedPrefs.putString2(HexDecryptUtils.decrypt(new byte[]{}, 203), value);
            }
        }
    }

    /**
     * Returns the stored string, or an empty string when none is stored, only while a config flag
     * equals 1. With a null context or the flag off it returns null.
     */
    public static String getStoredValue(Context p_context) {
        if (p_context != null) {
            String key;
            if (PluginEnvironment.getInstance().getSdkConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 252), 0) == 1) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 189);
                String value = SharedPrefs.getString2(key, "");
                return value;
            }
            return null;
        }
        return null;
    }

    /**
     * Walks the response down to one position's ad list. On success it returns the list with the
     * pair (2000, 2000). On each failure it reports an error and returns a null list with a result
     * code and a step code from 2001 to 2005 naming the failing step. The result code is 5004
     * except at the position-level check, which passes on the position's own code.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> extractAdArray(JSONObject p_data,
                                                                         String p_posID,
                                                                         AdReport p_AdReport,
                                                                         boolean p_honorTrace) {
        Integer defaultCode = 5004;
        int code = p_data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 34));
        if (code != 0) {
            ErrorReporter.reportError(p_AdReport, code, p_honorTrace);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(defaultCode, 2001));
        }
        JSONObject data = p_data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 115));
        if (data == null) {
            ErrorReporter.reportError(p_AdReport, 5004, p_honorTrace);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(defaultCode, 2002));
        }

        JSONObject posData = data.optJSONObject(p_posID);
        if (posData == null) {
            ErrorReporter.reportError(p_AdReport, 5004, p_honorTrace);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(defaultCode, 2003));
        }
        // Example: a position whose code field is 102 gives (null, (102, 2004)), after 102 has
        // also been reported.
        code = posData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 217));
        if (code != 0) {
            ErrorReporter.reportError(p_AdReport, code, p_honorTrace);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(code, 2004));
        }
        JSONArray ads = posData.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        // A missing or empty ad list is reported as 5025, but still returns 5004 as its result
        // code.
        if ((ads == null) || (ads.length() <= 0)) {
            ErrorReporter.reportError(p_AdReport, 5025, p_honorTrace);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(defaultCode, 2005));
        }
        return new Pair<JSONArray, Pair<Integer, Integer>>(ads, new Pair<Integer, Integer>(2000, 2000));
    }

}
