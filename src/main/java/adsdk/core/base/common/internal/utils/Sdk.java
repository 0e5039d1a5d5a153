/*
 * Holds process-wide SDK state in static fields: an application Context, a random UUID string,
 * several flags, a main-thread Handler and a lazily created background Handler. init must run
 * before getContext, getApplication or getHandler, because each of them calls checkInit, which
 * throws IllegalStateException while no context is stored. setMaxRetries forwards its value to
 * SdkFlags, and setDebug forwards its value to Logger3, SdkFlags and LandingPageSDK.
 */
package adsdk.core.base.common.internal.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import java.util.UUID;

import adsdk.core.base.common.internal.utils.support.AppRegistry;
import adsdk.core.base.common.internal.utils.support.SdkFlags;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public final class Sdk {

    public static String flushed;
    public static boolean MAX_RETRIES;
    public static boolean appVersion;
    public static Context cancelListener;
    public static Handler confirmButton;
    /**
     * Created when the class loads, so it posts to the main looper even before init.
     */
    public static Handler bindAd = new Handler(Looper.getMainLooper());
    public static boolean progressText = true;

    public static boolean isMaxRetries() {
        return MAX_RETRIES;
    }

    public static boolean isProgressText() {
        return progressText;
    }

    public static Handler getBindAd() {
        return bindAd;
    }

    public static void setMaxRetries(boolean maxRetries) {
        Sdk.MAX_RETRIES = maxRetries;

        SdkFlags.setMaxRetries(maxRetries);
    }

    /**
     * Only the first stored context is kept; later calls never replace it. An Application is
     * stored as is, and any other context goes through DeviceUtils.getAppContext. flushed gets a
     * random UUID only while it is null or empty. The AppRegistry.register step runs on every call
     * in which the stored context is an Application.
     */
    public static void init(Context context) {
        if (Sdk.cancelListener == null) {
            Sdk.cancelListener = (context instanceof Application) ? context : DeviceUtils.getAppContext(context);
        }
        if (TextUtils.isEmpty(Sdk.flushed)) {
            Sdk.flushed = UUID.randomUUID().toString();
        }

        if (Sdk.cancelListener instanceof Application) {
            AppRegistry.register((Application) Sdk.cancelListener);
        }
    }

    public static void setProgressText(boolean progressText) {
        Sdk.progressText = progressText;
    }

    public static String getUuid() {
        return flushed;
    }

    public static Application getApplication() {
        checkInit();
        // When the stored context is not an Application, its application context is cast to
        // Application and returned.
        return (Application) (cancelListener instanceof Application ? cancelListener : cancelListener.getApplicationContext());
    }

    public static Context getContext() {
        checkInit();
        return cancelListener;
    }

    public static void checkInit() {
        if (cancelListener == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 0xe9));
        }
    }

    public static void setDebug(boolean isDebug) {
        Sdk.appVersion = isDebug;
        Logger3.setEnabled(isDebug);

        SdkFlags.setDebug(isDebug);

        LandingPageSDK.setDebugOn(isDebug);
    }

    public static boolean isDebug() {
        return appVersion;
    }

    /**
     * Double-checked locking on Sdk.class ensures that only one HandlerThread is created. Its name
     * is a decoded prefix followed by the package name. t.getLooper() waits until the started
     * thread has prepared its looper.
     */
    public static Handler getHandler() {
        checkInit();
        if (confirmButton == null) {
            synchronized (Sdk.class) {
                if (confirmButton == null) {
                    HandlerThread t = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 0x59) + cancelListener.getPackageName());
                    if (!t.isAlive()) {
                        t.start();
                    }
                    confirmButton = new Handler(t.getLooper());
                }
            }
        }

        return confirmButton;
    }
}
