/*
 * Routes Android application and activity lifecycle events to a set of optional ad and helper
 * modules held in AdConfig's static fields, each skipped when null. The host is expected to call
 * attachBaseContext, then onApplicationCreate, which registers activity callbacks, and later init,
 * which starts ad loading. Activity events are ignored until init has run, except that a resumed
 * activity is kept in pendingActivity and replayed by init. Activities whose names match the
 * excluded list loaded by loadConfig are filtered out by isTrackedActivity, and splash,
 * interstitial and reward setup at attach time happen only in the main process.
 */
package app.sdk.core.core.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.analytics.EventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.lib.config.AdSettings;
import app.sdk.core.lib.sdk.AdConfig;
import app.sdk.core.lib.sdk.AppConfig;
import app.sdk.core.lib.sdk.config.FinishListener;
import app.sdk.core.lib.util.AdSource;
import app.sdk.core.lib.util.Logger4;
import app.sdk.core.lib.util.ProcessHelper;

/**
 * All state is static and shared, so these entry points act once per process no matter how many
 * callers reach them.
 */
public final class DiskCache {
    /**
     * Set by attachBaseContext so that a second call returns without attaching modules again.
     */
    public static boolean baseContextAttached;
    /**
     * Set at the start of init; every activity handler except onActivityResult and onNewIntent
     * checks it before dispatching.
     */
    public static boolean initialized;
    /**
     * Set by onApplicationCreate so that lifecycle callbacks are registered only once.
     */
    public static boolean applicationCreated;
    /**
     * Last activity resumed before init; init replays created and resumed events for it and then
     * clears it.
     */
    public static Activity pendingActivity;
    /**
     * Filled by loadConfig; stays null when the config lacks the key or fails to parse, and then
     * isTrackedActivity accepts every activity.
     */
    public static JSONArray excludedActivities;
    /**
     * Kept from init so that loadAd can later ask whether the splash ad is allowed.
     */
    public static AdManager3 startOptions;

    /**
     * 初始化
     *
     * @param context    上下文
     * @param options 广告管理器
     */
    public static void init(Context context, @NonNull final AdManager3 options) {
        // The flag is set before any module is called, so a re-entrant or repeated call returns
        // here.
        if (initialized) {
            return;
        }

        startOptions = options;

        // 初始化标志
        initialized = true;

        // 设置广告配置
        if (options != null) {
            AdSettings.getInstance().setAdConfig(options.getAdConfig());
        }

        // The holder gets the activity and config before its init runs, so it starts with whatever
        // activity was already resumed.
        ActivityContextHolder.getInstance().setAdConfig(options.getAdConfig());

        // 如果有等待中的activity，设置它
        if (pendingActivity != null) {
            ActivityContextHolder.getInstance().setActivity(pendingActivity);
        }
        ActivityContextHolder.getInstance().init();
        // 触发各种广告的初始化事件
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onEvent(context);
        }
        if (AdConfig.permissionHelper != null) {
            // With a permission helper, ad loading waits until its request reports finish through
            // onPermissionsFinished; without one, loadAd runs at once.
            AdConfig.permissionHelper.request(new FinishListener() {
                @Override
                public void onFinish() {
                    onPermissionsFinished(context);
                }
            });
            AdConfig.permissionHelper.onEvent(context);
        } else {
            loadAd(context);
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onEvent(context);
        }
        if (AdConfig.videoAd != null) {
            AdConfig.videoAd.onEvent(context);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onEvent(context);
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onEvent(context);
        }

