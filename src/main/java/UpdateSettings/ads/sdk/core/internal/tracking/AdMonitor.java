/*
 * Reports ad events to analytics and attaches the ad's third-party monitor URLs that match the
 * event. reportEvent delegates to reportEventWithType with no AdEvent2, and reportEventWithType
 * builds the AdAction inside a Runnable handed to LayoutKeyGuard.cancelListener. Inside that
 * Runnable, addMonitors picks the URL list for the event kind, and for clicks processUrls rewrites
 * each URL through processUrl using the AdEvent2 measurements. Only after that is the action
 * tracked. The appVersion and cancelListener fields used here are inherited from
 * AnalyticsReporter.
 */
package UpdateSettings.ads.sdk.core.internal.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import UpdateSettings.ads.sdk.core.internal.util.net.LayoutOption3;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import ad.sdk.core.common.internal.analytics.AnalyticsReporter;
import adsdk.core.base.common.internal.utils.Logger3;
import sdk.core.core.core.core.utils.LayoutKeyGuard;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class AdMonitor<T extends BaseAdInfo> extends AnalyticsReporter {

    public AdMonitor(Context context, String attrs) {
        super(context, attrs);
    }

    public void reportEventWithType(final AdEvent adEvent, final T adInfo, final AdEvent2 type) {
        LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                // A null adInfo yields a null pass-back, and addMonitors then returns at once, so
                // the event is still tracked without monitors.
                AdAction action = createAdAction(appVersion, adEvent, type, adInfo == null ? null : adInfo.getAdPassBack());
                // Monitors must be attached before track is called, or they would not travel with
                // the reported action.
                addMonitors(action, adEvent, type, adInfo);
                track(action);
            }
        });
    }

    /**
     * A null list returns null, while null or empty entries are dropped. With a null type the URLs
     * are kept verbatim, for example ["a", "", null, "b"] becomes ["a", "b"]. Otherwise each URL
     * is rewritten, which also keeps processUrl from dereferencing a null type.
     */
    public final List<String> processUrls(AdEvent2 type, List<String> urls) {
        if (urls == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                result.add(type == null ? url : processUrl(url, type));
            }
        }
        return result;
    }

    /**
     * Rewrites the JSON query parameter of a monitor url, replacing each value
     * with the matching value resolved from {@code type} (-999 when none matches).
     *
     * @param url  the monitor url
     * @param type holds the values to fill in
     * @return the rewritten url, or {@code url} unchanged when it has no such parameter
     */
    public final String processUrl(String url, AdEvent2 type) {
        String linkTypeKey = "";
        // Parse or lookup failures are swallowed, leaving the key empty so the URL is returned
        // untouched.
        try {
            Uri uri = Uri.parse(url);
            linkTypeKey = uri.getQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 154));
        } catch (Exception ignored) {
        }
        String userViewString = linkTypeKey;
        if (TextUtils.isEmpty(userViewString)) {
            return url;
        }
        Map<String, String> userView = null;
        // Malformed JSON leaves userView null, and the next check then returns the original URL.
        try {
            userView = new Gson().fromJson(userViewString, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        if (userView == null) {
            return url;
        }
        // A LinkedHashMap keeps the output keys in the same order as the parsed JSON.
        Map<String, String> map = new LinkedHashMap<>();
        Set<Map.Entry<String, String>> entries = userView.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are not copied, so they disappear from the
            // rewritten parameter.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The default applies when the value contains none of the markers below, for example
            // {"k":"plain"} becomes {"k":"-999"}.
            int valueInt = -999;
            // Markers are tested in a fixed order and the first one contained in the value wins.
            // Each pixel measurement from type is converted to dp with the inherited
            // cancelListener field.
            if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.width);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.height);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.screenX);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.screenY);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.downX);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 140))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.downY);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 110))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.upX);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                valueInt = DeviceUtils.px2dp(cancelListener, type.upY);
            }
            map.put(key, String.valueOf(valueInt));
        }
        String userViewModString;
        // If JSON serialisation or URL encoding throws, an empty string is appended as the value
        // instead.
        try {
            userViewModString = URLEncoder.encode(GsonHolder.b().toJson(map), Base64DecryptUtils.decrypt(new byte[]{}, 113));
        } catch (Exception ignored) {
            userViewModString = "";
        }
        return LayoutOption3.appendParam(url, HexDecryptUtils.decrypt(new byte[]{}, 229), userViewModString);
    }

    public void reportEvent(final AdEvent adEvent, final T adInfo) {
        reportEventWithType(adEvent, adInfo, null);
    }

    /**
     * Only the five listed events select a URL list, so any other event leaves adMonitors null and
     * the action unchanged. Click URLs alone pass through processUrls, while view, video start,
     * pause and finish lists are attached as returned by adInfo.
     */
    public void addMonitors(AdAction action, AdEvent adEvent, AdEvent2 type, T adInfo) {
        if (adInfo == null) {
            return;
        }
        String event = "";
        List<String> adMonitors = null;
        if (adEvent == AdEvent.CLICK) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 76);
            adMonitors = processUrls(type, adInfo.getClickMonitorUrls());
        } else if (adEvent == AdEvent.VIEW) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 202);
            adMonitors = adInfo.getViewMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_START) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 10);
            adMonitors = adInfo.getPlayMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_PAUSE) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 149);
            adMonitors = adInfo.getStopMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_FINISH) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 77);
            adMonitors = adInfo.getFinishMonitorUrls();
        }
        // An empty or null list adds nothing and logs nothing.
        if (adMonitors != null && adMonitors.size() > 0) {
            // The log line joins a prefix, the event label, a separator and the JSON array of
            // URLs, and is logged before the URLs are added to the action.
            String monitorEvent = HexDecryptUtils.decrypt(new byte[]{}, 12) + event + HexDecryptUtils.decrypt(new byte[]{}, 80) + GsonHolder.b().toJson(adMonitors);
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 217), monitorEvent);
            action.addAdMonitor(adMonitors);
        }
    }

}
