/*
 * Static helpers that report facts about the device and installed apps, convert display units,
 * derive and persist device identifiers, and launch or install other apps. Several results are
 * cached in static volatile fields after the first successful lookup: screen sides, user agent,
 * device identifier and telephony id. The two identifiers are also persisted through a lazily
 * created KeyValueStore, so their getters check memory first, then the store, and only then query
 * the system. Most failures are swallowed and turned into null, an empty string or a sentinel
 * number rather than thrown.
 */
package sdk.ads.core.common.base.utils.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import sdk.ads.core.common.base.utils.DiskCacheKeys;
import sdk.ads.core.common.base.utils.FileUtils;
import sdk.ads.core.common.base.utils.KeyValueStore;
import sdk.ads.core.common.base.utils.Logger3;
import sdk.ads.core.common.base.utils.TextChecks;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceUtils {
    // Cached longer screen side in pixels; zero means not yet measured, so getMaxScreenSide keeps
    // measuring until a nonzero value is stored.
    public static volatile int bindAd;
    // Cached shorter screen side, with the same zero-means-unset rule, filled by getMinScreenSide.
    public static volatile int cancelListener;
    // Cached user agent; an empty value means it has not been obtained yet, so getUserAgent will
    // try again.
    public static String progressText = "";
    // Created on first use by getKeyValueStore; volatile so a thread that sees it non-null also
    // sees the finished store.
    public static volatile KeyValueStore confirmButton;
    // In-memory copy of the telephony device id that getImei reads from the store or the system.
    public static volatile String MAX_RETRIES;
    // In-memory copy of the hashed identifier kept by getDeviceIdentifier.
    public static volatile String appVersion;

    // Prefers the application context so an activity is not held; returns the argument itself when
    // it is null or has no application context.
    public static Context getAppContext(Context context) {
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }

    // Any failure, including a package that is not installed, becomes null, so every caller must
    // test for null.
    public static PackageInfo getPackageInfo(Context context, String str, int i) {
        try {
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception unused) {
            return null;
        }
    }

    // Packs three outcomes into one int: -1 when the package can't be found, -2 when it is
    // installed but disabled, otherwise its versionCode.
    public static int getVersionCode(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    public static String getAppVersionName(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static int getSelfVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static String getSelfVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    // Measured once and cached, so later calls ignore the context passed and any rotation; a
    // 1080x2340 display gives 2340 in either orientation. On API 19+ real metrics include system
    // bars.
    public static int getMaxScreenSide(Context context) {
        if (bindAd == 0) {
            int i;
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 141))).getDefaultDisplay().getRealMetrics(displayMetrics);
                i = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                // Older releases use resource metrics, which may leave out the navigation bar and
                // so give a smaller side.
                i = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            bindAd = i;
        }
        return bindAd;
    }

    // Mirror of getMaxScreenSide that keeps the shorter side; a 1080x2340 display caches 1080.
    public static int getMinScreenSide(Context context) {
        if (cancelListener == 0) {
            int min;
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 59))).getDefaultDisplay().getRealMetrics(displayMetrics);
                min = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                min = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            cancelListener = min;
        }
        return cancelListener;
    }

    // Unlike the cached sides, this and getScreenWidth follow the current orientation on every
    // call.
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 219), e);
            // -1.0 marks failure, so a result below zero means the metrics could not be read.
            return -1.0f;
        }
    }

    // Adding 0.5 before the int cast rounds positive values half up: 10dp at density 2.75 gives
    // 27.5 + 0.5 = 28px.
    public static int dp2px(Context context, float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static int px2dp(Context context, float f) {
        // Same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, cast to 10dp.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // When no identifier is in memory or in the store and no MAC address is found, nothing is
    // written and the field stays empty, so the next call tries the whole chain again.
    public static String getDeviceIdentifier(Context context) {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = getKeyValueStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 45), null);
            if (TextUtils.isEmpty(appVersion)) {
                String deviceMac = getDeviceMac(context);
                if (!TextUtils.isEmpty(deviceMac)) {
                    appVersion = DiskCacheKeys.hash(deviceMac);
                    getKeyValueStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 35), appVersion);
                }
            }
        }
        // The concatenated string only feeds the debug log.
        String concat = Base64DecryptUtils.decrypt(new byte[]{}, 172) + appVersion;
        Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 175), concat);
        return appVersion;
    }

    public static String getDeviceMac(Context context) {
        String str = null;
        try {
            // Below API 23 WifiManager supplies the address; from 23 on, getMacAddress scans the
            // network interfaces. Any exception leaves the result null.
            if (Build.VERSION.SDK_INT < 23) {
                str = ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 222))).getConnectionInfo().getMacAddress();
            } else {
                str = getMacAddress();
            }
        } catch (Exception e) {
            // no address available; null is returned
        }
        return str;
    }

    public static String getAndroidId(Context context) {
        try {
            // The secure-settings value is hashed before return; any exception yields an empty
            // string rather than null.
            return DiskCacheKeys.hash(Settings.Secure.getString(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 191)));
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getUserAgent() {
        if (TextChecks.isNotEmpty(progressText)) {
            return progressText;
        }
        // A WebView needs a Looper on the creating thread, so one is prepared here when the
        // caller's thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                progressText = WebSettings.getDefaultUserAgent(FileUtils.getContext());
            } else {
                progressText = new WebView(FileUtils.getContext()).getSettings().getUserAgentString();
            }
        } catch (Exception unused) {
        }
        // If both lookups fail the field stays empty and the next call retries.
        return progressText;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return AdEvent2.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 76));
    }

    public static String getBuildIncremental() {
        // A fixed fallback string replaces a null or empty incremental build value.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? HexDecryptUtils.decrypt(new byte[]{}, 225) : Build.VERSION.INCREMENTAL;
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // 48 is the night-mode mask and 32 the night-yes value of Configuration.uiMode, so only an
        // explicit night setting returns true.
        return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static String getLanguage() {
        String bindAd = AdEvent2.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 25), "");
        // An empty stored value falls back to the default locale's language.
        return TextUtils.isEmpty(bindAd) ? Locale.getDefault().getLanguage() : bindAd;
    }

    public static String getLocale() {
        // Locale.toString joins language and country, e.g. "en_US".
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static String getCountryCode() {
        String country;
        String bindAd = AdEvent2.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 83), "");
        try {
            // without a stored value, look it up reflectively before falling back to the default locale
            if (TextUtils.isEmpty(bindAd) && Build.VERSION.SDK_INT >= 24) {
                Object invoke;
                Class cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                Object invoke2 = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 240), new Class[0]).invoke(null, new Object[0]);
                Class cls2 = invoke2.getClass();
                Method method = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 36), new Class[0]);
                Object count = method.invoke(invoke2, new Object[0]);
                // Only a positive Integer count lets element 0 be read, so an empty list never
                // reaches the index call.
                if (count instanceof Integer && ((Integer) count).intValue() > 0) {
                    cls2 = invoke2.getClass();
                    invoke2 = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 33), new Class[]{Integer.TYPE}).invoke(invoke2, new Object[]{Integer.valueOf(0)});
                    invoke = invoke2.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 146), new Class[0]).invoke(invoke2, new Object[0]);
                    // A non-String result leaves the stored value in place.
                    bindAd = invoke instanceof String ? (String) invoke : bindAd;
                }
            }
            // Still empty after reflection means the default locale's country is used.
            country = TextUtils.isEmpty(bindAd) ? Locale.getDefault().getCountry() : bindAd;
        } catch (Exception e) {
            // Any reflection failure returns the stored value as read, which may be empty.
            country = bindAd;
        }
        return country;
    }

    // Double-checked locking creates at most one store even when several threads call this first
    // at the same time.
    public static KeyValueStore getKeyValueStore() {
        if (confirmButton == null) {
            synchronized (DeviceUtils.class) {
                if (confirmButton == null) {
                    confirmButton = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 147));
                }
            }
        }
        return confirmButton;
    }

    public static boolean isAppInForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null manager or an empty process list reports background.
        if (!(runningAppProcesses == null || runningAppProcesses.size() <= 0)) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo != null) {
                    String str = runningAppProcessInfo.processName;
                    // Only the process whose name equals the package name counts, and importance
                    // 100 is IMPORTANCE_FOREGROUND; other processes of the same app are ignored.
                    if (!(TextUtils.isEmpty(str) || !TextUtils.equals(str, application.getPackageName()) || runningAppProcessInfo.importance != 100)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getRomType() {
        Object[] objArr = {};
        Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 65), objArr);
        Object[] objArr2 = {};
        Logger3.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 84), objArr2);
        // The second string is returned when either property is set; the first only when both are
        // missing.
        if (AdEvent2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 247)) == null
                && AdEvent2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 72)) == null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 107);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 201);
    }

    public static String getPropertyOrEmpty() {
        return AdEvent2.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 50), "");
    }

    // Returns null when no id is available, otherwise only its hash.
    public static String getHashedImei(Context context) {
        String imei = getImei(context);
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        return DiskCacheKeys.hash(imei);
    }

    public static String getImei(Context context) {
        // Same memory, then store, then system order as getDeviceIdentifier.
        if (TextUtils.isEmpty(MAX_RETRIES)) {
            KeyValueStore keyValueStore = getKeyValueStore();
            MAX_RETRIES = keyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 239), null);
            if (TextUtils.isEmpty(MAX_RETRIES)) {
                try {
                    // Returning here leaves the field empty, so a later call with a usable context
                    // retries.
                    if (context == null || !hasPermission(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    if (telephonyManager != null) {
                        MAX_RETRIES = telephonyManager.getDeviceId();
                    }
                    // Only a non-empty id is written to the store.
                    if (!TextUtils.isEmpty(MAX_RETRIES)) {
                        keyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 176), MAX_RETRIES);
                    }
                } catch (Exception e) {
                    // lookup failed; the cached value is returned
                }
            }
        }
        return MAX_RETRIES;
    }

    public static boolean hasPermission(Context context) {
        // Above API 28 this always reports false, whatever permissions are granted.
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        // On API 28 with a matching property value, one permission alone decides; otherwise the
        // code falls through to the general check.
        if (Build.VERSION.SDK_INT == 28) {
            String bindAd = AdEvent2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 87));
            if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(bindAd)) {
                int myPid = android.os.Process.myPid();
                int myUid = android.os.Process.myUid();
                return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 141), myPid, myUid) == 0;
            }
        }
        int myPid2 = android.os.Process.myPid();
        int myUid3 = android.os.Process.myUid();
        // checkPermission returns 0 for PERMISSION_GRANTED.
        if (context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 164), myPid2, myUid3) == 0) {
            return true;
        }
        return false;
    }

    public static String getMacAddress() {
        NetworkInterface nextElement;
        String decrypt;
        StringBuilder stringBuilder;
        byte[] hardwareAddress;
        try {
            // Returns null when interfaces can't be listed, when none has the wanted name and a
            // non-empty hardware address, or on any exception.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 168);
            // first interface with the wanted name that reports a hardware address
            do {
                if (!networkInterfaces.hasMoreElements()) {
                    return null;
                }
                nextElement = networkInterfaces.nextElement();
                hardwareAddress = null;
                if (nextElement != null && TextUtils.equals(decrypt, nextElement.getName())) {
                    hardwareAddress = nextElement.getHardwareAddress();
                }
            } while (hardwareAddress == null || hardwareAddress.length <= 0);
            stringBuilder = new StringBuilder();
            String format = HexDecryptUtils.decrypt(new byte[]{}, 16);
            // Every byte is formatted with the same format string and appended in order.
            for (byte b : hardwareAddress) {
                stringBuilder.append(String.format(format, new Object[]{Byte.valueOf(b)}));
            }
            int length = stringBuilder.length();
            // The final character of the joined string is removed; the length check stops
            // deleteCharAt from throwing on an empty builder.
            if (length > 0) {
                stringBuilder.deleteCharAt(length - 1);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null here, which never equals the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getChannel() {
        return AdEvent2.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 239), "");
    }

    public static String getChannelId() {
        return AdEvent2.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 92), "");
    }

    public static boolean hasPackage(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        // A disabled package still counts as present here, unlike in getVersionCode, which returns
        // -2 for it.
        return packageInfo != null && packageInfo.applicationInfo != null;
    }

    public static boolean launchApp(Context context, String str) {
        try {
            // No launch intent, as for a package with no launcher activity, makes this return
            // false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(str);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Start failures are logged, not thrown, and the method returns false.
            Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 28), e);
        }
        return false;
    }

    public static void installApk(Context context, String str) {
        try {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 87));
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            if (Build.VERSION.SDK_INT >= 24) {
                // 268435457 is FLAG_ACTIVITY_NEW_TASK plus FLAG_GRANT_READ_URI_PERMISSION, so the
                // installer can start from a non-activity context and read the shared content URI.
                intent.setFlags(268435457);
                try {
                    // The provider authority is the package name plus a fixed suffix and must
                    // match a provider declared for that authority.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 133), new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 132));
                } catch (Exception e) {
                    Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 223), e);
                    // If the content URI can't be built, the failure is logged and no activity is
                    // started.
                    return;
                }
            } else {
                // Older releases pass a plain file URI and only need FLAG_ACTIVITY_NEW_TASK
                // (268435456).
                intent.setDataAndType(Uri.fromFile(new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 238));
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e2) {
            // Any failure while starting the installer is logged and not rethrown.
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 137), e2);
        }
    }
}
