/*
 * Looks up the first-install times of packages through PackageManager and sends them as report
 * events via ReportUtil. reportInstalledPackages reads a JSON object of key-to-package entries
 * from the URL resolver config. It stores each key's time in the shared installTimes map, which
 * toJson exposes, and queues the packages for scheduleReports, which sends one event per tick on
 * its own thread. reportInstall does a single lookup and reports it directly.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.PositionInfo;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.deviceid.IdType;
import com.qq.e.comm.plugin.report.ReportUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {

    public static final String
            TAG = HexDecryptUtils.decrypt(new byte[]{}, 126);
    /**
     * Keyed by the config key, not by package name. A package that is not installed is stored with
     * time 0.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<>();

    /**
     * Returns 0 when PackageManager does not know the package. Only NameNotFoundException is
     * caught here.
     */
    public static long getFirstInstallTime(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            android.content.pm.PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return firstInstallTime;
    }

    public static JSONObject toJson() {
        return new JSONObject(installTimes);
    }

    public static void reportInstalledPackages(Context context) {
        // The second argument is the default used when the config key is absent. If the text is
        // not a JSON object, the catch below logs the error and nothing is stored or reported.
        String installPackages = PluginEnvironment.getInstance().getUrlResolver().getString(HexDecryptUtils.decrypt(new byte[]{}, 116),HexDecryptUtils.decrypt(new byte[]{}, 235));
        try {
            JSONObject json = new JSONObject(installPackages);
            Iterator<String> keys = json.keys();
            // Because this is a stack, the reports go out in reverse of the key order: the last
            // key read is reported first.
            final Stack<Pair<String, Long>> stack = new Stack<>();

            while (keys.hasNext()) {
                String key = keys.next();
                String pkg = json.optString(key);
                long firstInstallTime = getFirstInstallTime(context, pkg);
                PluginLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 124), key, pkg,
                        firstInstallTime);
                installTimes.put(key, firstInstallTime);
                // Packages with time 0 are queued as well, so an event is sent even for packages
                // that are absent.
                stack.push(new Pair<>(pkg, firstInstallTime));
            }

            scheduleReports(context, stack);

        } catch (JSONException e) {
            PluginLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 227) , e);
        }
    }

    public static void reportInstallEvent(Context context, String pkg, long installTime,
                                          PositionInfo positionInfo, String extInfo) {
        // Returns silently for a null context or an empty package name.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 10));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 175), IdType.IMEI.getValue(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 152), pkg);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 108), System.currentTimeMillis() + "");
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), installTime + "");

            String installFlag = "";
            // The flag is chosen by whether installTime is positive, so a 0 from
            // getFirstInstallTime yields the second value.
            if (installTime > 0) {
                installFlag = Base64DecryptUtils.decrypt(new byte[]{}, 8);
            } else {
                installFlag = Base64DecryptUtils.decrypt(new byte[]{}, 155);
            }
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 12), installFlag);

            // Sent as event type 1006. Both timestamps above are written as strings rather than
            // numbers.
            ReportUtil.report(1006, json, positionInfo, extInfo);
        } catch (JSONException e) {
            PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 128), e);
        }
    }

    public static void reportInstall(Context context, String pkg, PositionInfo positionInfo,
                                     String extInfo) {
        long installTime = getFirstInstallTime(context, pkg);
        reportInstallEvent(context, pkg, installTime, positionInfo, extInfo);
    }

    // Reports one queued package per second until the stack is drained.
    public static void scheduleReports(final Context context, final Stack<Pair<String, Long>> stack) {
        // Each call starts its own single-thread scheduler with no initial delay. The run after
        // the last pop finds the stack empty and shuts the scheduler down. For example, three
        // packages are sent at about 0, 1 and 2 s, and shutdown happens at about 3 s.
        if (stack == null || stack.empty()) {
            return;
        }

        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (stack.empty()) {
                    scheduler.shutdown();
                } else {
                    Pair<String, Long> pair = stack.pop();
                    String pkg = pair.first;
                    long installTime = pair.second;
                    InstallTimeReporter.reportInstallEvent(context, pkg, installTime, null, null);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);

    }
}
