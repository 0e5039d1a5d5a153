package app.ad.nativead.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.core.data.model.DiskCache;
import app.ad.nativead.view.DefaultAdView;

/**
 * One ad request of the app: which source and slot (its placement param) it asks for, the result it gets (ad, no ad,
 * error), the retry to run when its ad is closed, and the tracking entries written while its ad is on screen.
 * The host that asks for ads subclasses it to hear the results. It is the mediation layer's request too: its
 * source name is the request type the mediation dispatcher routes on.
 */
public class AdCallback extends DiskCache {
    public interface Task {
        void execute();
    }

    public enum ValueType {PRIMARY, SECONDARY, TERTIARY, LOAD_FAILED}

    /** Values kept per root request when an ad is closed before its request started (state -1). */
    public static final Map<Integer, Map<ValueType, String>> VALUES = new HashMap<>();

    public final int id;
    public final String sourceName;
    public String prefix = "";
    public boolean supported = true;
    public int rootId;
    public Object callback;
    public Task retryTask;
    public DefaultAdView ad;
    public final Map<String, String> entries = new LinkedHashMap<>();
    public final List<Map<String, String>> committed = new ArrayList<>();
    public final List<String[]> events = new ArrayList<>();
    public String[] lastError;
    /** The slot's settings, as the ad config gives them. */
    public int styleType;
    public int closeDelay;
    public String appId = "";
    public String platform = "";
    public String adStyle = "";
    public String deviceType = "";
    public String locale = "";
    public String version = "";

    public AdCallback(int id, String sourceName) {
        super(new HashMap<>());
        params.put(KEY_ID, String.valueOf(id));
        params.put(KEY_TYPE, sourceName);
        this.id = id;
        this.sourceName = sourceName;
        this.rootId = id;
    }

    public static void putValue(String value, ValueType type, int rootId) {
        synchronized (VALUES) {
            Map<ValueType, String> map = VALUES.get(rootId);
            if (map == null) {
                map = new EnumMap<>(ValueType.class);
                VALUES.put(rootId, map);
            }
            map.put(type, value);
        }
    }

    public int getId() {
        return id;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getRootId() {
        return rootId;
    }

    public Object getCallback() {
        return callback;
    }

    public String getString(String key) {
        String value = entries.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getStyleType() {
        return styleType;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLocale() {
        return locale;
    }

    public String getVersion() {
        return version;
    }

    public void putEntry(String key, String value) {
        entries.put(key, value);
    }

    /** Sends the written entries as one tracking record. */
    public void commit() {
        committed.add(new LinkedHashMap<>(entries));
        Log.d(AdCallback.class.getSimpleName(), sourceName + " " + entries);
    }

    public void track(String event, String detail, String extra, String more) {
        events.add(new String[]{event, detail, extra, more});
    }

    public void clear() {
        entries.clear();
    }

    public void reset() {
        ad = null;
        state = 0;
    }

    /** The ad was closed: the request starts over through its retry task. */
    public void start() {
        if (retryTask != null) {
            retryTask.execute();
        }
    }

    public void refresh() {
        state = 0;
    }

    public void setRetryTask(Task task) {
        retryTask = task;
    }

    public void onLoadStart() {
        state = 1;
    }

    public void onAdReady(DefaultAdView adView) {
        ad = adView;
        state = 2;
    }

    public void onNoAd(String code, String message) {
        notifyError(code, message);
    }

    public void onLoadFailed(String step, String code, String detail, String message) {
        notifyError(code, step + detail + message);
    }

    public void notifyError(String code, String message) {
        state = -1;
        lastError = new String[]{code, message};
    }
}
