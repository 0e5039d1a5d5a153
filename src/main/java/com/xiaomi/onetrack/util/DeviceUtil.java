/*
 * Gathers device identifiers and device properties: device ids from a reflectively reached id
 * service or from TelephonyManager, subscriber ids, the serial, an advertising id, ROM version
 * text, device type, and screen and storage figures. The static initializer resolves reflective
 * handles once, and the id readers share them; any handle that fails to resolve stays null, so
 * readers fall back to other sources. Most public getters follow one pattern: return a non-empty
 * static cache, otherwise compute, cache only a non-empty result, and return "" when there is
 * none. The hashed C, E and D getters derive from the raw-id getters through three DigestUtil
 * functions. GAIDClient binds a service and talks to it over raw Binder transactions, while
 * RomInfo checks a package signature and reads version text from settings, properties or files.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /**
     * Each String cache below is written only after a non-empty result, so an empty lookup leaves
     * it null and the next call tries again.
     */
    private static String cachedHashedImei;
    private static String cachedHashedSecondImei;
    private static String cachedEncodedImei;
    private static String cachedHashedOaid;
    private static String cachedEncodedSerial;
    /**
     * A Boolean rather than a boolean, so that null can mean not yet computed; isOfficialRom fills
     * it on the first call and keeps it afterwards, whether true or false.
     */
    private static Boolean cachedIsOfficialRom;
    private static String cachedDeviceType;
    /**
     * Set by loadDeviceIds after its first permitted attempt, even when that attempt found no ids,
     * so later calls return loadedDeviceIds (possibly null or empty) without querying again.
     * Because it is volatile, a thread that reads true also sees the list stored just before it.
     */
    private static volatile boolean deviceIdsLoaded;
    /**
     * Public constants; the validators use the literals 15 and 6 directly, so changing these
     * constants does not change validation.
     */
    public static final int imeiLength = 15;
    public static final int minIdLength = 6;

    private static final String nullPlaceholderD = null;
    private static final String nullPlaceholderE = null;
    private static final int imeiLengthCheck = 15;
    private static final int meidLength = 14;
    /**
     * Filled as a side effect of loadDeviceIds with the smallest and the second-smallest id in
     * sorted order; they stay null when fewer ids were found.
     */
    private static volatile String firstDeviceId;
    private static volatile String secondDeviceId;
    private static volatile List<String> loadedDeviceIds;
    /**
     * Set by fetchPrimaryImei whenever it accepts a value; getPrimaryImei reads it as its cache.
     */
    private static String primaryImei;
    private static String cachedRomVersion;
    private static String cachedSerialNumber;
    private static String cachedProviderType;
    private static String cachedGaid;
    private static String cachedEncodedImeiC;
    private static String cachedEncodedSecondImeiC;
    private static String cachedEncodedPrimaryImeiC;
    private static String cachedEncodedSerialC;
    private static String cachedEncodedImeiE;
    private static String cachedEncodedSerialE;
    /**
     * Reflective handles resolved in the static initializer. Each stays null if its lookup threw,
     * and the methods that invoke a handle first check that handle for null.
     */
    private static Method systemPropertyGetter;
    private static Object oaidServiceInstance;
    private static Method oaidIdsMethod;
    private static Method oaidIdsCompatMethod;
    private static Method deviceIdByIndexMethod;
    private static Method telephonyImeiMethod;
    private static final String unusedStringC;

    static {
        // Each lookup has its own try, so one failure leaves the other handles usable. This one is
        // a static method taking one String, which readSystemProperty later invokes with a null
        // receiver.
        try {
            systemPropertyGetter = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 247)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 109), String.class);
        } catch (Throwable th) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 229) + th.getMessage());
        }
        // The service object comes from a static no-arg method, and the three methods taken from
        // the same class are later invoked on that object. If the class lookup or the factory call
        // throws, none of the four fields is set.
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 200));
            oaidServiceInstance = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 38), new Class[0]).invoke(null, new Object[0]);
            oaidIdsMethod = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 115), new Class[0]);
            oaidIdsCompatMethod = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 108), new Class[0]);
            deviceIdByIndexMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 228), Integer.TYPE);
        } catch (Throwable th2) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 12) + th2.getMessage());
        }
        try {
            // Resolved only on API 21 and later; on older releases the handle stays null and
            // loadDeviceIds uses getLegacyImeis instead.
            if (Build.VERSION.SDK_INT >= 21) {
                telephonyImeiMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 114)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 48), Integer.TYPE);
            }
        } catch (Throwable th3) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 143) + th3.getMessage());
        }
        unusedStringC = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    }

    /**
     * Lazy read of primaryImei, which fetchPrimaryImei fills as a side effect. It returns "" when
     * nothing is accepted, for example without the phone-state permission, and then queries again
     * on the next call.
     */
    private static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        fetchPrimaryImei(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }

    /**
     * Reads slot 0 through the reflective per-slot method, and reads slot 1 only on devices that
     * isSpecialDevice accepts; each value is kept only if isValidImei passes. Returns a possibly
     * empty list, or null when the handle is missing or an invocation throws.
     */
    private static List<String> getTelephonyImeis(Context context) {
        if (telephonyImeiMethod != null) {
            try {
                List<String> arrayList = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                String str = (String) telephonyImeiMethod.invoke(telephonyManager, 0);
                if (isValidImei(str)) {
                    arrayList.add(str);
                }
                if (isSpecialDevice()) {
                    String str2 = (String) telephonyImeiMethod.invoke(telephonyManager, 1);
                    if (isValidImei(str2)) {
                        arrayList.add(str2);
                    }
                }
                return arrayList;
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 117) + e.getMessage());
            }
        }
        return null;
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getLegacyImeis(Context context) {
        try {
            List<String> arrayList = new ArrayList<>();
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            if (!isSpecialDevice()) {
                String deviceId = ((TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 233), new Class[0]).invoke(null, new Object[0])).getDeviceId();
                if (isValidImei(deviceId)) {
                    arrayList.add(deviceId);
                }
                return arrayList;
            }
            Class cls2 = Integer.TYPE;
            String deviceId2 = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 247), cls2).invoke(null, 0)).getDeviceId();
            String deviceId3 = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 16), cls2).invoke(null, 1)).getDeviceId();
            if (isValidImei(deviceId2)) {
                arrayList.add(deviceId2);
            }
            if (isValidImei(deviceId3)) {
                arrayList.add(deviceId3);
            }
            return arrayList;
        } catch (Throwable th) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 110) + th.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> fetchPrimaryImei(Context context) {
        if (!ClientInfoProvider.hasPhoneStatePermission(context)) {
            return null;
        }
        if (oaidIdsCompatMethod != null) {
            try {
                List<String> list = (List) oaidIdsCompatMethod.invoke(oaidServiceInstance, new Object[0]);
                if (list != null && list.size() > 0 && !hasInvalidMeid(list)) {
                    // Sorts the returned list in place, so primaryImei is the lexicographically
                    // smallest entry; for example ["B", "A"] becomes ["A", "B"] and primaryImei is
                    // "A".
                    Collections.sort(list);
                    primaryImei = list.get(0);
                    return list;
                }
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.getMessage());
            }
        }
        try {
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 80));
            String str = null;
            if (cls != null) {
                // API 26 and later look up a different method name than older releases; both
                // methods take no arguments and run on the TelephonyManager instance.
                if (Build.VERSION.SDK_INT >= 26) {
                    Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 210), new Class[0]);
                    if (method != null) {
                        str = (String) method.invoke(telephonyManager, new Object[0]);
                    }
                } else {
                    Method method2 = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 56), new Class[0]);
                    if (method2 != null) {
                        str = (String) method2.invoke(telephonyManager, new Object[0]);
                    }
                }
            }
            // The fallback value must also be exactly 14 characters and must not match the
            // rejection pattern; anything else falls through to null.
            if (isValidMeid(str)) {
                List<String> arrayList = new ArrayList<>();
                arrayList.add(str);
                primaryImei = str;
                return arrayList;
            }
        } catch (Throwable th) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 222) + th.getMessage());
        }
        return null;
    }

    /**
     * screenLayout & 15 isolates Configuration.SCREENLAYOUT_SIZE_MASK; values 3 and 4 are
     * SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE, so a normal-size screen (2) yields
     * false.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Returns true whenever RomInfo reports the official signature. Otherwise it tests the uiMode
     * type bits (mask 15) for the value 4, which Configuration defines as UI_MODE_TYPE_TELEVISION.
     */
    private static boolean isPadDevice(Context context) {
        boolean isOfficialSignature = RomInfo.isOfficialSignature(context);
        int i = context.getResources().getConfiguration().uiMode;
        if (!isOfficialSignature) {
            return (i & 15) == 4;
        }
        return true;
    }

    /**
     * Returns null when the reflective getter is unavailable or throws. If the getter itself
     * returns null, String.valueOf turns that into the four-character string "null".
     */
    public static String getSystemProperty(String str) {
        return readSystemProperty(str);
    }

    /**
     * The C, E and D variants of the first device id differ only in the DigestUtil function:
     * digestHex, digestPlainHex and digestSaltedHex. Each caches its non-empty digest; an empty id
     * returns "" without caching, but loadDeviceIds does not query again once it has run.
     */
    public static String getEncodedImeiC(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImeiC)) {
            return cachedEncodedImeiC;
        }
        String firstDeviceId2 = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstDeviceId2)) {
            return "";
        }
        cachedEncodedImeiC = DigestUtil.digestHex(firstDeviceId2);
        return cachedEncodedImeiC;
    }

    public static String getEncodedImeiE(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImeiE)) {
            return cachedEncodedImeiE;
        }
        String firstDeviceId2 = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstDeviceId2)) {
            return "";
        }
        cachedEncodedImeiE = DigestUtil.digestPlainHex(firstDeviceId2);
        return cachedEncodedImeiE;
    }

    public static String getEncodedImeiD(Context context) {
        if (!TextUtils.isEmpty(cachedHashedImei)) {
            return cachedHashedImei;
        }
        String firstDeviceId2 = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstDeviceId2)) {
            return "";
        }
        cachedHashedImei = DigestUtil.digestSaltedHex(firstDeviceId2);
        return cachedHashedImei;
    }

    /**
     * Same lazy pattern as getFirstDeviceId. The result is non-empty only when loadDeviceIds found
     * at least two ids, and it is the second id in sorted order.
     */
    public static String getSecondDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondDeviceId)) {
            return secondDeviceId;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondDeviceId)) {
            return secondDeviceId;
        }
        return "";
    }

    /**
     * The second-id digests mirror the first-id ones; the E variant caches in cachedEncodedSerialE
     * and the D variant in cachedHashedSecondImei.
     */
    public static String getEncodedSecondImeiC(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSecondImeiC)) {
            return cachedEncodedSecondImeiC;
        }
        String secondDeviceId2 = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondDeviceId2)) {
            return "";
        }
        cachedEncodedSecondImeiC = DigestUtil.digestHex(secondDeviceId2);
        return cachedEncodedSecondImeiC;
    }

    public static String getEncodedSecondImeiE(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSerialE)) {
            return cachedEncodedSerialE;
        }
        String secondDeviceId2 = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondDeviceId2)) {
            return "";
        }
        cachedEncodedSerialE = DigestUtil.digestPlainHex(secondDeviceId2);
        return cachedEncodedSerialE;
    }

    public static String getEncodedSecondImeiD(Context context) {
        if (!TextUtils.isEmpty(cachedHashedSecondImei)) {
            return cachedHashedSecondImei;
        }
        String secondDeviceId2 = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondDeviceId2)) {
            return "";
        }
        cachedHashedSecondImei = DigestUtil.digestSaltedHex(secondDeviceId2);
        return cachedHashedSecondImei;
    }

    /**
     * The primary-id digests use getPrimaryImei, which goes through fetchPrimaryImei rather than
     * loadDeviceIds; the E variant caches in cachedEncodedImei.
     */
    public static String getEncodedPrimaryImeiC(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedPrimaryImeiC)) {
            return cachedEncodedPrimaryImeiC;
        }
        String primaryImei2 = getPrimaryImei(context);
        if (TextUtils.isEmpty(primaryImei2)) {
            return "";
        }
        cachedEncodedPrimaryImeiC = DigestUtil.digestHex(primaryImei2);
        return cachedEncodedPrimaryImeiC;
    }

    public static String getEncodedPrimaryImeiE(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImei)) {
            return cachedEncodedImei;
        }
        String primaryImei2 = getPrimaryImei(context);
        if (TextUtils.isEmpty(primaryImei2)) {
            return "";
        }
        cachedEncodedImei = DigestUtil.digestPlainHex(primaryImei2);
        return cachedEncodedImei;
    }

    public static String getRomVersion(Context context) {
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            return cachedRomVersion;
        }
        String miuiVersionName = RomInfo.getMiuiVersionName(context);
        if (TextUtils.isEmpty(miuiVersionName)) {
            return "";
        }
        cachedRomVersion = miuiVersionName;
        return cachedRomVersion;
    }

    /**
     * getSerial also writes cachedSerialNumber when it finds a value, so either method fills this
     * cache.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(cachedSerialNumber)) {
            return cachedSerialNumber;
        }
        String serial = getSerial(context);
        if (TextUtils.isEmpty(serial)) {
            return "";
        }
        cachedSerialNumber = serial;
        return cachedSerialNumber;
    }

    public static String getEncodedSerialC(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSerialC)) {
            return cachedEncodedSerialC;
        }
        String serialNumber = getSerialNumber(context);
        if (TextUtils.isEmpty(serialNumber)) {
            return "";
        }
        cachedEncodedSerialC = DigestUtil.digestHex(serialNumber);
        return cachedEncodedSerialC;
    }

    public static String getEncodedSerialE(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSerial)) {
            return cachedEncodedSerial;
        }
        String serialNumber = getSerialNumber(context);
        if (TextUtils.isEmpty(serialNumber)) {
            return "";
        }
        cachedEncodedSerial = DigestUtil.digestPlainHex(serialNumber);
        return cachedEncodedSerial;
    }

    /**
     * Uses two sources. The first is ContentResolver.getType for a fixed URI. The second is a
     * static method taking the ContentResolver on a reflectively loaded class, and its result is
     * used only if it is a non-empty String. Any throwable from either source is logged and gives
     * "".
     */
    public static String getProviderType(Context context) {
        if (!TextUtils.isEmpty(cachedProviderType)) {
            return cachedProviderType;
        }
        try {
            String type = context.getContentResolver().getType(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
            if (!TextUtils.isEmpty(type)) {
                cachedProviderType = type;
                return type;
            }
            Object invoke = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 92)).getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 246), new Class[]{ContentResolver.class}).invoke(null, new Object[]{context.getContentResolver()});
            if (invoke instanceof String) {
                String str = (String) invoke;
                if (!TextUtils.isEmpty(str)) {
                    cachedProviderType = str;
                    return cachedProviderType;
                }
            }
        } catch (Throwable th) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 106) + th.getMessage());
        }
        return "";
    }

    /**
     * A cached id is returned without checking ad tracking again. Otherwise the service is bound
     * twice, once for the limit flag and once for the id, and each bind can block for up to 30
     * seconds in waitForBinder. Callers must therefore be off the main thread, where
     * ServiceConnection callbacks arrive. When limiting is on, the method returns "" and caches
     * nothing.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String fetchAdvertisingId = GAIDClient.fetchAdvertisingId(context);
        if (TextUtils.isEmpty(fetchAdvertisingId)) {
            return "";
        }
        cachedGaid = fetchAdvertisingId;
        return cachedGaid;
    }

    /**
     * Digests each non-empty id with digestHex at its own index. A null or empty load gives an
     * empty list, and the loaded list itself is left unchanged.
     */
    public static List<String> getEncodedDeviceIds(Context context) {
        List<String> loadDeviceIds = loadDeviceIds(context);
        List<String> arrayList = new ArrayList<>();
        if (loadDeviceIds == null || loadDeviceIds.isEmpty()) {
            return arrayList;
        }
        for (int i = 0; i < loadDeviceIds.size(); i++) {
            if (!TextUtils.isEmpty(loadDeviceIds.get(i))) {
                arrayList.add(i, DigestUtil.digestHex(loadDeviceIds.get(i)));
            }
        }
        return arrayList;
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> loadDeviceIds(Context context) {
        List<String> oaidList;
        if (!ClientInfoProvider.hasPhoneStatePermission(context)) {
            return null;
        }
        // Device ids are only queried once; later calls answer the list kept from the first.
        if (deviceIdsLoaded) {
            return loadedDeviceIds;
        }
        List<String> oaidList2 = getOaidList();
        if (oaidList2 == null || oaidList2.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 21) {
                oaidList = getTelephonyImeis(context);
            } else {
                oaidList = getLegacyImeis(context);
            }
            oaidList2 = oaidList;
        }
        // The result is stored and flagged before the empty check, so a null or empty result is
        // cached too and is not retried.
        loadedDeviceIds = oaidList2;
        deviceIdsLoaded = true;
        if (oaidList2 == null || oaidList2.isEmpty()) {
            return oaidList2;
        }
        // Sorts in place so firstDeviceId and secondDeviceId are the two smallest ids; for example
        // a loaded ["B", "A"] becomes ["A", "B"], with first "A" and second "B". A single id sets
        // only firstDeviceId.
        Collections.sort(oaidList2);
        firstDeviceId = oaidList2.get(0);
        if (oaidList2.size() < 2) {
            return oaidList2;
        }
        secondDeviceId = oaidList2.get(1);
        return oaidList2;
    }

    /**
     * Queries fetchPrimaryImei again on every call instead of using primaryImei, and orders the
     * result with DeviceIdComparator. Each entry is replaced by digestHexOrEmpty of itself, and
     * the list comes back in List.toString form, such as "[x, y]". Gives "" when nothing is
     * accepted or anything throws.
     */
    public static String getDeviceIdsString(Context context) {
        try {
            List<String> fetchPrimaryImei = fetchPrimaryImei(context);
            if (fetchPrimaryImei != null) {
                Collections.sort(fetchPrimaryImei, new DeviceIdComparator());
                for (int i = 0; i < fetchPrimaryImei.size(); i++) {
                    fetchPrimaryImei.set(i, DigestUtil.digestHexOrEmpty(fetchPrimaryImei.get(i)));
                }
                return fetchPrimaryImei.toString();
            }
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 47), th);
        }
        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getSubscriberIds(Context context) {
        List<String> arrayList;
        if (!ClientInfoProvider.hasPrivilegedPermission(context)) {
            return null;
        }
        List<String> arrayList2 = new ArrayList<>();
        try {
            String str = "";
            String str2 = str;
            if (isSpecialDevice()) {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                int i = Build.VERSION.SDK_INT;
                // API 22 and later read by subscription id through SubscriptionManager:
                // getSimImeis below API 29, getSimImeisQ from 29 on. Before 22, the per-slot
                // TelephonyManager factory is called directly.
                if (i >= 22) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 134));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                    Class<?> cls2 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                    if (i < 29) {
                        str = getSimImeis(cls, cls2, telephonyManager, subscriptionManager)[0];
                        str2 = getSimImeis(cls, cls2, telephonyManager, subscriptionManager)[1];
                    } else {
                        str = getSimImeisQ(cls, cls2, telephonyManager, subscriptionManager)[0];
                        str2 = getSimImeisQ(cls, cls2, telephonyManager, subscriptionManager)[1];
                    }
                } else {
                    Class cls3 = Integer.TYPE;
                    str = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 199), cls3).invoke(null, 0)).getSubscriberId();
                    str2 = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 229), cls3).invoke(null, 1)).getSubscriberId();
                }
                if (!isValidSubscriberId(str)) {
                    str = "";
                }
                if (!isValidSubscriberId(str2)) {
                    str2 = "";
                }
                arrayList2.add(str);
                arrayList2.add(str2);
                return arrayList2;
            }
            String subscriberId = ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 155))).getSubscriberId();
            if (isValidSubscriberId(subscriberId)) {
                arrayList2.add(subscriberId);
            }
            return arrayList2;
        } catch (SecurityException e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 248));
            arrayList = null;
        } catch (Throwable th) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 24) + th.getMessage());
            arrayList = null;
        }
        return arrayList;
    }

    @SuppressLint({"MissingPermission"})
    public static String getSerial(Context context) {
        String str;
        if (Build.VERSION.SDK_INT >= 26) {
            str = null;
            if (ClientInfoProvider.hasPrivilegedPermission(context)) {
                try {
                    Method method = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 2)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 105), new Class[0]);
                    if (method != null) {
                        str = (String) method.invoke(null, new Object[0]);
                    }
                } catch (Throwable th) {
                    Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 227) + th.getMessage());
                }
            }
        } else {
            str = Build.SERIAL;
        }
        // Rejects an empty value and one fixed sentinel string; an accepted value is also stored
        // in cachedSerialNumber.
        if (!TextUtils.isEmpty(str) && !HexDecryptUtils.decrypt(new byte[]{}, 51).equals(str)) {
            cachedSerialNumber = str;
            return str;
        }
        return "";
    }

    /**
     * Replaces each subscriber id with digestHexOrEmpty of itself, keeping positions, and returns
     * the List.toString form. Gives "" when the list is null or anything throws.
     */
    public static String getSubscriberIdsString(Context context) {
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, DigestUtil.digestHexOrEmpty(subscriberIds.get(i)));
                }
                return subscriberIds.toString();
            }
        } catch (Throwable th) {
            Logger2.error(Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 142)), HexDecryptUtils.decrypt(new byte[]{}, 206), th);
        }
        return "";
    }

    /**
     * Checks isMiuiPlatform first, then isPadDevice. Only those two outcomes are cached, so after
     * a fallback both checks run again on the next call.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }
        if (isMiuiPlatform()) {
            cachedDeviceType = HexDecryptUtils.decrypt(new byte[]{}, 223);
            return cachedDeviceType;
        } else if (isPadDevice(context)) {
            cachedDeviceType = HexDecryptUtils.decrypt(new byte[]{}, 72);
            return cachedDeviceType;
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 49);
        }
    }

    /**
     * The signature comparison runs once, and RomInfo also caches the signature it looked up.
     */
    public static boolean isOfficialRom(Context context) {
        if (cachedIsOfficialRom == null) {
            cachedIsOfficialRom = Boolean.valueOf(RomInfo.isOfficialSignature(context));
        }
        return cachedIsOfficialRom.booleanValue();
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * API 17 and later use the real display size, which includes system decoration areas; older
     * releases use getSize. The format string receives the height first, then the width.
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 13))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 224), new Object[]{Integer.valueOf(point.y), Integer.valueOf(point.x)});
    }

    /**
     * Lazy read through loadDeviceIds, which queries only once. The result is "" when no id was
     * found or the phone-state permission is absent.
     */
    public static String getFirstDeviceId(Context context) {
        if (!TextUtils.isEmpty(firstDeviceId)) {
            return firstDeviceId;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(firstDeviceId)) {
            return firstDeviceId;
        }
        return "";
    }

    /**
     * Any exception from the invocation is logged and turned into null.
     */
    private static String readSystemProperty(String str) {
        try {
            return systemPropertyGetter != null ? String.valueOf(systemPropertyGetter.invoke(null, new Object[]{str})) : null;
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 97) + e.getMessage());
            return null;
        }
    }

    /**
     * Accepts exactly 15 characters that do not match a rejection pattern; null fails.
     */
    private static boolean isValidImei(String str) {
        return str != null && str.length() == 15 && !str.matches(HexDecryptUtils.decrypt(new byte[]{}, 113));
    }

    /**
     * Same rule as isValidImei but with exactly 14 characters.
     */
    private static boolean isValidMeid(String str) {
        return str != null && str.length() == 14 && !str.matches(Base64DecryptUtils.decrypt(new byte[]{}, 157));
    }

    /**
     * Length must be 6 to 15 inclusive, so 5 characters fail, 15 pass and 16 fail, and the value
     * must not match a rejection pattern.
     */
    private static boolean isValidSubscriberId(String str) {
        return str != null && str.length() >= 6 && str.length() <= 15 && !str.matches(Base64DecryptUtils.decrypt(new byte[]{}, 247));
    }

    /**
     * Uses one system property, and falls back to Build.MODEL when that property is empty or null.
     */
    public static String getDeviceName() {
        try {
            String readSystemProperty = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 121));
            if (TextUtils.isEmpty(readSystemProperty)) {
                readSystemProperty = getModel();
            }
            return readSystemProperty;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 244), e);
            return "";
        }
    }

    /**
     * SystemPropertyUtil returns the "" default when the property is absent, and an empty value
     * falls back to Build.DEVICE.
     */
    public static String getDeviceCodename() {
        try {
            String property = SystemPropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 109), "");
            return TextUtils.isEmpty(property) ? Build.DEVICE : property;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 4), e);
            return "";
        }
    }

    public static String getAbProperty() {
        return SystemPropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 8), "");
    }

    public static String getCustomProperty() {
        try {
            return SystemPropertyUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 228), "");
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 180)), Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
            return "";
        }
    }

    /**
     * Total size of the external storage volume divided by 2^30 with truncation; for example
     * 64,000,000,000 bytes gives 59. The pre-API 18 branch widens the first int to long, so the
     * product does not overflow int.
     */
    public static long getTotalStorageGb() {
        long j;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            j = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } else {
            j = (long) statFs.getBlockSize() * statFs.getBlockCount();
        }
        return j / 1073741824;
    }

    /**
     * The same byte count is rounded by toGigabytes to a marketed size before formatting; for
     * example 60,000,000,000 bytes becomes 64.
     */
    public static String getTotalStorageString() {
        long j;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            j = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } else {
            j = (long) statFs.getBlockSize() * statFs.getBlockCount();
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 241), new Object[]{Long.valueOf(toGigabytes(j))});
    }

    /**
     * Free bytes pass through formatBytes, so the unit of the result depends on the magnitude.
     */
    public static long getAvailableStorage() {
        long j;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            j = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } else {
            j = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        return formatBytes(j);
    }

    /**
     * Skipped on devices that isBlacklistedDevice matches. The list is accepted only when it is
     * non-empty and every entry passes isValidImei; otherwise the method returns null, so
     * loadDeviceIds falls back to TelephonyManager.
     */
    private static List<String> getOaidList() {
        if (oaidIdsMethod != null && !isBlacklistedDevice()) {
            try {
                List<String> list = (List) oaidIdsMethod.invoke(oaidServiceInstance, new Object[0]);
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * True when one system property equals a fixed value, or when Build.DEVICE equals one of seven
     * names. A true result makes the id and subscriber readers read the second slot too.
     */
    private static boolean isSpecialDevice() {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 193).equals(readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 33)))) {
            return true;
        }
        String str = Build.DEVICE;
        if (HexDecryptUtils.decrypt(new byte[]{}, 74).equals(str) || HexDecryptUtils.decrypt(new byte[]{}, 60).equals(str) || Base64DecryptUtils.decrypt(new byte[]{}, 41).equals(str) || Base64DecryptUtils.decrypt(new byte[]{}, 44).equals(str) || Base64DecryptUtils.decrypt(new byte[]{}, 175).equals(str) || HexDecryptUtils.decrypt(new byte[]{}, 42).equals(str) || HexDecryptUtils.decrypt(new byte[]{}, 121).equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * The next getGaid call then binds the service again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSecondaryProperty() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 82));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * First tries a static boolean field on one class, then a static (String, boolean) method on
     * another class with a default of false. A failure in either attempt is logged, and false is
     * the final fallback.
     */
    private static boolean isMiuiPlatform() {
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 151));
            if (cls != null) {
                return ((Boolean) cls.getField(Base64DecryptUtils.decrypt(new byte[]{}, 131)).get(null)).booleanValue();
            }
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 215) + th.getMessage());
        }
        try {
            Class<?> cls2 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 230));
            if (cls2 != null) {
                return ((Boolean) cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 87), new Class[]{String.class, Boolean.TYPE}).invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 226), Boolean.FALSE})).booleanValue();
            }
        } catch (Throwable th2) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 85) + th2.getMessage());
        }
        return false;
    }

    /**
     * Returns true as soon as one entry fails; an empty list gives false, which is why callers
     * check for emptiness first.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String str : list) {
            if (!isValidImei(str)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> list) {
        for (String str : list) {
            if (!isValidMeid(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {slot0, slot1}, with entries left null on failure. API 21 uses long subscription ids
     * and later releases use int ids, with a separate method lookup for each case; only the first
     * subscription id of each slot is used.
     */
    private static String[] getSimImeis(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] strArr = new String[2];
        try {
            int i = Build.VERSION.SDK_INT;
            if (i == 21) {
                long[] subIds = (long[]) cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 230), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                strArr[0] = (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 134), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 220), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
                strArr[0] = (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 69), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
            // If slot 0 is not a valid subscriber id and the id service offers per-index ids, both
            // entries are taken from that service at indexes 0 and 1, and the subscription path
            // for slot 1 is skipped.
            if (!isValidSubscriberId(strArr[0]) && deviceIdByIndexMethod != null && oaidServiceInstance != null) {
                strArr[0] = (String) deviceIdByIndexMethod.invoke(oaidServiceInstance, new Object[]{0});
                strArr[1] = (String) deviceIdByIndexMethod.invoke(oaidServiceInstance, new Object[]{1});
                return strArr;
            }
            if (i == 21) {
                long[] subIds = (long[]) cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 106), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                strArr[1] = (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 55), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 194), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
                strArr[1] = (String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 189), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e);
        }
        return strArr;
    }

    /**
     * Each slot has its own try, so a failure on slot 0 still lets slot 1 be read; a null
     * subscription-id array leaves that entry null.
     */
    private static String[] getSimImeisQ(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] strArr = new String[2];
        int i;
        try {
            int[] iArr = (int[]) cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 213), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{0});
            if (iArr != null) {
                i = iArr[0];
                strArr[0] = (String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 55), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 46) + e);
        }
        try {
            int[] iArr2 = (int[]) cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 119), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{1});
            if (iArr2 != null) {
                i = iArr2[0];
                strArr[1] = (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 194), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
            }
        } catch (Exception e2) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 91) + e2);
        }
        return strArr;
    }

    /**
     * Always false from API 21 on. Below that, it compares device names, system property values
     * and one model against fixed strings.
     */
    private static boolean isBlacklistedDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }
        String str = Build.DEVICE;
        String readSystemProperty = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 32));
        return Base64DecryptUtils.decrypt(new byte[]{}, 177).equals(str)
                || Base64DecryptUtils.decrypt(new byte[]{}, 124).equals(str)
                || (HexDecryptUtils.decrypt(new byte[]{}, 174).equals(str)
                && Base64DecryptUtils.decrypt(new byte[]{}, 248).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 90))))
                || HexDecryptUtils.decrypt(new byte[]{}, 146).equals(readSystemProperty)
                || HexDecryptUtils.decrypt(new byte[]{}, 8).equals(readSystemProperty)
                || HexDecryptUtils.decrypt(new byte[]{}, 134).equals(readSystemProperty)
                || Base64DecryptUtils.decrypt(new byte[]{}, 101).equals(readSystemProperty)
                || Base64DecryptUtils.decrypt(new byte[]{}, 109).equals(Build.MODEL);
    }

    public static String getBrandProperty() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 210));
    }

    /**
     * Rounds a raw byte count up to a marketed capacity in decimal gigabytes. From 8e9 bytes up,
     * it takes the next power of two of the whole gigabytes: 60,000,000,000 gives 60, log2 60 is
     * about 5.91, its ceiling is 6, and the result is 64. Below 8e9, it adds one gigabyte to the
     * truncated count: 3,500,000,000 gives 4, and exactly 4,000,000,000 gives 5.
     */
    private static long toGigabytes(long j) {
        long j2;
        if (j >= 8000000000L) {
            j2 = ((long) Math.pow(2.0d, Math.ceil(Math.log((double) (j / 1000000000)) / Math.log(2.0d)))) * 1000000000;
        } else {
            j2 = (1000000000 * (j / 1000000000)) + 1000000000;
        }
        // The integer division can leave the estimate below the input when the whole-gigabyte
        // count is itself a power of two; in that case nextPowerOfTwo supplies the answer instead.
        if (j2 < j) {
            j2 = nextPowerOfTwo(j);
        }
        return j2 / 1000000000;
    }

    /**
     * Divides by 1000 while the value is above 900, at most three times, then truncates. For
     * example 64,000,000,000 becomes 64 and 500,000,000 becomes 500, so the caller cannot tell the
     * unit from the number. Float arithmetic loses precision for large inputs.
     */
    public static long formatBytes(long j) {
        float f = (float) j;
        if (f > 900.0f) {
            f /= 1000.0f;
        }
        if (f > 900.0f) {
            f /= 1000.0f;
        }
        return (long) (f > 900.0f ? f / 1000.0f : f);
    }

    /**
     * Walks the candidates 1, 2, 4 up to 512, then 1000, 2000 up to 512000, then 1e6 and so on,
     * each factor of 1000 restarting the doubling. It returns the first candidate that is at least
     * j; for example 8,500,000,000 passes 1e9, 2e9, 4e9 and 8e9 and returns 16e9.
     */
    private static long nextPowerOfTwo(long j) {
        long j2 = 1;
        long j3 = 1;
        while (true) {
            long j4 = j3 * j2;
            if (j4 >= j) {
                return j4;
            }
            j2 <<= 1;
            if (j2 > 512) {
                j3 *= 1000;
                j2 = 1;
            }
        }
    }

    /**
     * Both public methods follow the same steps: check that the service package is installed, bind
     * with flag 1 (Context.BIND_AUTO_CREATE), block for the binder, issue one transaction, and
     * unbind in finally.
     */
    public static class GAIDClient {
        private static final String nullPlaceholderA = null;

        private GAIDClient() {
        }

        public static String fetchAdvertisingId(Context context) {
            if (!isAdServicePackageInstalled(context)) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 240));
                return "";
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                // If bindService returns false, the transaction is skipped and the method falls
                // through to "".
                if (context.bindService(intent, advertisingConnection, 1)) {
                    return new AdvertisingIdProxy(advertisingConnection.waitForBinder()).getAdvertisingId();
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 130), e);
            } finally {
                // Runs on every path after the bind attempt, including a timeout thrown by
                // waitForBinder.
                context.unbindService(advertisingConnection);
            }
            return "";
        }

        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isAdServicePackageInstalled(context)) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 101));
                return false;
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 119));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                if (context.bindService(intent, advertisingConnection, 1)) {
                    // Returns the service's answer; false is also the result when the package is
                    // absent, binding fails or anything throws.
                    return new AdvertisingIdProxy(advertisingConnection.waitForBinder()).isLimitAdTracking(true);
                }
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 43), e);
            } finally {
                context.unbindService(advertisingConnection);
            }
            return false;
        }

        /**
         * A NameNotFoundException from getPackageInfo means the package is absent; that is the
         * only exception caught here.
         */
        private static boolean isAdServicePackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 74), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
                return false;
            }
        }

        /**
         * Bridges the asynchronous ServiceConnection callback to a blocking caller through this
         * object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder binder;
            private boolean disconnected;

            private AdvertisingConnection() {
                this.disconnected = false;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The lock and notifyAll wake a thread blocked in waitForBinder.
                synchronized (this) {
                    this.binder = iBinder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // After a disconnect, waitForBinder no longer waits and returns null, which
                // AdvertisingIdProxy turns into "" or false.
                this.disconnected = true;
                this.binder = null;
            }

            // Waits up to 30 seconds for the service to connect.
            public IBinder waitForBinder() throws InterruptedException {
                // Fast path when already connected. After a disconnect it returns null without
                // waiting. Otherwise, a wait that ends with no binder, by timeout or an early
                // wake, throws InterruptedException, which the GAIDClient callers catch as
                // Exception.
                IBinder iBinder = this.binder;
                if (iBinder != null) {
                    return iBinder;
                }
                if (iBinder == null && !this.disconnected) {
                    synchronized (this) {
                        wait(30000);
                        if (this.binder == null) {
                            throw new InterruptedException(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                        }
                    }
                }
                return this.binder;
            }
        }

        /**
         * Binder proxy written by hand. Each call writes the interface token and transacts, then
         * readException rethrows any remote exception before the reply is read. A null binder
         * short-circuits to "" or false.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getAdvertisingId() throws RemoteException {
                String str = "";
                if (this.remote == null) {
                    return str;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    // Transaction code 1 with flags 0, so the call waits for the reply, which
                    // carries one string.
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels are recycled in finally, even when the transaction or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public boolean isLimitAdTracking(boolean z) throws RemoteException {
                if (this.remote == null) {
                    return false;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 162));
                    obtain.writeInt(z ? 1 : 0);
                    // Transaction code 2 sends the flag as an int and reads an int reply; any
                    // nonzero value means true.
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    public static class RomInfo {
        private static Signature[] cachedSignatures;
        /**
         * Reference signature built from a fixed string; isOfficialSignature compares the first
         * signature of one package against it.
         */
        private static final Signature expectedSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        private static final String romPropertyKeyA = Base64DecryptUtils.decrypt(new byte[]{}, 221);
        private static final String romPropertyKeyB = HexDecryptUtils.decrypt(new byte[]{}, 199);
        private static final String romPropertyKeyC = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        private static final String romPropertyKeyD = HexDecryptUtils.decrypt(new byte[]{}, 1);
        private static final String romPropertyKeyE = HexDecryptUtils.decrypt(new byte[]{}, 177);

        private RomInfo() {
        }

        public static boolean isOfficialSignature(Context context) {
            // The lookup runs once per process. A null signature is also kept inside the
            // one-element array, so a failed lookup is not retried.
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getSignature(context)};
            }
            Signature[] signatureArr = cachedSignatures;
            return signatureArr[0] != null && signatureArr[0].equals(expectedSignature);
        }

        /**
         * Prefers a Settings.Global value on API 17 and later. Otherwise it picks one source based
         * on Build.PRODUCT, a system property and the version flavor: either another system
         * property or the first line of one of three files. The result is trimmed; it is "" when
         * empty or when any exception occurs.
         */
        public static String getMiuiVersionName(Context context) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    String string = Settings.Global.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 241));
                    if (!TextUtils.isEmpty(string)) {
                        return string;
                    }
                } catch (Exception unused) {
                }
            }
            try {
                String str = Build.PRODUCT;
                String systemProperty = DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 227));
                String versionFlavor = getVersionFlavor();
                // z is true when the flavor equals one label and the product is neither of two
                // names, or when the product is one of two other names; z selects the second file.
                boolean z = (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 100), versionFlavor) && !HexDecryptUtils.decrypt(new byte[]{}, 211).equals(str) && !HexDecryptUtils.decrypt(new byte[]{}, 214).equals(str)) || Base64DecryptUtils.decrypt(new byte[]{}, 59).equals(str) || HexDecryptUtils.decrypt(new byte[]{}, 208).equals(str);
                String decrypt;
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192), str)) {
                    decrypt = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 100), str) && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 222), systemProperty) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 188), str)) {
                    decrypt = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 77));
                } else if (z) {
                    decrypt = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 164));
                } else {
                    decrypt = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                }
                return !TextUtils.isEmpty(decrypt) ? decrypt.trim() : "";
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 157), e);
                return "";
            }
        }

        private static Signature getSignature(Context context) {
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for
                // packageInfo.signatures to be filled; any failure gives null.
                return getFirstSignature(context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 97), 64));
            } catch (Exception unused) {
                return null;
            }
        }

        private static Signature getFirstSignature(PackageInfo packageInfo) {
            Signature[] signatureArr;
            if (packageInfo == null || (signatureArr = packageInfo.signatures) == null || signatureArr.length <= 0) {
                return null;
            }
            return signatureArr[0];
        }

        /**
         * Reads only the first line, through a 512-character buffer. Returns "" when the file is
         * absent, unreadable or empty, and closes the reader quietly in every case.
         */
        private static String readFirstLine(String str) {
            String str2 = "";
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(str)), 512);
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    str2 = str2 + readLine;
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 67), e);
            } finally {
                HexEncoder.closeQuietly(bufferedReader);
            }
            return str2;
        }

        /**
         * Gets an instance from a static no-arg method, reads an int from it, and compares it in
         * order with four static fields of a second class. It returns the label of the first
         * match, or "". If a field cannot be read, getStaticField returns null, String.valueOf
         * turns that into "null", parseInt throws, and the catch returns "".
         */
        private static String getVersionFlavor() {
            String str = "";
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                Object invoke = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 240), new Class[0]).invoke(cls, new Object[0]);
                int parseInt = Integer.parseInt(String.valueOf(cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 132), new Class[0]).invoke(invoke, new Object[0])));
                Class<?> cls2 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 233));
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, Base64DecryptUtils.decrypt(new byte[]{}, 35))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 194);
                }
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, HexDecryptUtils.decrypt(new byte[]{}, 129))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 49);
                }
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, HexDecryptUtils.decrypt(new byte[]{}, 93))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 91);
                }
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, HexDecryptUtils.decrypt(new byte[]{}, 233))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 112);
                }
                return "";
            } catch (Throwable th) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 87) + th.getMessage());
                return str;
            }
        }

        /**
         * setAccessible allows reading non-public fields; on any exception the method logs and
         * returns null.
         */
        private static <T> T getStaticField(Class<?> cls, String str) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 230), e);
                return null;
            }
        }
    }
}
