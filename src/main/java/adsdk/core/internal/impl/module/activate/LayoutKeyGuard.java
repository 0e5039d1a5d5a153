package adsdk.core.internal.impl.module.activate;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * One queued activation popup: the installed app of an ad and when the popup may show.
 */
public class LayoutKeyGuard {
    public static final long DEFAULT_INTERVAL = 15000L, DEFAULT_DURATION = 5000L, DEFAULT_MAX_AGE = 10 * 60 * 1000L;

    public long key;
    public String packageName, version, token, activityName, styleType;
    public long installTime, interval, duration, maxAge, lastShown;
    public int count;

    public static LayoutKeyGuard create(BaseAdInfo info, long time) {
        LayoutKeyGuard entry = new LayoutKeyGuard();
        entry.key = info.getId();
        entry.packageName = info.getPackageName();
        entry.version = info.getAppVersion();
        entry.token = info.getValidationInfo();
        entry.activityName = info.getDownloadStartActivityClassName();
        entry.installTime = time;
        BaseAdInfo.Parameters p = info.getParameters();
        entry.styleType = p == null ? null : p.popStyle;
        entry.interval = seconds(p == null ? null : p.popExposedIntervalTime, DEFAULT_INTERVAL);
        entry.duration = seconds(p == null ? null : p.popExposedTime, DEFAULT_DURATION);
        entry.maxAge = seconds(p == null ? null : p.installCacheTime, DEFAULT_MAX_AGE);
        return entry;
    }

    static long seconds(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            long v = Long.parseLong(value) * 1000L;
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Long getKey() { return key; }
    public String getAdId() { return String.valueOf(key); }
    public String getPackageName() { return packageName; }
    public String getVersion() { return version; }
    public String getToken() { return token; }
    public String getActivityName() { return activityName; }
    public String getStyleType() { return styleType; }
    // the gap kept after the previous popup went away
    public long getDelay() { return interval; }
    // the gap kept between two showings of this popup
    public long getInterval() { return interval; }
    // how long the popup stays up
    public long getDuration() { return duration; }
    public long getLastShown() { return lastShown; }
    public int getCount() { return count; }

    public boolean isExpired(long now) {
        return now - installTime > maxAge;
    }

    public void onShown(long now) {
        lastShown = now;
        count++;
    }
}
