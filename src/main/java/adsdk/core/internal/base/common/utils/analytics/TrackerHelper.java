/*
 * Builds custom analytics actions for ad events and generic events, and hands them to a named
 * tracker of one shared Analytics instance. trackAdEvent and trackSimpleEvent call buildAction,
 * which adds the event fields and the elapsed time; addCommonParams then adds app and device
 * fields. track checks the bindAd switch and its inputs, then wraps the tracker call in an
 * AbstractTask. That task goes to execute() on cancelListener of the imported sdk.core
 * LayoutKeyGuard, not the class of that name in this package. The id type is read when that task
 * runs.
 */
package adsdk.core.internal.base.common.utils.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import ad.sdk.core.common.internal.util.device.DeviceUtils;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.base.common.utils.IdentifierUtils;
import sdk.core.core.core.core.utils.LayoutKeyGuard;
import adsdk.core.internal.base.common.utils.app.VersionUtils;
import adsdk.core.internal.base.common.utils.task.AbstractTask;
import adsdk.core.internal.impl.module.util.LogUtils;

public final class TrackerHelper {

    /**
     * Created once when the class loads, from Sdk.getContext(). The static block below then turns
     * its debug logging on or off to match Sdk.isDebug().
     */
    public static Analytics analytics = Analytics.getInstance(Sdk.getContext());
    /**
     * Global switch read first in every track call. While it is false, each event is dropped
     * before validation or logging. It starts as true.
     */
    public static boolean bindAd = true;

    static {
        analytics.setDebugOn(Sdk.isDebug());
    }

    public static void setBindAd(boolean valid) {
        bindAd = valid;
    }

    /**
     * Delegates to resolveIdType, so each call reflects the GUID setting at that moment.
     */
    public static LogEvent.IdType getIdType() {
        LogEvent.IdType returnRes;
        returnRes = resolveIdType();
        return returnRes;
    }

    public static void track(final String trackerName, final Action trackAction) {
        if (!bindAd) {
            return;
        }
        // A null action, or a null or empty tracker name, is logged and dropped, so no task is
        // submitted.
        if (trackAction == null || TextUtils.isEmpty(trackerName)) {
            LogUtils.logInfo(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 197), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 91));
            return;
        }

        // The tracker lookup and send run inside an AbstractTask. Any exception from them is
        // caught and logged by its run() instead of reaching the caller or the thread that runs
        // the task.
        LayoutKeyGuard.cancelListener.execute(new AbstractTask(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 183), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 222)) {
            @Override
            public void doWork() throws Exception {
                Tracker tracker = getAnalytics().getTracker(trackerName);
                // getIdType() is evaluated here, when the task runs, so a GUID setting changed
                // between submit and run is the one used.
                tracker.track(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 92), trackAction, getIdType());
            }
        });
    }


    /**
     * Returns TYPE_GUID while IdentifierUtils reports GUID as enabled, otherwise TYPE_DEFAULT.
     */
    public static LogEvent.IdType resolveIdType() {
        if (!IdentifierUtils.isGuidEnabled()) {
            return LogEvent.IdType.TYPE_DEFAULT;
        } else {
            return LogEvent.IdType.TYPE_GUID;
        }
    }

    public static void trackAdEvent(String category, BaseAdInfo ad, String type, String event, long startTime, String key) {
        Context ctx = Sdk.getContext();
        // ad must not be null, because its first asset URL and id are read before anything else.
        // The id is turned into text with String.valueOf.
        Action trackEvent = buildAction(category, ad.getFirstAssetUrl(), startTime, ctx, type, event, String.valueOf(ad.getId()), key);
        track(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 130), trackEvent);
    }

    public static void trackSimpleEvent(String category, String type, String event, long startTime, String key) {
        Context ctx = Sdk.getContext();
        // Uses the same field set as an ad event, with empty strings for the asset URL and ad id,
        // so every action carries the same keys.
        Action trackEvent = buildAction(category, "", startTime, ctx, type, event, "", key);
        track(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 188), trackEvent);
    }

    public static Action buildAction(String category, String assetUrl, long startTime, Context ctx, String type, String opt, String adid, String key) {
        // Elapsed milliseconds up to the moment the action is built, not when it is sent: a
        // startTime taken 1500 ms earlier gives 1500. A startTime in the future gives a negative
        // value.
        long duration = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 195), type)
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 192), category)
                .addParam(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 175), assetUrl)
                .addParam(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 54), duration)
                .addParam(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 161), opt)
                .addParam(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 163), adid)
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 8), key);
        // Common fields are added to this same action object, which is then returned.
        addCommonParams(ctx, action);
        return action;
    }

    public static void addCommonParams(Context context, Action olaAction) {
        String packageName = context.getPackageName();
        // Adds the package name, a fixed pair, the version code, the result of
        // DeviceUtils.flushed(context) and a second fixed pair. Each chained addParam call works
        // on olaAction itself.
        olaAction.addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 167), packageName)
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 63), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 96))
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 166), VersionUtils.getVersionCode(context))
                .addParam(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 61), DeviceUtils.flushed(context))
                .addParam(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 201), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 20));
    }

    public static Analytics getAnalytics() {
        return analytics;
    }
}
