/*
 * Application subclass that creates its five service objects as fields, which happens at
 * construction and so before attachBaseContext. It then forwards each startup step to them in a
 * fixed order. attachBaseContext feeds the ad delegate and the dialog, stats and oapi services.
 * onCreate sets the shared AppContext, initializes storage and the ad SDK, and then the services.
 * A registered lifecycle callback forwards activity events after that.
 */
package com.yh.hcrgddz.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.tencent.mmkv.MMKV;

import app.ad.base.nativead.service.lifecycle.AppLifecycleService;
import app.ad.nativead.lifecycle.LifecycleServiceImpl;
import app.core.decrypt.service.core.net.DecryptService;
import app.core.listener.OapiLifecycleHook;
import app.core.model.holder.core.app.OapiLifecycle;
import app.core.platform.base.context.AppContext;
import app.decrypt.impl.DecryptServiceImpl;
import app.dialog.common.util.stats.service.HttpResponse;
import app.dialog.lifecycle.service.hook.api.AdEvent2;
import app.dialog.ui.LifecycleHookImpl;
import app.sdk.core.core.lib.ActivityContextHolder;
import app.sdk.core.core.lib.DiskCache;

/**
 * The program's start: hands the lifecycle to the ad start-up delegate (DiskCache) and to the five @ServiceImpl
 * services, created here and called through the interfaces they implement.
 */
public class MainApplication extends Application {
    final AppLifecycleService adService = new LifecycleServiceImpl();
    final AdEvent2 dialogService = new LifecycleHookImpl();
    final HttpResponse statsService = new app.dialog.core.LayoutKeyGuard();
    final OapiLifecycle oapiService = new OapiLifecycleHook();
    final DecryptService decryptService = new DecryptServiceImpl();

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before this application is handed to
        // any service.
        super.attachBaseContext(base);
        // DiskCache's holder hands the ad service attach, create, the activity steps and initSdk
        ActivityContextHolder.getInstance().register(adService);
        // The registration above must come before this call, so the ad service is already in the
        // holder when DiskCache passes on the attach.
        DiskCache.attachBaseContext(this, base);
        // Each service gets its preparing call just before its attach call: preload before the
        // dialog attach, and ensureInstance before the stats attach.
        dialogService.preload();
        dialogService.onApplicationAttachBaseContext(this, base);
        statsService.ensureInstance();
        statsService.attachBaseContext(this, base);
        oapiService.prepare();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before everything else in onCreate because SdkConfig reads the context from here. If
        // the context were still null, SdkConfig would keep an empty config for good.
        AppContext.getInstance().setContext(this);
        // MMKV must be initialized before any MMKV instance is opened, so this call comes before
        // the services start.
        MMKV.initialize(this);
        DiskCache.onApplicationCreate(this);
        MimoSdk.init(this);
        dialogService.onApplicationCreated(this);
        dialogService.init2(this);
        statsService.onApplicationCreate(this);
        statsService.init(this);
        oapiService.init(this);
        // Registered last, so activity events reach the services only after all of them have been
        // initialized.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dialogService.onActivityCreated(activity);
                statsService.onActivityCreate(activity);
                oapiService.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dialogService.onActivityResumed(activity);
                statsService.onActivityResume(activity);
                oapiService.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dialogService.onActivityPaused(activity);
                statsService.onActivityPause(activity);
                oapiService.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the stop step goes to the ad service. Created, resumed and paused go to the
                // other three services, and started, save-state and destroyed are ignored.
                adService.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
