/*
 * Fetches per-feature configuration from a remote endpoint and caches the results through
 * ConfigManager2. A request starts at fetchConfig, which first checks whether the stored entry has
 * expired, or at fetchConfigs, which does not check; both go through requestConfigs.
 * requestConfigs builds device and app parameters, posts them to the URL held by ConfigStore and
 * passes the body to parseResponse. On a success code, each returned feature is routed by its
 * weight and type to one of the store helpers, and requested features missing from the response
 * are stored with default values. The shared static state is the running flag, which allows one
 * request at a time, and suppressUntil, which holds a 30-minute window per feature after each
 * successful response.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigFetcher {
    public static final String KEY_APP_CONFIG;
    public static final String KEY_CHANNEL;
    public static final String KEY_DEVICE_ID;
    /**
     * Response code treated as success by parseResponse, and the only message code ConfigHandler
     * acts on.
     */
    private static final int DEFAULT_CODE = 0;
    /**
     * Upper bound and fallback for a feature's priority: parseWeight clamps to it, and
     * storeEntries uses it for features stored without server data.
     */
    private static final int DEFAULT_WEIGHT = 100;
    public static final String KEY_SESSION;
    private static final String KEY_ENABLED;
    private static final String KEY_EVENTS;
    private static final String KEY_LOCALE;
    private static final String KEY_PAYLOAD;
    private static final String KEY_REGION;
    private static final String KEY_RULES;
    private static final String KEY_VERSION;
    public static final String TAG_ERROR;
    public static final String TAG_FETCH;
    public static final String TAG_PARSE;
    public static final String TAG_STORE;
    private static final String TAG_TRACE;
    /**
     * Type codes read from a feature object in storeConfig. Codes 0 and 1 take the priority path,
     * 2 takes the rule-merging path, and any other value is only logged.
     */
    private static final int TYPE_NESTED = 2;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_SIMPLE = 1;
    /**
     * These equal 1,800,000 and 172,800,000 ms. isThrottled and isCacheExpired also treat
     * timestamps further ahead than these spans as stale, which covers a clock that was moved
     * backwards.
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;
    private static ConcurrentHashMap<String, Boolean> cachedFlags = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper when the class loads, so its messages are handled on the UI thread;
     * handleMessage passes the real work to TaskExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Set by compareAndSet before a request and cleared in finally, so a request that throws never
     * leaves it set.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Maps a feature code to the epoch millisecond until which that feature counts as recently
     * fetched; only markRequested writes it, after a success code.
     */
    private static ConcurrentHashMap<String, Long> suppressUntil = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Boolean> getCachedFlags() {
        return cachedFlags;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Returns true when the feature is outside its suppression window, by delegating to
     * isThrottled.
     */
    public static boolean shouldFetch(String featureCode) {
        return isThrottled(featureCode);
    }

    /**
     * Returns false while offline, so no request is attempted, and true when no entry is stored;
     * otherwise it compares the stored expiry with now. Example: expiry now+1h gives false,
     * now-1ms gives true, and now+3 days gives true, because a fresh entry is never written more
     * than two days ahead.
     */
    private static boolean isCacheExpired(String featureCode) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    Base64DecryptUtils.decrypt(new byte[]{}, 215));
            return false;
        }
        StoredRecord record = ConfigManager2.getInstance().getEntry(featureCode);
        if (record == null) {
            return true;
        }
        long expireTime = record.timestamp;
        if (expireTime < System.currentTimeMillis() ||
                expireTime - System.currentTimeMillis() > TWO_DAYS_MS) {
            return true;
        }
        return false;
    }

    /**
     * True when there is no window, the window has ended, or it lies more than 30 minutes ahead.
     * Example: suppressUntil at now+10min gives false; now+40min gives true, which can only happen
     * if the clock was set back after markRequested.
     */
    private static boolean isThrottled(String featureCode) {
        Long lock = suppressUntil.get(featureCode);
        if (lock == null ||
                lock - System.currentTimeMillis() < 0 ||
                lock - System.currentTimeMillis() > THIRTY_MINUTES_MS) {
            return true;
        }
        return false;
    }

    /**
     * Passes the caller's list straight on, so removeStaleAndRetry may later remove elements from
     * that same list.
     */
    public static void fetchConfigs(List featureList) {
        requestConfigs(featureList);
    }

    /**
     * The single code goes into a fresh list, which later in-place removal may modify without
     * touching caller data.
     */
    public static void fetchConfig(String featureCode) {
        if (!isCacheExpired(featureCode)) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 34));
            return;
        }
        List<String> features = new ArrayList<>();
        features.add(featureCode);
        requestConfigs(features);
    }

    /**
     * Runs synchronously on the calling thread, including the blocking HTTP post and the parsing
     * of its reply.
     */
    private static void requestConfigs(List<String> featureList) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                Base64DecryptUtils.decrypt(new byte[]{}, 54) + featureList.toString());
        // Returns early when SystemInfo reports the restriction, before the running flag is
        // touched.
        if (SystemInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 0))) return;
        // Only one request may run at a time
        if (running.compareAndSet(false, true)) {
            // If another request already holds the flag, this call returns at once and its
            // features are not queued; they must be requested again later.
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 118), OaidManager.getInstance().getOaid(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 10), SystemInfo.getOsVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), SystemInfo.getRegion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), SystemInfo.isInternational()
                        ? HexDecryptUtils.decrypt(new byte[]{}, 224)
                        : HexDecryptUtils.decrypt(new byte[]{}, 121));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 132));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), AppContext.getAppId());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), SystemInfo.getBuildVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), DeviceUtil.getModel());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), SystemInfo.getLocale());
                // The requested features go in as one JSON array string built by buildEntriesJson,
                // with each feature's stored tag.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), buildEntriesJson(featureList));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), AppContext.getAppVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 251));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 227));
                ConfigStore store = ConfigStore.getInstance();
                String url = store.getConfigUrl();
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140),
                        Base64DecryptUtils.decrypt(new byte[]{}, 208) + url);
                // Blocking post to the URL from ConfigStore; a network or parse failure falls to
                // the catch and is only logged.
                String rawResponse = HttpClient.post(url, params, true);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                        Base64DecryptUtils.decrypt(new byte[]{}, 35) + rawResponse);
                parseResponse(rawResponse, featureList);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 85),
                        HexDecryptUtils.decrypt(new byte[]{}, 87) + e.getMessage());
            } finally {
                // Cleared in finally so the next request can proceed whether or not this one
                // threw.
                running.set(false);
            }
        }
    }

    /**
     * Acts only on a success code. It first opens a 30-minute window for every requested feature,
     * then applies the returned feature array. Any exception, for example from a missing data
     * object, is logged and not rethrown.
     */
    public static void parseResponse(String rawResponse, List<String> featureList) {
        if (TextUtils.isEmpty(rawResponse)) return;
        try {
            JSONObject root = new JSONObject(rawResponse);
            int code = root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 66));
            if (code == DEFAULT_CODE) {
                // The windows are set before the configs are applied, so the features stay
                // suppressed for 30 minutes even if applying them fails.
                markRequested(featureList);
                JSONObject data = root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 53));
                JSONArray features = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 180));
                applyConfigs(features, featureList);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                    Base64DecryptUtils.decrypt(new byte[]{}, 170) + e.toString());
        }
    }

    /**
     * Both submit methods hand their work to a TaskExecutor thread instead of running it on the
     * caller's thread.
     */
    public static void submitFetch(String featureCode) {
        TaskExecutor.execute(new RequestTask(featureCode));
    }

    public static void submitConfig(JSONObject json) {
        TaskExecutor.execute(new EventRetryTask(json));
    }

    /**
     * A null or empty list leaves suppressUntil unchanged. Example: the list [a, b] at time T
     * gives both entries T + 1,800,000.
     */
    private static void markRequested(List<String> featureList) {
        if (featureList == null || featureList.size() == 0) return;
        for (int i = 0; i < featureList.size(); i++) {
            String name = featureList.get(i);
            suppressUntil.put(name, System.currentTimeMillis() + 30 * 60 * 1000L);
        }
    }

    /**
     * Builds one JSON object per feature, holding its name and the tag ConfigManager2 keeps for
     * it. If an exception occurs mid-loop, the objects already added are still returned.
     */
    private static String buildEntriesJson(List<String> featureList) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < featureList.size(); i++) {
                JSONObject obj = new JSONObject();
                String name = featureList.get(i);
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 139), name);
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 7), ConfigManager2.getInstance().getTag(name));
                array.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        /**
         * Acts only on what == 0 with a non-null payload. The cast to String sits inside the try,
         * so a payload of another type is logged rather than thrown on the main thread. The
         * response itself is processed by a task on TaskExecutor, not on the main looper.
         */
        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 247) + msg.what);
            if (msg.what == DEFAULT_CODE) {
                if (msg.obj != null) {
                    try {
                        String response = (String) msg.obj;
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 129),
                                Base64DecryptUtils.decrypt(new byte[]{}, 136) + response);
                        TaskExecutor.execute(new ResponseTask(this, response));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 213),
                                HexDecryptUtils.decrypt(new byte[]{}, 246) + e.getMessage());
                    }
                } else {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4),
                            Base64DecryptUtils.decrypt(new byte[]{}, 17));
                }
            }
        }
    }

    /**
     * Every entry stored from one response shares the same expiry. Example: a random offset of
     * 3,600,000 at time T gives T + 86,400,000 + 3,600,000 = T + 90,000,000, about 25 hours. A
     * missing or empty array stores default entries for all requested features.
     */
    private static void applyConfigs(JSONArray features, List<String> featureList) throws JSONException {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                Base64DecryptUtils.decrypt(new byte[]{}, 202));
        // Expires after one day plus a random offset of up to one more day
        long randomOffset = ((long) new Random().nextInt(24 * 60 * 60 * 1000));
        long now = System.currentTimeMillis();
        long expire = 24 * 60 * 60 * 1000L + randomOffset + now;

        if (features == null || features.length() <= 0) {
            storeEntries(featureList, expire);
        } else {
            List<String> processedFeatures = new ArrayList<>();
            for (int i = 0; i < features.length(); i++) {
                JSONObject featureObj = features.optJSONObject(i);
                // Entries that are not objects, or that lack a code, get an empty code and are
                // skipped, so storeConfig always receives a non-null object from this loop.
                String featureCode = featureObj == null ? "" : featureObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 234));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 6),
                        HexDecryptUtils.decrypt(new byte[]{}, 247) + featureCode);
                if (!TextUtils.isEmpty(featureCode)) {
                    processedFeatures.add(featureCode);
                    storeConfig(featureCode, featureObj, expire);
                }
            }
            // Requested features that the response left out are then stored with defaults.
            removeStaleAndRetry(featureList, expire, processedFeatures);
        }
    }

    /**
     * Chooses how to store one feature. If ConfigManager2 holds a positive threshold for the code
     * and the response weight is at or below it, only a name-and-expiry record is kept. Example:
     * threshold 50 with weight 30 gives a basic record; threshold 50 with weight 70, or threshold
     * 0, falls through to the type check.
     */
    private static void storeConfig(String featureCode, JSONObject featureObj, long expire) throws JSONException {
        int weight = featureObj == null ? 0 : featureObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 68));
        int threshold = ConfigManager2.getInstance().getInt(featureCode);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                HexDecryptUtils.decrypt(new byte[]{}, 123) + threshold
                + HexDecryptUtils.decrypt(new byte[]{}, 195) + weight);
        if (threshold > 0 && weight <= threshold) {
            storeBasicEntry(featureObj, expire);
            return;
        }

        // A missing type key reads as 0 through optInt, so it takes the same path as TYPE_NONE.
        int type = featureObj != null ? featureObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 2)) : -1;
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                HexDecryptUtils.decrypt(new byte[]{}, 167) + type);

        if (type == TYPE_NONE || type == TYPE_SIMPLE) {
            storeEntryWithPriority(featureObj, expire, weight);
        } else if (type == TYPE_NESTED) {
            storeEntryWithExtras(featureObj, expire);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 25),
                    HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }

    /**
     * Reads the priority with 100 as the default and replaces anything outside 0..100 with 100.
     * Example: 42 stays 42, while 150, -5 or a missing value all give 100.
     */
    private static int parseWeight(JSONObject featureObj) {
        try {
            int val = featureObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 212), DEFAULT_WEIGHT);
            return val >= 0 && val <= DEFAULT_WEIGHT ? val : DEFAULT_WEIGHT;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 168) + e.getMessage());
            return DEFAULT_WEIGHT;
        }
    }

    /**
     * Stores a record only when the object carries the required key. Its extras become the object
     * returned by mergeRules, or null if merging failed.
     */
    private static void storeEntryWithExtras(JSONObject featureObj, long expire) {
        ArrayList<StoredRecord> records = new ArrayList<>();
        if (featureObj != null && featureObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
            StoredRecord record = new StoredRecord();
            record.content = featureObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            record.eventName = featureObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            record.priority = parseWeight(featureObj);
            record.timestamp = expire;
            record.extras = mergeRules(record.eventName, featureObj);
            records.add(record);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                    HexDecryptUtils.decrypt(new byte[]{}, 8));
        }

        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 233));
        }
    }

    /**
     * Looks up the stored record for the event name, merges its rule array with the one from the
     * response, and writes the result back into featureObj. The response object itself is
     * therefore modified and returned. With org.json, putting a null merge result removes that
     * key.
     */
    private static JSONObject mergeRules(String eventName, JSONObject featureObj) {
        try {
            StoredRecord oldRecord = ConfigManager2.getInstance().getEntry(eventName);
            JSONArray oldRules = oldRecord != null && oldRecord.extras != null ? oldRecord.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 248)) : null;
            JSONArray newRules = featureObj.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 174));
            JSONArray merged = mergeArrays(oldRules, newRules);
            featureObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), merged);
            return featureObj;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                    HexDecryptUtils.decrypt(new byte[]{}, 190) + e.toString());
            return null;
        }
    }

    /**
     * Works on the old array passed in rather than on a new one. For each new rule, the first old
     * rule with a matching field is removed, and then the new rule is appended if allowed. With no
     * old array, a new one is created on the first addition. An exception stops the loop and
     * returns what has been merged so far.
     */
    private static JSONArray mergeArrays(JSONArray oldRules, JSONArray newRules) {
        JSONArray result = oldRules;
        try {
            for (int i = 0; newRules != null && i < newRules.length(); i++) {
                JSONObject newRule = newRules.optJSONObject(i);
                String newEvent = newRule.optString(HexDecryptUtils.decrypt(new byte[]{}, 2));
                // Remove old rule if exists with same event
                for (int k = 0; result != null && k < result.length(); k++) {
                    JSONObject oldRule = result.optJSONObject(k);
                    if (TextUtils.equals(newEvent, oldRule.optString(HexDecryptUtils.decrypt(new byte[]{}, 174)))) {
                        result.remove(k);
                        break;
                    }
                }

                // Because && binds tighter than ||, a rule is added when it lacks the first key,
                // or when it has the second key and its field differs from the given string.
                // Otherwise the rule only removes its old counterpart.
                boolean add = !newRule.has(HexDecryptUtils.decrypt(new byte[]{}, 36))
                        || newRule.has(Base64DecryptUtils.decrypt(new byte[]{}, 20))
                        && !TextUtils.equals(newRule.optString(HexDecryptUtils.decrypt(new byte[]{}, 214)),
                        Base64DecryptUtils.decrypt(new byte[]{}, 32));

                if (add) {
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(newRule);
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 127),
                    HexDecryptUtils.decrypt(new byte[]{}, 12) + e.toString());
        }
        return result;
    }

    /**
     * Keeps just the event name and expiry, leaving content, priority and extras at their
     * StoredRecord defaults.
     */
    private static void storeBasicEntry(JSONObject featureObj, long expire) {
        ArrayList<StoredRecord> records = new ArrayList<>();
        if (featureObj != null) {
            StoredRecord record = new StoredRecord();
            record.eventName = featureObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 95));
            record.timestamp = expire;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
    }

    /**
     * Saves the content, the clamped priority from parseWeight, the expiry and the whole feature
     * object as extras.
     */
    private static void storeEntryWithPriority(JSONObject featureObj, long expire, int weight) throws JSONException {
        ArrayList<StoredRecord> records = new ArrayList<>();
        if (featureObj != null) {
            StoredRecord record = new StoredRecord();
            record.content = featureObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 240));
            record.eventName = featureObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 51));
            record.priority = parseWeight(featureObj);
            record.timestamp = expire;

            // Carry over the previously stored array when the new config has none
            if (!featureObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                // The old array is copied into featureObj before featureObj becomes the extras, so
                // a response without rules keeps the earlier ones.
                StoredRecord oldRecord = ConfigManager2.getInstance().getEntry(record.eventName);
                if (oldRecord != null && oldRecord.extras != null
                        && oldRecord.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 13)) != null) {
                    JSONArray oldRules = oldRecord.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 226));
                    featureObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), oldRules);
                }
            }
            record.extras = featureObj;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 53),
                    HexDecryptUtils.decrypt(new byte[]{}, 236));
        }
    }

    /**
     * Runs only when the counts differ. It then removes the returned codes from featureList in
     * place and stores the rest with defaults. Example: requested [a, b, c] with [a] returned
     * stores b and c with priority 100. Equal counts skip this step even if the codes themselves
     * differ.
     */
    private static void removeStaleAndRetry(List<String> featureList, long expire, List<String> processedFeatures) {
        try {
            if (featureList.size() != processedFeatures.size()) {
                featureList.removeAll(processedFeatures);
                storeEntries(featureList, expire);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    HexDecryptUtils.decrypt(new byte[]{}, 153) + e.toString());
        }
    }

    /**
     * Writes one default record per name, with priority 100 and the shared expiry but no content
     * or extras; an empty list still reaches saveAsync.
     */
    private static void storeEntries(List<String> featureList, long expire) {
        try {
            ArrayList<StoredRecord> records = new ArrayList<>();
            for (int i = 0; i < featureList.size(); i++) {
                String name = featureList.get(i);
                StoredRecord record = new StoredRecord();
                record.eventName = name;
                record.priority = DEFAULT_WEIGHT;
                record.timestamp = expire;
                records.add(record);
            }
            ConfigManager2.getInstance().saveAsync(records);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 103),
                    HexDecryptUtils.decrypt(new byte[]{}, 91) + e.toString());
        }
    }

    static {
        // Assigned once, in this order, when the class is loaded, before any static method of the
        // class can run.
        TAG_TRACE = HexDecryptUtils.decrypt(new byte[]{}, 84);
        TAG_FETCH = HexDecryptUtils.decrypt(new byte[]{}, 61);
        TAG_PARSE = HexDecryptUtils.decrypt(new byte[]{}, 75);
        TAG_STORE = HexDecryptUtils.decrypt(new byte[]{}, 95);
        TAG_ERROR = HexDecryptUtils.decrypt(new byte[]{}, 247);
        KEY_APP_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        KEY_DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 150);
        KEY_SESSION = Base64DecryptUtils.decrypt(new byte[]{}, 89);
        KEY_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        KEY_ENABLED = HexDecryptUtils.decrypt(new byte[]{}, 196);
        KEY_EVENTS = HexDecryptUtils.decrypt(new byte[]{}, 151);
        KEY_CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 12);
        KEY_RULES = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        KEY_PAYLOAD = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        KEY_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        KEY_LOCALE = HexDecryptUtils.decrypt(new byte[]{}, 111);
    }
}