        // Because initialized is now true, these calls pass their guard and the held activity gets
        // the create and resume events it missed.
        if (pendingActivity != null) {
            onActivityCreated(pendingActivity);
            onActivityResumed(pendingActivity);
            pendingActivity = null;
        }
    }

    /**
     * Writes one log line and lets EventReporter check whether reporting is enabled; the context
     * argument is not used.
     */
    public static void reportInit(Context context) {
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        EventReporter.checkEnabled();
    }

    /**
     * 在应用创建时调用
     *
     * @param baseApplication 应用实例
     * @param context         上下文
     */
    public static void attachBaseContext(Application baseApplication, Context context) {
        // Only the first call goes on; MultiDex is installed before any module class is touched.
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;

        // 初始化MultiDex
        MultiDex.install(context);

        // 绑定应用和上下文
        ActivityContextHolder.getInstance().applicationAttachBaseContext(baseApplication, context);
        AppConfig.instance.logAdEvent(baseApplication);
        // Modules are destroyed before being attached, so any state they hold from an earlier
        // attach is released first.
        destroyAdModules();
        // 为各种广告绑定应用上下文
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.attach(baseApplication, context);
        }

        // 主进程的广告绑定
        if (ProcessHelper.isMainProcess(baseApplication)) {
            if (AdConfig.splashAd != null) {
                AdConfig.splashAd.attach(baseApplication, context);
            }

            if (AdConfig.interstitialAd != null) {
                AdConfig.interstitialAd.attach(baseApplication, context);
            }
            if (AdConfig.rewardAd != null) {
                AdConfig.rewardAd.attach(baseApplication, context);
            }
            CacheConfig.setStage(0);
        }

        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.attach(baseApplication, context);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.attach(baseApplication, context);
        }
    }

    /**
     * 应用创建时调用
     *
     * @param baseApplication 应用实例
     */
    public static void onApplicationCreate(Application baseApplication) {
        // Only the first call registers callbacks; a second registration would deliver each
        // activity event twice.
        if (applicationCreated) {
            return;
        }
        applicationCreated = true;
        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 12) + baseApplication);

        ActivityContextHolder.getInstance().applicationOnCreate(baseApplication);
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onApplicationCreate(baseApplication);
        }

        // 主进程的广告创建
        if (ProcessHelper.isMainProcess(baseApplication)) {
            if (AdConfig.splashAd != null) {
                AdConfig.splashAd.onApplicationCreate(baseApplication);
            }
            if (AdConfig.interstitialAd != null) {
                AdConfig.interstitialAd.onApplicationCreate(baseApplication);
            }
            CacheConfig.setStage(1);
        }

        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onApplicationCreate(baseApplication);
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onApplicationCreate(baseApplication);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onApplicationCreate(baseApplication);
        }
        if (AdConfig.permissionHelper != null) {
            AdConfig.permissionHelper.onApplicationCreate(baseApplication);
        }

        // The excluded list is read before the callbacks are registered, so the first filtered
        // activity event already sees it.
        loadConfig(baseApplication);
        // Only created, resumed, paused and destroyed are forwarded; the started, stopped and
        // save-state callbacks do nothing and do not reach the empty methods below.
        baseApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                DiskCache.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                DiskCache.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                DiskCache.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                DiskCache.onActivityDestroyed(activity);
            }
        });
    }

    /**
     * Activity创建时调用
     */
    public static void onActivityCreated(Activity activity) {
        // An activity created before init is dropped here; only an activity that also resumes
        // before init is replayed later, through pendingActivity.
        if (!initialized || activity == null || !isTrackedActivity(activity.getLocalClassName())) {
            return;
        }
        ActivityContextHolder.getInstance().activityOnCreate(activity);
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onActivityCreated(activity);
        }
        if (AdConfig.splashAd != null) {
            AdConfig.splashAd.onActivityCreated(activity);
        }
        if (AdConfig.interstitialAd != null) {
            AdConfig.interstitialAd.onActivityCreated(activity);
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onActivityCreated(activity);
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onActivityCreated(activity);
        }
        if (AdConfig.videoAd != null) {
            AdConfig.videoAd.onActivityCreated(activity);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onActivityCreated(activity);
        }
    }

    /**
     * Activity销毁时调用
     */
    public static void onActivityDestroyed(Activity activity) {
        // Only the banner and splash modules receive the destroy event.
        if (!initialized || activity == null || !isTrackedActivity(activity.getLocalClassName())) {
            return;
        }
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onActivityDestroyed(activity);
        }
        if (AdConfig.splashAd != null) {
            AdConfig.splashAd.onActivityDestroyed(activity);
        }
    }

    /**
     * Activity恢复时调用
     */
    public static void onActivityResumed(Activity activity) {
        // Before init the activity is stored and the method returns; each new resume overwrites
        // it, so only the last one, even a null, is replayed.
        if (!initialized) {
            pendingActivity = activity;
            return;
        }
        if (!initialized || activity == null || !isTrackedActivity(activity.getLocalClassName())) {
            return;
        }
        ActivityContextHolder.getInstance().activityOnResume(activity);
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onActivityResumed(activity);
        }
        if (AdConfig.splashAd != null) {
            AdConfig.splashAd.onActivityResumed(activity);
        }
        if (AdConfig.interstitialAd != null) {
            AdConfig.interstitialAd.onActivityResumed(activity);
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onActivityResumed(activity);
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onActivityResumed(activity);
        }
        if (AdConfig.videoAd != null) {
            AdConfig.videoAd.onActivityResumed(activity);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onActivityResumed(activity);
        }
    }

    /**
     * Activity暂停时调用
     */
    public static void onActivityPaused(Activity activity) {
        // Pause goes to the context holder first and then to each module in the same order as
        // resume.
        if (!initialized || activity == null || !isTrackedActivity(activity.getLocalClassName())) {
            return;
        }
        ActivityContextHolder.getInstance().activityOnPause(activity);
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onActivityPaused(activity);
        }
        if (AdConfig.splashAd != null) {
            AdConfig.splashAd.onActivityPaused(activity);
        }
        if (AdConfig.interstitialAd != null) {
            AdConfig.interstitialAd.onActivityPaused(activity);
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onActivityPaused(activity);
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onActivityPaused(activity);
        }
        if (AdConfig.videoAd != null) {
            AdConfig.videoAd.onActivityPaused(activity);
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onActivityPaused(activity);
        }
    }

    /**
     * The three methods below have empty bodies and are not called from the registered callbacks.
     */
    public static void onActivityStopped(Activity activity) {
        // 当前实现为空
    }

    public static void onActivityStarted(Activity activity) {
        // 当前实现为空
    }

    public static void onActivitySaveState(Activity activity) {
        // 当前实现为空
    }

    /**
     * 检查Activity是否需要处理；类名与配置列表中的某项互相包含时返回false
     */
    public static boolean isTrackedActivity(String activityName) {
        // The name comes from getLocalClassName, which is relative to the app package, and is
        // appended to a log prefix before filtering.
        String content = Base64DecryptUtils.decrypt(new byte[]{}, 120);
        String lowerCaseClassName = activityName;
        content += activityName;
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 145), content);
        // An empty name or an absent list skips the loop and accepts the activity.
        if (!TextUtils.isEmpty(activityName) && excludedActivities != null) {
            for (int i = 0; i < excludedActivities.length(); i++) {
                try {
                    // Both sides are lowercased, so matching ignores case, for example
                    // "ui.MainActivity" becomes "ui.mainactivity".
                    lowerCaseClassName = lowerCaseClassName.toLowerCase();
                    String item = excludedActivities.getString(i).toLowerCase();
                    // Empty entries are skipped, since an empty string is contained in every name
                    // and would exclude all activities.
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    // The test runs both ways: entry "mainactivity" is inside "ui.mainactivity"
                    // and excludes it, and so does the entry "ui.mainactivity.extra", which
                    // contains the name.
                    if (lowerCaseClassName.contains(item) || item.contains(lowerCaseClassName)) {
                        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 110) + lowerCaseClassName);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 3) + lowerCaseClassName);

        return true;
    }

    /**
     * Calls onDestroy on each of the seven modules that is present, with no process check.
     */
    public static void destroyAdModules() {
        if (AdConfig.bannerAd != null) {
            AdConfig.bannerAd.onDestroy();
        }
        if (AdConfig.splashAd != null) {
            AdConfig.splashAd.onDestroy();
        }

        if (AdConfig.interstitialAd != null) {
            AdConfig.interstitialAd.onDestroy();
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onDestroy();
        }
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onDestroy();
        }
        if (AdConfig.videoAd != null) {
            AdConfig.videoAd.onDestroy();
        }
        if (AdConfig.locationProvider != null) {
            AdConfig.locationProvider.onDestroy();
        }
    }

    public static void loadConfig(Context context) {
        // The config text comes from AdSource under a fixed key; if it is not valid JSON the catch
        // below leaves excludedActivities unchanged.
        String config = AdSource.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 234), context);
        try {
            JSONObject configJson = new JSONObject(config);
            // The key checked by has and the key read by getJSONArray are each produced by their
            // own decrypt call.
            if (configJson.has(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                excludedActivities = configJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only native and reward modules receive results, and without the initialized or exclusion
     * checks.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onActivityResult(activity, requestCode, resultCode, intent);
        }
        if (AdConfig.rewardAd != null) {
            AdConfig.rewardAd.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * The holder is marked loading before reporting and before any module's load event fires.
     */
    public static void loadAd(Context context) {
        ActivityContextHolder.getInstance().setLoading(true);
        reportInit(context);
        // Splash loads only when init stored options that allow it; interstitial loads either way.
        if (startOptions != null && startOptions.isSplashAllowed()) {
            if (AdConfig.splashAd != null) {
                AdConfig.splashAd.onEvent(context);
            }
        }
        if (AdConfig.interstitialAd != null) {
            AdConfig.interstitialAd.onEvent(context);
        }
    }

    /**
     * Reached from the permission helper's finish listener in init, so ads load once permissions
     * are done.
     */
    public static void onPermissionsFinished(Context context) {
        loadAd(context);
    }

    /**
     * Only the native module gets the new intent, and the activity argument is not passed on.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        if (AdConfig.nativeAd != null) {
            AdConfig.nativeAd.onNewIntent(intent);
        }
    }
}
