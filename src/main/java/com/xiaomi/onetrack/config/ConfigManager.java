/*
 * Fetches a remote configuration, stores it through AppInfo, and exposes a level-to-count map read
 * from it. scheduleUpload hands the work to TaskExecutor, uploadIfNeeded requests only when
 * shouldRefreshConfig agrees, and upload requests without that check. requestConfig builds a map
 * of device and app values, posts it to the URL from ConfigStore, and passes the response to
 * applyConfig. applyConfig saves the data object and sets the next update time, which
 * shouldRefreshConfig reads later. getLevelMap parses the saved config into the shared static
 * levelMap on first use and falls back to defaultLevelMap when nothing valid is stored.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.app.AppContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置
 */
public class ConfigManager {
    public static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 84);
    /**
     * 48 hours in milliseconds. applyConfig never sets a next update time more than 48 hours
     * ahead, so shouldRefreshConfig treats anything further ahead as invalid and refreshes.
     */
    private static final long CACHE_EXPIRE_MS = 172800000L;
    private static final String CACHE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 8);
    private static final String LEVEL_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 223);
    private static final String REPORT_KEY = HexDecryptUtils.decrypt(new byte[]{}, 232);
    private static final String DEFAULT_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    /**
     * Filled by getLevelMap and never cleared in this class, so a config saved later by
     * applyConfig does not reach callers once the map holds entries.
     */
    private static ConcurrentHashMap<Integer, Integer> levelMap = new ConcurrentHashMap<>();

    /**
     * Runs a ConfigUpdateTask on TaskExecutor rather than on the calling thread.
     */
    public static void scheduleUpload() {
        TaskExecutor.execute(new ConfigUpdateTask());
    }

    /**
     * 在需要时请求云控配置
     */
    public static void uploadIfNeeded() {
        if (shouldRefreshConfig()) {
            requestConfig();
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 52));
        }
    }

    /**
     * @return level map
     */
    public static Map<Integer, Integer> getLevelMap() {
        try {
            // Returns the shared map itself, not a copy, so callers see and can change the same
            // instance.
            if (!levelMap.isEmpty()) {
                return levelMap;
            }
            String result = AppInfo.getCloudConfig();
            if (!TextUtils.isEmpty(result)) {
                JSONArray levelArray = new JSONObject(result).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 97));
                // If the array key is missing, optJSONArray gives null and length() throws; the
                // catch below logs it and the default map is returned.
                for (int i = 0; i < levelArray.length(); i++) {
                    JSONObject jsonObject = levelArray.getJSONObject(i);
                    int level = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 204));
                    int count = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                    // optInt yields 0 for missing or non-numeric fields, so such entries, and any
                    // with negative values, are skipped.
                    if (level > 0 && count > 0) {
                        levelMap.put(level, count);
                    }
                }
            }
        } catch (Exception e) {
            // Entries put before a failure stay in levelMap, so a partly parsed array is kept.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 90) + e.toString());
        }
        // The default is a new map each call and is not stored, so the next call tries parsing
        // again.
        return levelMap.isEmpty() ? defaultLevelMap() : levelMap;
    }

    /**
     * Skips the network and freshness checks, though requestConfig still checks the restriction
     * flag.
     */
    public static void upload() {
        requestConfig();
    }

    /**
     * 判断是否需要刷新云控配置
     */
    private static boolean shouldRefreshConfig() {
        // Without a network connection the config is never refreshed, even if none is stored.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 198));
            return false;
        }
        // not exist locally
        if (TextUtils.isEmpty(AppInfo.getCloudConfig())) {
            return true;
        }
        // With now = T, expire = T + 30h keeps the config, while expire = T - 1 ms or T + 50h
        // refreshes it.
        long expire = AppInfo.getNextUpdateTime();
        // expire
        return expire < System.currentTimeMillis() || expire - System.currentTimeMillis() > CACHE_EXPIRE_MS;
    }

    /**
     * 请求云控配置并保存结果
     */
    private static void requestConfig() {
        // Returns without a request when SystemInfo reports this key as restricted.
        if (SystemInfo.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
            return;
        }
        // Request body: OAID, device id, serial number, fold flag, fixed values, app id, region,
        // model and OS version.
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 246), SystemInfo.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 249), SystemInfo.getSerialNumber());
            // Sends one of two constant values depending on whether the device folds.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 22), SystemInfo.isFoldDevice() ? Base64DecryptUtils.decrypt(new byte[]{}, 214) : Base64DecryptUtils.decrypt(new byte[]{}, 27));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{112, 73, 113, 54, 108, 75, 65, 61, 10}, 150));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 12), AppContext.getAppId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 187), SystemInfo.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 172), DeviceUtil.getModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), SystemInfo.getOsVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 33));

            String configUrl = ConfigStore.getInstance().getConfigUrl();
            // Only IOException is caught below; other exceptions thrown while building parameters
            // or posting reach the caller.
            String response = HttpClient.post(configUrl, params, true);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 1) + configUrl + HexDecryptUtils.decrypt(new byte[]{}, 125) + response);
            applyConfig(response);
        } catch (IOException e) {
            // On failure nothing is saved and the next update time is unchanged, so uploadIfNeeded
            // tries again on its next call.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 121) + e.toString());
        }
    }

    /**
     * default level map
     *
     * @return map
     */
    private static HashMap<Integer, Integer> defaultLevelMap() {
        // Used when no valid level entries are stored: level 1 maps to 1000, level 2 to 15000,
        // level 3 to 900000.
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15 * 1000);
        map.put(3, 15 * 60 * 1000);
        return map;
    }

    private static void applyConfig(String response) {
        // A null or empty response leaves the stored config and next update time unchanged.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            int code = jsonResponse.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            // A missing code also reads as 0 through optInt. Here the next update time becomes now
            // + 86,400,000 ms + a random value in [0, 86,400,000), so 24 to under 48 hours ahead,
            // even when the data object is absent.
            if (code == 0) {
                String serverTime = jsonResponse.optString(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                JSONObject jsonData = jsonResponse.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 217));
                if (jsonData != null) {
                    JSONObject ruleInfo = jsonData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 24));
                    if (ruleInfo != null) {
                        // Rule info goes to ConfigStore before the whole data object is saved.
                        ConfigStore.getInstance().setRuleInfo(ruleInfo);
                    }
                    // Overwrites the string that getLevelMap and shouldRefreshConfig read.
                    AppInfo.setCloudConfig(jsonData.toString());
                    AppInfo.setServerTime(serverTime);
                }
                // 下次更新时间
                AppInfo.setNextUpdateTime(System.currentTimeMillis() + (24 * 3600 * 1000) + (new Random()).nextInt(24 * 3600 * 1000));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so the next update time stays unchanged and a later
            // uploadIfNeeded retries.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 159) + e.toString());
        }
    }
}
