/*
 * Starts the plugin in stages. initWithConfig first initialises PluginEnvironment with the context
 * and the ext JSON, then runs component, lifecycle, feature, sampling, warm-up and crash setup on
 * the calling thread. After that it hands initModules to a cached thread pool and schedules
 * initDeferred for when the queue of the Sdk.getBindAd() handler goes idle. The deferred stage
 * resolves a user agent and then uploads device information. Most later steps read settings from
 * PluginEnvironment, so its init must stay first.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.cache.startup.PluginCacheInit;
import com.qq.e.comm.plugin.component.ComponentManager;
import com.qq.e.comm.plugin.config.ConfigLoader;
import com.qq.e.comm.plugin.deviceid.IdType;
import com.qq.e.comm.plugin.deviceid.collector.AllIdCollector;
import com.qq.e.comm.plugin.deviceinfo.DeviceInfo;
import com.qq.e.comm.plugin.deviceinfo.DeviceInfoBuilder;
import com.qq.e.comm.plugin.exposure.ExposureTracker;
import com.qq.e.comm.plugin.stats.StatsInit;
import com.qq.e.comm.plugin.warmup.SdkWarmup;

import org.json.JSONObject;
import adsdk.core.base.common.internal.utils.Sdk;

public class PluginInitializer {
    public static void initCore(final Context context) {
        initModules(context);
    }

    /**
     * 初始化入口
     */
    public static void initWithConfig(final Context context, JSONObject ext) {
        // Later steps read the context, settings and app info from PluginEnvironment, so this call
        // must come first.
        com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().init(context, ext);
        ComponentManager.getInstance().init();
        registerLifecycleCallbacks(context);
        ForegroundMonitor.getInstance().attach(context);
        SdkFeatureInit.init(context);
        String deviceId = IdType.IMEI.getProvider().getValue(context);
        SampleRecorder.getInstance().recordSample(deviceId);
        SdkWarmup.warmUp();
        CrashReporter.init();
        // Failures are swallowed so that background init cannot crash the app. However, an
        // exception inside initModules skips all of its remaining steps.
        ThreadPools.cachedThreadPoolRef.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    initCore(context);
                } catch (Throwable t) {
                }
            }
        });
        Sdk.getBindAd().post(new Runnable() {
            @Override
            public void run() {
                // The idle handler runs on the queue of the thread executing this Runnable, once
                // that queue has nothing pending. Returning false removes it after its first call.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            initDeferred(context);
                        } catch (Throwable t) {
                        }
                        return false;
                    }
                });
            }
        });
    }

    // When execFromWebView is true, the user agent is taken from the collected device info
    public static void uploadDeviceInfo(final Context context, boolean execFromWebView) {
        // When execFromWebView is true, the upload happens regardless of the setting, which
        // defaults to 1 (enabled). Any failure while building or reporting is swallowed.
        if (execFromWebView
                || com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), 1) == 1) {
            try {
                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder(context);
                DeviceInfo deviceInfo = deviceInfoBuilder.build();
                if (execFromWebView) {
                    String userAgentString = deviceInfo.getUserAgent();
                    com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getDeviceState().setUserAgent(userAgentString);
                }
                deviceInfo.report();
            } catch (Throwable t) {
            }
        }
    }

    public static void initDeferred(final Context context) {
        initUserAgent(context);
    }

    public static void startBackgroundTask(final Context context) {
        // Cache cleanup runs only when AppUtils2.isHostApp reports true for this context.
        if (AppUtils2.isHostApp(context)) {
            new CacheCleaner().clean();
        }
    }

    public static void initIdentifierIfAllowed(Context context) {
        // Identifiers are collected only when privacy consent has been given and the setting
        // (default 1) allows it.
        if (GlobalSetting.isAgreePrivacyStrategy() && com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 52), 1) == 1) {
            ((AllIdCollector) IdType.ALLID.getProvider()).collect(context, false);
        }
    }

    /**
     * Runs its steps one after another on the pool thread. A step that throws stops every step
     * after it, because the caller catches only around the whole call.
     */
    public static void initModules(final Context context) {
        initIdentifierIfAllowed(context);
        startBackgroundTask(context);
        PluginCacheInit.init(context);
        ConfigLoader.getInstance().load();
        StatsInit.init();
        SdkSettings.getInstance().activate();
        ExposureTracker.getInstance().start();
        PluginAdUtils.checkPackageVisibility(context);
        InstallTimeReporter.reportInstalledPackages(context);
    }

    public static void initUserAgent(final Context context) {
        boolean useDeviceInfo = ConfigSwitch.supportsFeatureA();
        final String userAgent;
        // WebSettings.getDefaultUserAgent exists only from API 17 onward.
        if (useDeviceInfo && Build.VERSION.SDK_INT >= 17) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            userAgent = null;
        }
        if (!TextUtils.isEmpty(userAgent)) {
            com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getDeviceState().setUserAgent(userAgent);
            // Once a WebView user agent has been stored, the flag is cleared so that
            // uploadDeviceInfo will not overwrite it with the device-info agent. The upload then
            // depends on the setting. If the switch is on but no agent was found, the flag stays
            // true, which forces the upload and takes the agent from device info.
            useDeviceInfo = false;
        }
        uploadDeviceInfo(context, useDeviceInfo);
        ApkManager.getInstance().init();
    }

    public static void registerLifecycleCallbacks(final Context context) {
        // The setting defaults to 0, so callbacks are registered only when it is turned on and the
        // application context really is an Application.
        if (context != null
                && com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 204), 0) != 0) {
            if (context.getApplicationContext() instanceof Application) {
                Application application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
            }
        }
    }
}
